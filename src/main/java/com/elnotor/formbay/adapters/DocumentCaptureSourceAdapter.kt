/*
 * Shows a list of document capture sources (photo, library, scan, file upload) in a RecyclerView
 * and reports a tapped source to the hosting context as a fixed option code. The init block points
 * both items and options at the caller's list and then appends the default options to it, skipping
 * the one that matches mode, so the passed list is changed in place. Binding tints each icon, sets
 * its image and title, and wires a click that casts the context to OnDialogItemClickListner. That
 * cast throws a ClassCastException unless the context passed in implements the listener.
 */
package com.elnotor.formbay.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication

class DocumentCaptureSourceAdapter(context: Context, dataSet: ArrayList<CaptureOption>, private val mode: Int) :
    RecyclerView.Adapter<DocumentCaptureSourceAdapter.CaptureViewHolder>() {

    private val context: Context
    private val options: ArrayList<CaptureOption>
    private var app: FormBayApplication
    /**
     * SRC_IN keeps the drawable's shape but paints every opaque pixel in form_list_blue, so all
     * icons share one colour whatever their own artwork.
     */
    private fun tintIcon(imageView: ImageView) {
        imageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.form_list_blue
            ), PorterDuff.Mode.SRC_IN
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaptureViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.document_capture_source_cell, parent, false)
        return CaptureViewHolder(view)
    }

    override fun onBindViewHolder(holder: CaptureViewHolder, position: Int) {
        val icon = holder.icon
        val title = holder.tittle
        tintIcon(icon)
        icon.setImageResource(items[position].icon)
        title.text = items[position].headerString
        // Sends the option's own position code, not the adapter row: with mode CAMERA_MODE the
        // gallery sits in row 0 but still reports GALLERY_POSITION, 1.
        holder.itemView.setOnClickListener { v ->
            (context as OnDialogItemClickListner).onDialogItemClick(
                items[position].position
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views are looked up once when the holder is created, so binding only sets their content.
     */
    class CaptureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView
        val tittle: TextView

        init {
            icon = view.findViewById(R.id.icon)
            tittle = view.findViewById(R.id.tittle)
        }
    }

    interface OnDialogItemClickListner {
        fun onDialogItemClick(position: Int)
    }

    class CaptureOption {

        var icon = 0

        var headerString: String? = null

        var subHeaderString: String? = null

        var position = 0
    }

    /**
     * Holds the same list object as options and dataSet, so entries appended by populateOptions
     * are what getItemCount and onBindViewHolder read.
     */
    private val items: ArrayList<CaptureOption>

    /**
     * Adds the default capture options, leaving out the one that matches the current mode.
     */
    private fun populateOptions() {
        // With mode 0 (CAMERA_MODE) the list becomes gallery, scanner and file, three rows; a mode
        // other than 0 or 1 keeps all four.
        if (mode != CAMERA_MODE) {
            val camera = CaptureOption()
            camera.icon = R.drawable.button_photo
            camera.headerString = "Capture Photo"
            camera.subHeaderString = ""
            camera.position = CAMERA_POSITION
            options.add(camera)
        }
        if (mode != GALLERY_MODE) {
            val gallery = CaptureOption()
            gallery.icon = R.drawable.button_library
            gallery.headerString = "Choose From Library"
            gallery.subHeaderString = ""
            gallery.position = GALLERY_POSITION
            options.add(gallery)
        }
        // Scanner and file options are appended in every mode, after any camera or gallery entry.
        val scanner = CaptureOption()
        scanner.icon = R.drawable.button_scan_document
        scanner.headerString = "Scan Document"
        scanner.subHeaderString = ""
        scanner.position = SCANNER_POSITION
        options.add(scanner)
        val file = CaptureOption()
        file.icon = R.drawable.button_files
        file.headerString = "Upload Files"
        file.subHeaderString = ""
        file.position = PDF_POSITION
        options.add(file)
    }

    companion object {
        /**
         * The position codes are what the listener receives; the mode codes are only compared with
         * the constructor's mode.
         */
        const val GALLERY_POSITION = 1
        const val CAMERA_POSITION = 0
        const val SCANNER_POSITION = 2
        const val PDF_POSITION = 3
        const val CAMERA_MODE = 0
        const val GALLERY_MODE = 1
    }

    /**
     * items and options must be assigned before populateOptions runs, because it appends to
     * options.
     */
    init {
        this.context = context
        // The cast requires the application context to be a FormBayApplication, otherwise
        // construction throws.
        app = (context.getApplicationContext() as FormBayApplication)
        items = dataSet
        options = dataSet
        populateOptions()
    }
}
