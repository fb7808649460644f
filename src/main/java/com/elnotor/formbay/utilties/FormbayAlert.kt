package com.elnotor.formbay.utilties

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.elnotor.formbay.R

class FormbayAlert {
    private var dialog: AlertDialog? = null
    private var canShowAlert = true

    interface AlertListner {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
        fun onAlertActive()
    }

    companion object AlertCompanion {
        /**
         * One shared instance, so canShowAlert and the current dialog are shared by every caller.
         */
        val instance = FormbayAlert()
    }

    fun showAlert(context: Context, title: String, message: String) {
        val alert = this
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(context, R.style.AlertDialogStyle1)
        )
        builder.setTitle(title)
        builder.setMessage(message)
        // The context must implement AlertListner; this cast is outside any try, so a plain
        // Context throws ClassCastException.
        val listner = context as AlertListner
        val dialogClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> listner.onPositiveButtonClick()
                DialogInterface.BUTTON_NEGATIVE -> listner.onNegativeButtonClick()
            }
            alert.dialog?.dismiss()
            canShowAlert = true
        }
        //Showing the alert dialog
        builder.setPositiveButton("OK", dialogClickListener)
        builder.setNegativeButton("Settings", dialogClickListener)
        if (canShowAlert){
            try {
                // Once this branch runs, canShowAlert stays false until the dialog is answered or
                // cancelled, so onAlertActive is not called again before then.
                alert.dialog = builder.create()
                // Outside touches are ignored; a button or the back key closes the dialog and
                // resets canShowAlert.
                alert.dialog?.setCanceledOnTouchOutside(false)
                alert.dialog?.setOnCancelListener { canShowAlert = true }
                alert.dialog?.show()
                canShowAlert = false
                listner.onAlertActive()
            }catch (e:Exception){

            }

        }

    }


}
