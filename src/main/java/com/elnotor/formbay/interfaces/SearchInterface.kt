/*
 * Hooks for filtering rows by a query, clearing the filter, and updating a view's state.
 */
package com.elnotor.formbay.interfaces

import android.view.View

interface SearchInterface {
    fun filterRows(query: String)
    fun cancelSearchFilter()

    fun setDeleteUploadView(v: View?, buttonState: Int)
}
