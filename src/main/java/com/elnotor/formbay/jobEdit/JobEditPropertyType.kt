/*
 * Shows the form's system owner as a list, with call and message buttons that use the owner's
 * phone and an edit button that opens JobEditOwner. Every onResume rebuilds the controls from the
 * current form. The edit button is hidden when the screen is opened with the "True" extra or while
 * inProgress is set.
 */
package com.elnotor.formbay.jobEdit

import adapters.CommercialDetailsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ListScreenBinding
import app.photo.FormHeaders
import com.elnotor.formbay.R
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.utilties.AnimationPlayer

class JobEditPropertyType : BaseFormEditing(), View.OnClickListener {
    private var propertyAdapter: CommercialDetailsAdapter? = null
    private lateinit var binding: ListScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@JobEditPropertyType, R.layout.job_edit_propertycommercial)
    }

    override fun onResume() {
        super.onResume()
        // Building the controls here instead of in onCreate means that returning from JobEditOwner
        // shows the updated logo and adapter.
        setupControls()
        val intent = intent
        // The extra defaults to false. Nothing here makes the button visible again once it is set
        // to GONE.
        fromIntentFlag = intent.getBooleanExtra("True", false)
        if (fromIntentFlag || inProgress) {
            binding.btnEditOwner.visibility = View.GONE
            fromIntentFlag = false
        }
    }

    private fun setupControls() {
        // The adapter starts from an empty list and is given the form.
        val commercialDetail = ArrayList<CommercialDetailsAdapter.FormItem>()
        propertyAdapter = CommercialDetailsAdapter(this, commercialDetail, form)
        binding.itemList.adapter = propertyAdapter
        binding.listHeader.formHeader.text = getString(R.string.system_owner)
        binding.listHeader.formHeaderId.text = FormHeaders.headerText(this, isVeecs, form.formType!!, formId)
        binding.listHeader.backNormal.setOnClickListener { formbayBackButtonPressed() }
        binding.btnEditOwner.setOnClickListener(this)
        binding.btnCall.setOnClickListener(this)
        binding.btnMsg.setOnClickListener(this)
        binding.itemList.isClickable = false
        // Only addressType 0 gets the residential logo; every other value gets the commercial one.
        if (form.addressType == 0) {
            binding.propertyTypeLogo.setImageResource(R.drawable.job_residencial)

        } else {
           binding.propertyTypeLogo.setImageResource(R.drawable.job_commercial)

        }

    }

    private fun openOwnerScreen() {
        val intent = Intent(this@JobEditPropertyType, JobEditOwner::class.java)
        // The intent is filled with this screen's data before it starts, so the owner screen opens
        // the same form.
        sendIntentData(intent)
        startActivity(intent)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_msg -> {
                // The name passed is ofName and osName joined by a single space.
                sendMessage(form.ophone, form.ofName + " " + form.osName)
                formBayApplication.animationHelper.Apply_Animation(
                    binding.btnMsg,
                    AnimationPlayer.AnimationType.BLINKFAST
                )
            }
            R.id.btn_call -> {
                callUs(form.ophone)
                formBayApplication.animationHelper.Apply_Animation(
                    binding.btnCall,
                    AnimationPlayer.AnimationType.BLINKFAST
                )
            }
            R.id.btn_edit_owner -> openOwnerScreen()
        }
        // The base onClick runs for every view, after the local handling.
        super.onClick(view)
    }

    companion object {
        /**
         * The flag sits in the companion object, so every instance of this screen shares it.
         */
        private var fromIntentFlag = false
    }
}
