/*
 * Shows each cursor row as a document photo, overriding SimpleCursorAdapter's getView instead of
 * using its from/to column mapping. A view holder cached in the row's tag means the photo view is
 * looked up only when a row view is first set up. The photo_path column then decides whether the
 * image is loaded through the hosting context or cleared.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SimpleCursorAdapter
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.ImageCompressionInterface

class DocumentCursorAdapter(
    private val context: Context,
    private val layoutResId: Int,
    cursor: Cursor?,
    from: Array<String>,
    to: IntArray?
) : SimpleCursorAdapter(context, layoutResId, cursor, from, to, 0) {

    @SuppressLint("Range")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled rows are reused as they are; only new rows are inflated.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutResId, null)

        val holder: DocumentViewHolder

        if (view.tag == null) {
            holder = DocumentViewHolder()
            holder.documentPhoto = view.findViewById(R.id.document_photo)
            holder.documentPhoto.scaleType = ImageView.ScaleType.FIT_XY
            holder.documentPhoto.setOval(false)

            view.tag = holder
        } else {
            holder = view.tag as DocumentViewHolder
        }

        // For a cursor adapter, getItem returns the shared cursor moved to this position, so it is
        // read at once rather than kept.
        val cursor = getItem(position) as Cursor
        val photoPath =
            cursor.getString(cursor.getColumnIndex("photo_path"))
        // A null path clears the image view.
        if (photoPath != null) {
            // The hosting context is expected to provide image loading/compression
            (context as ImageCompressionInterface).applyImageCompression(
                photoPath,
                holder.documentPhoto
            )
        } else {
            holder.documentPhoto.setImageDrawable(null)
        }

        return view
    }

    private class DocumentViewHolder {
        lateinit var documentPhoto: SelectableRoundedImageView
    }
}
