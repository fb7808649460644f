/*
 * Abstract activity that takes view clicks and declares a callback that receives the dialog.
 */
package com.elnotor.formbay

import android.view.View

import androidx.appcompat.app.AppCompatActivity

abstract class CustomAlertDialog : AppCompatActivity(), View.OnClickListener {
    interface OnClickListener {
        fun onClick(dialog: CustomAlertDialog?)
    }
}
