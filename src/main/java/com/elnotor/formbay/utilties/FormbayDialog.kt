/*
 * Shows two kinds of UI for a screen: SweetAlertDialog confirm dialogs whose buttons call back
 * into the calling context, and a full-screen PopupWindow built from a progress layout. Every
 * fbDialogAlert overload and showSingleChoiceAlert fills in defaults and ends in the
 * seven-argument fbDialogAlert, which stores the context as the click listener. The popup is kept
 * in popupWindow, so showFbDialog, hideDialog and isDialogShowing all act on the same instance,
 * and showing a new popup first hides the old one. showLoading just runs a given block on the main
 * thread.
 */
package com.elnotor.formbay.utilties

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import app.api2.FormbayApiClient
import com.elnotor.formbay.R
import com.elnotor.formbay.SweetAlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Objects

open class FormbayDialog {
    private var clickListener: DialogClickListner? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Layout inflated into the popup by showFbDialog; it is expected to hold a TextView with id
     * dialog_text for the message.
     */
    private val layoutId  : Int = R.layout.dialog_progress


    interface DialogClickListner {
        fun dialogYes()
        fun dialogNo()
    }


    open fun fbDialogAlert(context: Context, title: String?, message: String?) {
        fbDialogAlert(context, title, message, false, null)
    }

    /**
     * Dismisses only a popup that is currently showing; when no popup was ever created nothing
     * happens, and any exception from dismiss is swallowed.
     */
    fun hideDialog() {
        try {
            if (popupWindow != null) {
                if (popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                }
            }
        } catch (exception: Exception) {

        }
    }

    /**
     * Returns false both when showFbDialog has never run and when the last popup has been
     * dismissed.
     */
    fun isDialogShowing(): Boolean {
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                return true
            }
        }
        return false
    }

    fun showFbDialog(context: Context) {
        showFbDialog(context, null)
    }

    fun fbDialogAlert(context: Context, title: String?, message: String?, decoratedText: String?) {
        fbDialogAlert(context, title, message, false, null, null, decoratedText)
    }

    open fun showSingleChoiceAlert(context: Context, title: String?, message: String?, confirmText: String?) {
        fbDialogAlert(context, title, message, true, confirmText)
    }

    open fun fbDialogAlert(context: Context, title: String?, message: String?, confirmText: String?, cancelText: String?) {
        fbDialogAlert(context, title, message, false, confirmText, cancelText, null)
    }

    open fun fbDialogAlert(context: Context, title: String?, message: String?, singleChoice: Boolean, confirmText: String?) {
        fbDialogAlert(context, title, message, singleChoice, confirmText, null, null)
    }

    /**
     * Example: fbDialogAlert(ctx, "T", "M") arrives here with singleChoice false and null confirm
     * and cancel texts, so the dialog gets type 3 and a cancel label of "No".
     */
    open fun fbDialogAlert(context: Context, title: String?, message: String?, singleChoice: Boolean, confirmText: String?, cancelText: String?, decoratedText: String?) {
        var cancelText = cancelText
        // A null or empty cancel label is replaced with "No"; a null confirm label is passed
        // through unchanged.
        if (cancelText == null || cancelText.equals("", ignoreCase = true)) {
            cancelText = "No"
        }
        val dialogType: Int
        // singleChoice selects dialog type 6 for SweetAlertDialog, otherwise type 3.
        dialogType = if (singleChoice) {
            6
        } else {
            3
        }
        // The context must implement DialogClickListner; otherwise this cast throws
        // ClassCastException before any dialog is built.
        clickListener = context as DialogClickListner
        SweetAlertDialog(context, dialogType)
                .setTitleText(title)
                .setContentText(message)
                .setNeedToDecoratedString(decoratedText)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setCancelClickListener { sDialog ->
                    sDialog.cancel()
                    // Each button cancels the dialog first, then reports the choice to the stored
                    // listener.
                    if (clickListener != null) {
                        clickListener!!.dialogNo()
                    }
                }
                .setConfirmClickListener { sDialog ->
                    sDialog.cancel()
                    if (clickListener != null) {
                        clickListener!!.dialogYes()
                    }
                }
                .show()
    }

    fun showFbDialog(context: Context, message: String?){
        // Hiding the previous popup keeps popupWindow the only tracked popup, so a later
        // hideDialog closes the newest one.
        if (isDialogShowing()) {
            hideDialog()
        }
        val mainLayout = RelativeLayout(context)
        mainLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        mainLayout.gravity = Gravity.CENTER_HORIZONTAL
        mainLayout.setPadding(15, 15, 15, 15)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        Objects.requireNonNull(inflater)
        // With a non-null root, inflate attaches the layout to mainLayout and returns mainLayout,
        // so layout is that wrapper.
        val layout = inflater.inflate(layoutId, mainLayout)
        popupWindow = PopupWindow(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        try {
            // showAtLocation runs inside a coroutine on the main dispatcher; exceptions thrown
            // inside it go to FormbayApiClient.coroutineExceptionHandler rather than to the catch
            // below, which only sees failures from launching.
            CoroutineScope(Dispatchers.Main + FormbayApiClient.coroutineExceptionHandler).launch {
                popupWindow!!.showAtLocation(
                    layout,
                    Gravity.CENTER_VERTICAL,
                    0,
                    0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The message is set on the inflated view right away, whether or not the popup has
        // appeared yet; a null message leaves the layout's own text.
        val dialogText = layout.findViewById<TextView>(R.id.dialog_text)
        if (dialogText != null) {
            if (message != null) {
                dialogText.text = message
            }
        }
    }


     /**
      * Starts a new main-thread coroutine for the block and returns at once without waiting for it
      * to finish.
      */
     fun showLoading(
        loader: () -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            loader()
        }
    }
}
