/*
 * Replaces the inherited photo list's direct camera action with a bottom sheet of capture sources.
 * onCreate builds the sheet once, relabels the inherited controls and hides the import button.
 * onClick shows the sheet only once permissions are granted. onDialogItemClick sends the chosen
 * row index to the camera, gallery, scanner or PDF picker and then closes the sheet. The PDF
 * picker reuses the inherited picMediaResultLauncher, so its result returns through whatever
 * callback that launcher was registered with.
 */
package com.elnotor.formbay

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.elnotor.formbay.adapters.DocumentCaptureSourceAdapter

open class AttachmentListActivity : PhotosListActivity(), View.OnClickListener,
    DocumentCaptureSourceAdapter.OnDialogItemClickListner {
    private var dialog: Dialog? = null
    private var recyclerView: RecyclerView? = null
    private var cancelButton: Button? = null

    /**
     * Copies the current window attributes, then sets full width, content height and bottom
     * gravity so the sheet spans the screen edge. This must run before onClick or
     * onDialogItemClick, since the dialog stays null until now and the null-safe calls would do
     * nothing.
     */
    private fun setupDialog() {
        dialog = Dialog(this, R.style.dialog_style)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.documents_capture_source_list)
        val wlp = WindowManager.LayoutParams()
        wlp.copyFrom(dialog!!.window!!.attributes)
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.BOTTOM
        dialog!!.window!!.attributes = wlp
        recyclerView = dialog?.findViewById(R.id.capture_doc_source)
        cancelButton = dialog?.findViewById(R.id.btn_cancel)
        recyclerView?.setAdapter(DocumentCaptureSourceAdapter(this, ArrayList(), -1))
        cancelButton?.setOnClickListener(this)
    }

    private fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.setType("application/pdf")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The grant flag is ORed into the existing flags, so any flags already set are kept.
        intent.setFlags(intent.getFlags() or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra("type", "pdf")
        picMediaResultLauncher.launch(intent)
    }

    private fun toggleDialog(show: Boolean) {
        if (show) {
            dialog?.show()
        } else {
            dialog?.dismiss()
        }
    }

    private fun setupControls() {
        lblOpenCamera?.setText(getString(R.string.lbl_add_attachment))
        btnCameraIcon?.setImageResource(R.drawable.button_attachment)
        // The header text depends on documentName: "Certificates" gives "CAPTURED DOCUMENTS" and
        // any other value gives "CAPTURED ATTACHMENTS".
        lblCapturedPhoto!!.setText(if (documentName == "Certificates") "CAPTURED DOCUMENTS" else "CAPTURED ATTACHMENTS")
    }

    public override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.btn_cancel) {
            toggleDialog(false)
        } else if (viewId == R.id.btn_open_camera_layout) {
            // Without every permission, it requests them, sets shouldMoveToAppSetting and returns
            // without showing the sheet, so the user must tap again after granting.
            if (!permissionUtility().hasAllPermissions(this)){
                permissionUtility().requestPermissions(this)
                shouldMoveToAppSetting = true
                return
            }
            toggleDialog(true)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialog()
        setupControls()
        // Gallery import is offered as row 1 of the sheet instead.
        btnImportPhoto?.visibility = View.GONE
    }

    /**
     * Rows map 0 to camera, 1 to gallery, 2 to scanner and 3 to the PDF picker. Any other index
     * only dismisses the sheet.
     */
    public override fun onDialogItemClick(view: Int) {
        when (view) {
            0 -> {
                openCamera()
            }

            1 -> {
                importPhotoFromGalary()
            }

            2 -> {
                openDocumentScanner()
            }

            3 -> {
                openDocumentPicker()
            }
        }
        dialog?.dismiss()
    }
}
