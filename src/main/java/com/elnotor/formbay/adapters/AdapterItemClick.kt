/*
 * Callback contract for reporting which list row position was clicked.
 */
package com.elnotor.formbay.adapters

interface AdapterItemClick {
    fun itemClicked(position: Int);
}
