/*
 * Shows a bottom sheet of plain text options built from a string array and tells the host which
 * one was tapped. setupDialog wraps each string in a FilterItem in array order, so a click
 * position equals the index in the array passed in, and it must run before showBottomDialog. The
 * host Context must implement RefreshFormsListener, since a row click casts it and calls
 * onFormsRefresh before hiding the sheet.
 */
package com.elnotor.formbay.bottomDialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import app.adapters.DialogItemAdapter
import app.adapters.FilterItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.utilties.TextStyler

class DialogRefreshForms(private val context: Context) {

    private var bottomDialog: BottomSheetDialog? = null
    private val formBayApplication: FormBayApplication = context.applicationContext as FormBayApplication

    interface RefreshFormsListener {
        fun onFormsRefresh(position: Int)
    }

    /**
     * Each call creates a fresh dialog and list and replaces the one held in bottomDialog.
     */
    fun setupDialog(array: Array<out String>) {
        val layoutInflater = LayoutInflater.from(context)
        val bottomLayout = layoutInflater.inflate(R.layout.bottom_dialog_model, null)
        bottomDialog = BottomSheetDialog(context, R.style.BaseBottomSheetDialog)
        bottomDialog?.setContentView(bottomLayout)
        bottomDialog?.setCanceledOnTouchOutside(true)
        val list: ArrayList<FilterItem> = ArrayList()
        for (i in array.indices) {
            val item = FilterItem()
            item.name = array[i]
            list.add(item)
        }

        val dialogItemAdapter = DialogItemAdapter(context, list)
        val listView = bottomLayout.findViewById<ListView>(R.id.listview)
        listView.adapter = dialogItemAdapter

        val cancelBtn: Button = bottomLayout.findViewById(R.id.btn_cancel)
        // Styling is skipped when fontHelper is null.
        formBayApplication.fontHelper?.applyFont(cancelBtn, TextStyler.TextSizeType.EXTRA_LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.FORMLIST_BLUE)
        cancelBtn.setOnClickListener { view -> onCancelClick(view) }
        listView.setOnItemClickListener { parent, view, position, id ->
            onRefreshItemClick(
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

    /**
     * Dismisses only if the dialog is currently showing, so a hidden dialog, or one never built,
     * is left as is.
     */
    fun dismissDialog() {
        bottomDialog?.let {
            if(it.isShowing) it.dismiss()
        }
    }

    private fun onRefreshItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        (context as RefreshFormsListener).onFormsRefresh(position)
        hideDialog()
    }

    private fun onCancelClick(view: View) {
        hideDialog()
    }

    /**
     * hide keeps the dialog instance, so showBottomDialog can display it again without another
     * setupDialog.
     */
    private fun hideDialog() {
        bottomDialog?.hide()
    }
}
