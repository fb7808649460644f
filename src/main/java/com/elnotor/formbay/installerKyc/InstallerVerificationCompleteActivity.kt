/*
 * Final screen of the installer verification flow. Its done button, handled by this activity's
 * onClick, opens the forms list and finishes this screen.
 */
package com.elnotor.formbay.installerKyc

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import app.databinding.AbstractFooterBinding as IdenitityViewStep2Binding
import app.installer.AbstractInstallerProofActivity

class InstallerVerificationCompleteActivity : AbstractInstallerProofActivity() {

    private lateinit var binding: IdenitityViewStep2Binding

    private fun openFormsList()
    {
        startActivity(Intent(this, FormsListActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.idenitity_view_step2)
        binding.btnDone.setOnClickListener(this)
        setupTitleBarUI()
    }

    /**
     * Every click routed here, whatever the view, opens the forms list. This class registers only
     * the done button.
     */
    override fun onClick(view: View?) {
        openFormsList()
    }

}
