/*
 * An activity that shows how the form's system is connected to the grid and lets the user open the
 * system details screen. The status icon, label and NMI text are chosen in onResume from
 * form.systemMode, so they are set again every time the screen returns to the foreground, not just
 * once at creation. The button fills an intent through the inherited sendIntentData before it
 * starts JobEditSystemDetails.
 */
package com.elnotor.formbay.jobEdit

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import com.elnotor.formbay.formediting.BaseFormEditing
import app.photo.FormHeaders
import app.databinding.FormHeaderBinding2 as GridDetailsBinding

class JobEditGridConnection : BaseFormEditing() {
    private lateinit var binding: GridDetailsBinding

    private fun setupControls() {
        binding.header.backNormal.setOnClickListener { v: View? ->
            finish()
        }
        binding.header.formHeader.text = getString(R.string.grid_connection)
        binding.header.formHeaderId.text = FormHeaders.headerText(
            this,
            isVeecs,
            form.formType!!, formId
        )
        binding.button.setOnClickListener { v: View? -> openSystemDetails() }
    }

    private fun openSystemDetails() {
        val intent = Intent(this, JobEditSystemDetails::class.java)
        sendIntentData(intent)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        val systemMode = form.systemMode
        // Only modes 0, 1 and 2 are handled. For any other value the views keep whatever they
        // already show.
        when (systemMode) {
            0 -> {
                binding.gridLogo.setImageResource(R.drawable.off_grid_icon)
                binding.txtStatus.text = getString(R.string.off_grid)
                binding.txtNmi.text = "N/A"
            }

            1 -> {
                binding.gridLogo.setImageResource(R.drawable.grid_icon)
                binding.txtStatus.text = getString(R.string.grid_connected_without_battery)
                val p: String? = form.pNmi
                // In mode 1 a null or empty NMI is shown as "N/A", for example "" gives "N/A" and
                // "123" gives "123".
                if (p == null || p.isEmpty()) binding.txtNmi.text = "N/A" else binding.txtNmi.text =
                    form.pNmi
            }

            2 -> {
                binding.gridLogo.setImageResource(R.drawable.grid_connected_with_battery_icon)
                binding.txtStatus.text = getString(R.string.lbl_connected_with_battery)
                // Mode 2 has no "N/A" fallback, so the raw pNmi is shown even when it is empty.
                binding.txtNmi.text = form.pNmi
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.grid_details)
        // The binding must be assigned before setupControls and before onResume, since both read
        // it.
        setupControls()
    }
}
