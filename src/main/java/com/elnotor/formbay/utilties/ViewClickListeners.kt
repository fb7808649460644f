/*
 * Extension functions that let a View or ListView take a listener interface or a lambda, wrap it
 * in the matching listener class and register it.
 */
package com.elnotor.formbay.utilties

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import app.photo.DebouncedClickListener
import app.photo.DebouncedItemClickListener

fun View.setOnClickListener(click : SingleClickListener.SingleCLickListener){
    this.setOnClickListener(SingleClickListener(click))
}
fun ListView.setOnItemClickListener(click: ListViewClickListener.ListSingleCLickListener){
    this.setOnItemClickListener(ListViewClickListener(click))
}
/**
 * A plain lambda passed to setOnClickListener would bind to View's own member through SAM
 * conversion, so this wrapper needs a separate name.
 */
fun View.setOnSingleClickListener(block: (View) -> Unit){
    this.setOnClickListener(DebouncedClickListener(block))
}
fun ListView.setOnSingleItemClickListener(block: (parent: AdapterView<*>?, view: View?, position: Int, id: Long) -> Unit){
    this.setOnItemClickListener(DebouncedItemClickListener(block))
}
