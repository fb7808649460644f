/*
 * Shows a list of scanned serials for review, each row holding an editable serial text, its
 * captured image and a delete button. Rows are read from reviewList by position. Text edits are
 * written back into that list and into serialList at the same index, so the two lists are expected
 * to line up. Delete taps report the row position to the host context, which is cast to
 * ReviewItemListner when holders are created.
 */
package com.elnotor.formbay.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnotor.formbay.R
import com.elnotor.formbay.barcodeScanner.BaseScannerActivity.ReviewItemsHolder
import com.elnotor.formbay.barcodeScanner.BaseScannerActivity.ScannedSerialHolderItems

open class ReviewAdapter : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {


    private val context: Context

    private var listener: ReviewItemListner? = null

    /**
     * Drives both the row count and the displayed values; reviewSerialList returns this same list
     * reference.
     */
    val reviewList: ArrayList<ReviewItemsHolder>?
    val reviewSerialList: ArrayList<ReviewItemsHolder>?
        get() = reviewList
    /**
     * Updated at the same index as the edited review row, so its order must match reviewList.
     */
    val serialList: ArrayList<ScannedSerialHolderItems>?

    interface ReviewItemListner {
        fun removeItemsFromReview(position: Int)
    }

    constructor(
        context: Context,
        reviewList: ArrayList<ReviewItemsHolder>?,
        serialList: ArrayList<ScannedSerialHolderItems>?
    ) {
        this.context = context
        this.reviewList = reviewList
        this.serialList = serialList
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return reviewList?.size ?:0
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ReviewViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // getItemCount reports 0 for a null list, so binding normally runs only when a list is
        // present.
        val reviewBean = reviewList?.get(position)

        holder.serialText.setText(reviewBean?.serial)
        holder.reviewImage.setImageBitmap(reviewBean?.serialImage)

        holder.btnDeleteSerial.setOnClickListener { view ->
            if (listener != null) {
                listener!!.removeItemsFromReview(position)
            }
        }

        holder.serialText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Writes the edited text back into both lists at this position. An exception
                    // from either write is swallowed, and one from the first write skips the
                    // second.
                    reviewSerialList?.get(position)?.serial = s.toString()
                    serialList?.get(position)?.serial = s.toString()
                } catch (e3: Exception) {
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val holderView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.review_item, parent, false)
        // Set on each holder creation by casting the context; a host that does not implement
        // ReviewItemListner makes this throw ClassCastException.
        listener = context as ReviewItemListner
        return ReviewViewHolder(holderView)
    }

    /**
     * Ids equal positions, so an item's id changes when rows before it are removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ReviewViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val reviewImage: ImageView = itemView.findViewById(R.id.serial_image)
        val btnDeleteSerial: Button = itemView.findViewById(R.id.delete_image)
        /**
         * The private setter stops outside code from replacing the EditText, while its contents
         * stay editable.
         */
        var serialText: EditText = itemView.findViewById(R.id.serialEdittext)
            private set
    }
}
