/*
 * Shows installers from a cursor as rows, each with a name and an oval, centre-cropped photo.
 * getView reuses the recycled row and the holder stored in its tag. It then reads the
 * installer_name and installer_photo columns at the row's cursor position. A non-null photo value
 * is handed to the hosting Context to load into the image view.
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
import android.widget.TextView

import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.ImageCompressionInterface

class InstallerAdapter(private val ctx: Context, private val layout: Int, c: Cursor?, from: Array<String>, to: IntArray?) : SimpleCursorAdapter(ctx, layout, c, from, to, 0) {

    @SuppressLint("Range")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v = convertView
        if (v == null) {
            val inflater = LayoutInflater.from(ctx)
            // The row is inflated without a parent, so the layout params declared on the XML root
            // are not applied.
            v = inflater.inflate(layout, null)
        }
        val viewHolder: ViewHolderItems
        // A null tag marks a view whose holder has not been built yet; later calls reuse the views
        // looked up here.
        if (v!!.tag == null) {
            viewHolder = ViewHolderItems()
            viewHolder.txtInstallerName = v.findViewById(R.id.installer_name)
            viewHolder.installerPhoto = v.findViewById(R.id.installer_photo)
            viewHolder.installerPhoto.scaleType = ImageView.ScaleType.CENTER_CROP
            viewHolder.installerPhoto.setOval(true)
            v.tag = viewHolder
        } else {
            viewHolder = v.tag as ViewHolderItems
        }
        // CursorAdapter's getItem moves the cursor to this position and returns it, so the reads
        // below come from this row.
        val c = getItem(position) as Cursor
        val tempInstallerName = c.getString(c
                .getColumnIndex("installer_name"))
        val installerPhoto = c.getString(c
                .getColumnIndex("installer_photo"))
        viewHolder.txtInstallerName.text = tempInstallerName
        if (installerPhoto != null) {
            (ctx as ImageCompressionInterface).applyImageCompression(installerPhoto, viewHolder.installerPhoto)
        } else {
            // Clearing the image stops a recycled row from showing the previous installer's photo.
            viewHolder.installerPhoto.setImageDrawable(null)
        }
        return v
    }

    private class ViewHolderItems {
        lateinit var txtInstallerName: TextView
        lateinit var installerPhoto: SelectableRoundedImageView
    }
}
