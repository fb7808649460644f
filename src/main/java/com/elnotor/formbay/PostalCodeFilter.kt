/*
 * Offers postal code suggestions to the adapter: performFiltering triggers the activity's lookup
 * for the typed text and returns the activity's shared postCodes list, and publishResults
 * refreshes or invalidates the adapter by the reported count.
 */
package com.elnotor.formbay

import android.widget.Filter

// Looks up postal codes matching the already-typed characters
internal class PostalCodeFilter(
    private val activity: UpdateAccountActivity,
    private val adapter: UpdateAccountActivity.PostCodeAdapter
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        if (constraint == null) return results

        activity.getPostalCode(constraint.toString())

        if (activity.postCodes != null) {
            results.values = activity.postCodes
            results.count  = activity.postCodes!!.size
        }
        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults?) {
        // Zero matches, including a null constraint or a null postCodes list, invalidate the
        // adapter instead of refreshing it.
        if (results != null && results.count > 0) adapter.notifyDataSetChanged()
        else adapter.notifyDataSetInvalidated()
    }
}
