/*
 * Shows a bottom sheet listing filter choices and reports the picked row to the host. setupDialog
 * builds the sheet, list and listeners, and it must run before showBottomDialog, resetFilter or
 * any click. The host Context must implement FilterFormsListener, because a row click casts it and
 * calls filterJobs with the row position before hiding the sheet. Hiding keeps the dialog so it
 * can be shown again, while dismissDialog closes it only if it is showing.
 */
package com.elnotor.formbay.bottomDialog

import adapters.FilterAdapter
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import app.adapters.FilterItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication

class DialogFilterForms(private val context: Context) {

    private var bottomDialog: BottomSheetDialog? = null
    /**
     * The application object must be a FormBayApplication, or constructing this class throws
     * ClassCastException.
     */
    private val formBayApplication: FormBayApplication =
        context.applicationContext as FormBayApplication
    /**
     * Set by setupDialog, so calling resetFilter before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listView: ListView

    interface FilterFormsListener {
        fun filterJobs(position: Int)
    }

    fun setupDialog(filterList: ArrayList<FilterItem>) {
        val layoutInflater = LayoutInflater.from(context)
        val bottomLayout = layoutInflater.inflate(R.layout.filter_form_dialog, null)
        bottomDialog = BottomSheetDialog(context, R.style.BaseBottomSheetDialog)
        bottomDialog?.setContentView(bottomLayout)
        bottomDialog?.setCanceledOnTouchOutside(true)
        // The inflated layout gets its sheet container as parent only after setContentView, so
        // this step must come after that call.
        val container = bottomLayout.parent as View
        val dialogBehavior = BottomSheetBehavior.from(container)
        val displayMetrics = Resources.getSystem().displayMetrics
        // Peek height equals the full system display height, so the sheet opens at full height
        // instead of partly collapsed.
        dialogBehavior.peekHeight = displayMetrics.heightPixels
        val dialogItemAdapter = FilterAdapter(context, filterList)
        listView = bottomLayout.findViewById(R.id.listview)
        listView.adapter = dialogItemAdapter
        listView.performItemClick(listView.getChildAt(0), 9, dialogItemAdapter.getItemId(0))

        val cancelBtn: Button = bottomLayout.findViewById(R.id.btn_cancel)
        cancelBtn.setOnClickListener { view -> onCancelClick(view) }

        listView.setOnItemClickListener { parent, view, position, id ->
            onFilterItemClick(
                parent,
                view,
                position,
                id
            )
        }
    }

    fun showBottomDialog() {
        bottomDialog?.show()
    }

    fun dismissDialog() {
        bottomDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    private fun onFilterItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        (context as FilterFormsListener).filterJobs(position)
        hideDialog()
    }

    fun resetFilter() {
        // Simulates a row click so the item-click listener set in setupDialog runs, which reports
        // to the host and hides the sheet.
        listView.performItemClick(listView.getChildAt(0), 9, listView.adapter.getItemId(0))
    }

    private fun onCancelClick(view: View) {
        hideDialog()
    }

    private fun hideDialog() {
        bottomDialog?.hide()
    }
}
