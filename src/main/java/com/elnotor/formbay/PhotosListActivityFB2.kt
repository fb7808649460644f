/*
 * Shows the photos attached to one form field as a list and lets the user add more with the
 * camera. Start-up reads intent extras and preferences into two lists: photo URIs for display and
 * file keys that go back to the caller. Each camera result is saved through PhotoSaver, appended
 * to both lists, shown at once and uploaded straight away. Pressing back writes the URIs to
 * preferences under a form-and-instance key and returns the keys as a JSON array. Both lists are
 * carried across recreation in the instance state bundle.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import api.FormBayApi as ApiClient
import app.photo.DateFormats
import app.photo.PhotoSaver
import app.photo.PreferenceStore
import com.formbay.materialdesign.floatingButton.FloatingActionButton
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.elnotor.formbay.utilties.TextStyler
import com.nostra13.universalimageloader.core.DisplayImageOptions
import org.json.JSONArray
import java.io.File
import java.net.URISyntaxException
import java.text.DateFormat
import java.util.Date

class PhotosListActivityFB2 : BaseListActivity() {
    /**
     * Name of the most recently saved photo; it builds that photo's file key and is kept across
     * recreation under "image_filepath".
     */
    private var documentName: String? = null
    /**
     * Photo URIs, one per list row; the adapter's count and rows come from this list alone.
     */
    private var photoUrls: ArrayList<String>? = ArrayList<String>()
    /**
     * File keys returned to the caller in the "photo_urls" result extra.
     */
    private var photoTimestamps: ArrayList<String>? = ArrayList<String>()
    /**
     * Key for the saved URI list, built as formId_formInstanceId; for example, form 12 and
     * instance 345 give "12_345", and a missing instance extra gives "12_-1".
     */
    private var preferenceKey: String? = null
    private var formId = 0
    private var formInstanceId: Long = 0
    private var fieldName: String? = null
    private var fieldId = 0
    private var imageOptions: DisplayImageOptions? = null
    private var adapter: ItemAdapter? = null
    /**
     * Assigned in registerCaptureLauncher during onCreate; launching the camera before that would
     * throw because the property is not initialized.
     */
    private lateinit var captureLauncher: ActivityResultLauncher<Intent>
    private var photoUri: Uri? = null

    companion object

// ================= Activity lifecycle =================

    private fun readIntentExtras() {
        // Defaults to -1 when absent and is passed back unchanged in the result.
        fieldId = intent.getIntExtra("Field_Id", -1)
        formId = intent.getIntExtra("fb2_form_id", 0)

        fieldName = intent.getStringExtra("Field_name")
        formInstanceId = intent.getLongExtra("forminstanceid", -1L)
        // Built after both ids are read, so the key matches the one saveAndFinish writes under.
        preferenceKey = "${formId}_${formInstanceId}"
        intent.getIntExtra("form_id", 0)

        // URLs come from preferences and file keys from the extra. Both lists are filled
        // independently of each other.
        loadPhotoUrlsFromPreferences()
        parsePhotoUrlsExtra(intent)
    }

    private fun loadPhotoUrlsFromPreferences() {
        run {
            val saved = PreferenceStore(this).getFb2PhotoUrlFromPreferences(preferenceKey)
            // A missing or empty saved list leaves photoUrls as the empty list it started as.
            if (saved == null || saved.isEmpty()) return@run
            try {
                for (i in saved.indices) photoUrls!!.add(saved.elementAt(i))
            } catch (_: Exception) {
                // Any failure while copying drops the entries already copied.
                photoUrls = ArrayList()
            }
        }
    }

    private fun parsePhotoUrlsExtra(intent: Intent) {
        // A missing extra leaves photoTimestamps empty, and so does an empty string on the next
        // line.
        val photoUrlsString = intent.getStringExtra("photo_urls") ?: return
        try {
            if (photoUrlsString.isEmpty()) return
            val array = JSONArray(photoUrlsString)
            for (i in 0 until array.length()) {
                photoTimestamps!!.add(array.getString(i))
            }
        } catch (_: Exception) {
            // Malformed JSON discards any file keys added before the failure.
            photoTimestamps = ArrayList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.documents_list_fb2)

        // Extras must be read first, because preferenceKey, fieldName and the lists are used by
        // the steps below.
        readIntentExtras()
        // Registering here, during onCreate, meets the rule that activity-result launchers are
        // registered before the activity starts; addNewDocument below relies on it.
        registerCaptureLauncher()

        findViewById<android.view.View>(R.id.tittlebar1).visibility = android.view.View.GONE
        findViewById<android.view.View>(R.id.include).visibility = android.view.View.VISIBLE
        emptyListLabel = findViewById<android.view.View>(R.id.empty_label) as TextView
        emptyListLabel1 = findViewById<android.view.View>(R.id.empty_label1) as TextView

        val fontHelper = formbayApplication.fontHelper
        fontHelper.applyFont(
            emptyListLabel,
            TextStyler.TextSizeType.LARGE,
            TextStyler.FontType.SEMI_BOLD,
            TextStyler.ColorType.LIGHTBLACK
        )
        formbayApplication.fontHelper.applyFont(
            emptyListLabel1,
            TextStyler.TextSizeType.LARGE,
            TextStyler.FontType.SEMI_BOLD,
            TextStyler.ColorType.LIGHTBLACK
        )
        // With fieldName "Roof", the label reads "There is no Roof".
        emptyListLabel1.text = String.format("There is no %s", fieldName).toString()

        setupTitleBarUI()
        // Opens the camera straight away on a fresh start only, so recreation after rotation does
        // not start a second capture.
        if (savedInstanceState == null) addNewDocument()
        hideRefreshAndNotification()
        setupFloatingButton()

        val txtFormid: TextView = findViewById<TextView>(R.id.txtFormid2)
        txtFormid.text = fieldName

        // On phones the title fills the width and is not selected; on larger screens it is marked
        // selected.
        if (isPhone(this)) {
            txtFormid.isSelected = false
            txtFormid.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            txtFormid.isSelected = true
        }

        formbayApplication.fontHelper.applyFont(
            txtFormid,
            TextStyler.TextSizeType.EXTRA_LARGE,
            TextStyler.FontType.SEMI_BOLD,
            TextStyler.ColorType.WHITE
        )

        // If building the options throws, imageOptions stays null and set-up continues.
        try {
            imageOptions = DisplayImageOptions.Builder()
            .showStubImage(R.drawable.no_photo)
            .cacheInMemory()
            .build()
        } catch (ex: Exception) {
            // Continue without image options
        }

        adapter = ItemAdapter()
        listView.setAdapter(adapter)

        // The URL list saved with the instance state is restored. Without it, a non-empty list
        // from preferences replaces the one built by readIntentExtras.
        if (savedInstanceState != null) {
            documentName = savedInstanceState.getString("image_filepath")
            run {
                val saved = PreferenceStore(this).getFb2PhotoUrlFromPreferences("${formId}_$formInstanceId")
                val list = saved?.toMutableList()
                // Replaces photoUrls only when the saved list has at least one entry.
                if (!list.isNullOrEmpty()) photoUrls = list as ArrayList<String>
            }
            // The bundle's list, when present, wins over the preference list read just above.
            savedInstanceState.getStringArrayList("image_url_list")?.let { photoUrls = it }
            // Reads the list that onSaveInstanceState stored from photoTimestamps under "image_list".
            photoTimestamps = savedInstanceState.getStringArrayList("image_list")
        }
        handleCameraOrientation()
    }

    private fun setupFloatingButton() {
        val imageView = ImageView(this)
        imageView.setImageResource(R.drawable.camera_icon_white)
        FloatingActionButton.Builder(this)
            .setContentView(imageView)
            .build().setOnClickListener { addNewDocument() }
    }

    // ================= Intent/aux helpers =================


    private fun registerCaptureLauncher() {
        captureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // The camera app returns its picture as a Bitmap in the "data" extra; without
                    // one, nothing is saved or added.
                    val bitmap = data.extras?.get("data") as? Bitmap ?: return@registerForActivityResult
                    val saved = PhotoSaver().savePhoto(this, 0, null, null, null, bitmap, 0, false, false, true)
                    // documentName and photoUri come from the PhotoSaver result and feed the key
                    // and URL below.
                    documentName = saved.documentName
                    photoUri = saved.photoUri
                    // The URL and the photo's file key are appended together, so index i refers
                    // to the same photo in both lists.
                    photoUrls!!.add(photoUri.toString())
                    photoTimestamps!!.add("__formbay__photo__" + documentName)
                    // Refreshes the list so the new row appears before the upload call is made.
                    adapter!!.notifyDataSetChanged()

                    // Uploads under the same key just appended, tied to this form instance.
                    uploadPhotoImmediately("__formbay__photo__" + documentName)
                }
            }
        }
    }

    /**
     * Always sets RESULT_OK, even when no photo was taken; the caller then gets "[]" as the key
     * array.
     */
    private fun saveAndFinish() {
        val data = Intent()
        val photoUrlsJsonArray = JSONArray()
        // The result extra carries the file keys under "photo_urls". The URLs go to preferences
        // instead, under preferenceKey.
        for (timeMs in photoTimestamps!!) photoUrlsJsonArray.put(timeMs)
        // For keys a and b the extra holds the JSON text ["a","b"].
        data.putExtra("photo_urls", photoUrlsJsonArray.toString())
        data.putExtra("Field_Id", fieldId)
        val ps = PreferenceStore(this)
        ps.saveFb2PhotoUrlInPreferences(preferenceKey, photoUrls!!)
        setResult(RESULT_OK, data)
        finish()
    }

    // ================= Photo display =================
    private fun openPhotoDisplay(pos: Int) {
        // pos is the clicked row, which indexes photoUrls because the adapter is built from it.
        val url = photoUrls?.get(pos)
        val intent = Intent(this, FormPhotoDisplayActivityFB2::class.java)
        intent.putExtra("header_text", fieldName)
        intent.putExtra("photo_display", url)
        // The whole URL list goes along with the chosen URL; as an ArrayList it is sent through
        // the Serializable putExtra overload.
        intent.putExtra("photo_url", photoUrls)
        startActivity(intent)
    }

    private fun uploadPhotoImmediately(filepath: String?) {
        ApiClient.getInstance().photoUploadImmediate(this, 119, formInstanceId, filepath)
    }

    // ================= Save/Restore =================
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Saves both lists and the last document name; onCreate reads them back under the same
        // three keys.
        super.onSaveInstanceState(outState)
        outState.putString("image_filepath", documentName)
        outState.putStringArrayList("image_list", photoTimestamps)
        outState.putStringArrayList("image_url_list", photoUrls)
    }

    // ================= Adapter =================
    inner class ItemAdapter : BaseAdapter() {
        /**
         * Row count follows photoUrls, so file keys without a URL get no row.
         */
        override fun getCount(): Int = photoUrls!!.size
        /**
         * Returns the position itself rather than a stored object.
         */
        override fun getItem(position: Int): Any = position
        override fun getItemId(position: Int): Long = position.toLong()

        @SuppressLint("InflateParams", "SuspiciousIndentation")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var view = convertView
            val holder: ViewHolder
            // A new row is inflated and styled only when no recycled view is given; recycled rows
            // reuse the holder in their tag.
            if (view == null) {
                val inflater = layoutInflater
                view = inflater.inflate(R.layout.item_list_image, null)
                holder = ViewHolder()
                holder.text = view.findViewById<View>(R.id.text) as TextView
                formbayApplication.fontHelper.applyFont(
                    holder.text!!,
                    TextStyler.TextSizeType.MEDIUM,
                    TextStyler.FontType.NORMAL_BOLD
                )
                holder.image = view.findViewById<View>(R.id.image) as SelectableRoundedImageView
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            // The image is set again on every call because a recycled row may still show another
            // photo.
            holder.image!!.setImageURI(Uri.parse(photoUrls?.get(position)))

            val url = photoUrls?.get(position)
           // The date comes from the modification time of a File built from the same string as the
           // image URI.
           val timeSpanSinceLastModified = File(url).lastModified()

            try {
                val date = Date(timeSpanSinceLastModified)
                val dateFormat: DateFormat =  DateFormats.GetDateTimeFormat()
                val formattedDate = dateFormat.format(date)
                // Shows the time formatted by DateFormats.GetDateTimeFormat after the "Dated : "
                // prefix.
                holder.text!!.text = String.format("Dated : %s",formattedDate).toString()
            } catch (ex: URISyntaxException) {
                ex.printStackTrace()
            }
            return view
        }

        private inner class ViewHolder {
            var text: TextView? = null
            var image: SelectableRoundedImageView? = null
        }
    }

    override fun onItemClick(l: AdapterView<*>?, v: View, position: Int, id: Long) {
        // The base handler runs first, then the full-screen view opens for the same row.
        super.onItemClick(l, v, position, id)
        openPhotoDisplay(position)
    }

    private fun takePicture() {
        // Sent without an output location, so the result arrives in the launcher callback as the
        // "data" bitmap.
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
    captureLauncher.launch(intent)
  }

  private fun addNewDocument() {
    takePicture()
  }

    /**
     * Back always saves and returns a result instead of leaving without one.
     */
    override fun onBackPress() {
        saveAndFinish()
    }
}
