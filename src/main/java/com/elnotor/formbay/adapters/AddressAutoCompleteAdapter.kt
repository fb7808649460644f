/*
 * Backs an autocomplete dropdown with a list of AddressResponse objects that the adapter shares
 * with its creator instead of filtering itself. When the filter runs, the typed text goes to the
 * context as a SearchAddressListner, and the results are whatever the shared list holds at that
 * moment. New suggestions appear only if that same list object is changed. getView and
 * getDropDownView both put an item's address into the tvPostCode text of address_view.
 */
package com.elnotor.formbay.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.AddressResponse

class AddressAutoCompleteAdapter(context: Context, textViewResourceId: Int, arrayList: java.util.ArrayList<AddressResponse>) : ArrayAdapter<AddressResponse>(context, textViewResourceId, arrayList)
{
    val ctx: Context?
    val addressList: java.util.ArrayList<AddressResponse>?
    private val app: FormBayApplication


    init
    {
        this.ctx = context
        // Keeps the caller's list reference itself, so getCount, getItem and filtering all read
        // this shared list.
        this.addressList = arrayList
        // The cast requires the application object to be a FormBayApplication, otherwise
        // construction throws ClassCastException.
        app = context.applicationContext as FormBayApplication

    }
    private fun toAddressText(addressResponse: AddressResponse?): String?
    {
        return addressResponse!!.address
    }

    override fun getCount(): Int
    {
        return addressList!!.size
    }

    @SuppressLint("InflateParams")
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View
    {
        var view = convertView
        if (view == null)
        {
            val layoutInflator = LayoutInflater.from(ctx)
            // A null parent is used for inflating, which is why InflateParams is suppressed. A
            // recycled view skips inflation and is only rebound.
            view = layoutInflator.inflate(R.layout.address_view, null)
        }
        val autoCompleteText = view!!.findViewById<TextView>(R.id.tvPostCode)
        autoCompleteText.text = toAddressText(getItem(position))
        return view
    }

    override fun getFilter(): Filter
    {
        return object : Filter()
        {
            /**
             * Runs on the Filter's worker thread, so searchAddress is called off the main thread.
             * The context must implement SearchAddressListner or the cast throws. A null
             * constraint becomes the text "null" through Kotlin's nullable toString.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults
            {
                val filterResults = FilterResults()
                (ctx as SearchAddressListner).searchAddress(constraint.toString())
                filterResults.values = addressList
                filterResults.count = addressList!!.size

                return filterResults
            }

            override fun publishResults(contraint: CharSequence?, results: FilterResults?)
            {
                // An empty result, for example count 0 after the list has been cleared,
                // invalidates the dropdown instead of refreshing it.
                if (results != null && results.count > 0)
                {
                    notifyDataSetChanged()
                } else
                {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View
    {
        var view = convertView
        if (view == null)
        {
            val layoutInflator = LayoutInflater.from(ctx)
            view = layoutInflator.inflate(R.layout.address_view, null)
        }
        val autoCompleteText = view!!.findViewById<TextView>(R.id.tvPostCode)
        autoCompleteText.text = toAddressText(getItem(position))
        return view
    }

    /**
     * A null list or an index outside it yields null instead of an exception. For example,
     * position 5 in a three-item list returns null.
     */
    override fun getItem(position: Int): AddressResponse? {
        return try {
            if (addressList == null)
                null
            else
                addressList[position]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Implemented by the adapter's context, which receives each typed constraint as a string.
     */
    public interface SearchAddressListner
    {
        fun searchAddress(keyword:String)
    }
}
