/*
 * Shows a form's photo documents as swipeable pages read from a database cursor, and lets the user
 * email or delete the photo on screen. For one subdocument type it also offers an info dialog with
 * coordinates, dates, addresses and a satellite map. onCreate reads the intent extras, wires the
 * buttons and calls setupPager. setupPager queries the "documents" table into the inherited cursor
 * and hands it to CursorPagerAdapter. As each page is built, the adapter writes that row's
 * coordinates, created date, documentId and photoType into activity fields, which the dialog,
 * email and delete paths read later. The database adapter is opened in onResume and closed in
 * onPause.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer

import api.FormBayApi
import app.databinding.DocumentInfoBinding
import app.database.FormDatabase
import app.form.model.PhotoSaveListener
import app.photo.DateFormats

import retrofit2.Response

import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import com.elnotor.formbay.widgets.getImageURI
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.Date

@SuppressLint("FloatMath")
class FormPhotoDisplayActivity : CameraDrawerActivity(), OnMapReadyCallback, View.OnClickListener {


    /**
     * Row filter values and display flags copied from the intent extras by readIntentExtras.
     */
    private var formId: Int = 0
    private var subdocumentId: Int = 0
    private var photoType: Int = 0
    private lateinit var formType: String
    private var documentId: Int = 0
    /**
     * Page index the pager scrolls to after setup, taken from the "Position" extra.
     */
    private var startPosition = 0
    /**
     * Shared by every locally drawn page as its image matrix; onCreate translates it by one pixel
     * in each direction.
     */
    private val matrix = Matrix()
    private lateinit var pager: ViewPager
    private lateinit var directionArrow: ImageView
    /**
     * One-based number of the selected page, used only for the header counter.
     */
    private var currentPosition = 0
    private lateinit var subDocName: String
    private lateinit var header: TextView

    private var mailPhotoButton: Button? = null
    private var deletePhotoButton: Button? = null
    private var additionalInfoButton: Button? = null
    private var readonlySubDocTypes: String? = null
    private var requiredSubDocTypes: String? = null
    /**
     * Latitude of the row most recently instantiated by the adapter, not necessarily the visible
     * page; read by the dialog and the map.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var createdDate: String? = null
    private var installDate: String? = null
    /**
     * Set only when a row has a local photo_path; sendPhotoEmail uses it as the attachment source.
     */
    private var photoUri: String? = null
    /**
     * Comes from the "photo_display" extra; it is both a query argument matching photo_path and
     * the image shown in the info dialog.
     */
    private var photoDisplay: String? = null
    private var address: String? = null
    private var jobComplete = false
    private var subdocumentTypeId: Int = 0

    @JvmField
    var documentTypeId: Int = 0
    /**
     * Matched against subdocumentId by documentIsSignature.
     */
    private val signatureDocTypes: IntArray = intArrayOf(110, 111, 221, 222, 1000)
    /**
     * Created only when subdocumentTypeId is 1, so it stays null otherwise and the show and
     * dismiss calls do nothing.
     */
    private var dialog: Dialog? = null
    private var binding: DocumentInfoBinding? = null
    /**
     * Map marker and camera target, rebuilt from latitude and longitude each time setupMap runs.
     */
    private var position: LatLng? = null
    private var documentPath: String? = null


    companion object {

    }

    /** The first address line at the photo's position, or null when the Geocoder finds none. */
    private fun getAddress(latitude: Double, longitude: Double): String? {
        return try {
            // maxResults is 1 and firstOrNull turns an empty result list into null, so a position
            // with no match gives null instead of throwing.
            Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()?.getAddressLine(0)
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Parses with the app's DateFormats pattern and reformats through getFormattedDate; on a
     * ParseException it returns null, which clears the text view.
     */
    private fun formatInstallDate(instdate: String): String? {
        val dateFormat = DateFormats.GetSimpleDateFormat()
        try {
            val date = dateFormat.parse(instdate)
            return getFormattedDate(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }

    }


    /**
     * Names the file after the current time in milliseconds inside the Mail directory. An existing
     * file of that name is reused and later overwritten by sendPhotoEmail.
     */
    private fun createTempImageFile(): File {
        val imagePath: File = File(getMailDirectory(), System.currentTimeMillis().toString() + ".jpg")
        if (!imagePath.exists()) {
            imagePath.createNewFile()
        }

        return imagePath
    }

    /**
     * Must run before the signature check and setupPager, because both read these fields.
     * form_type and sub_name are required: the !! throws if either is missing. Missing int extras
     * default to 0.
     */
    private fun readIntentExtras() {
        formId = intent.getIntExtra("form_id", 0)
        formType = intent.getStringExtra("form_type")!!
        subdocumentId = intent.getIntExtra("subdocument_id", 0)
        startPosition = intent.getIntExtra("Position", 0)
        subDocName = intent.getStringExtra("sub_name")!!
        isDesignerOnly = intent.getBooleanExtra("is_designeronly", false)
        requiredSubDocTypes = intent.getStringExtra("required_sub_doc_types")
        photoDisplay = intent.getStringExtra("photo_display")
        readonlySubDocTypes = intent.getStringExtra("readonly_sub_doc_types")
        jobComplete = intent.getBooleanExtra("isJobComplete", false)
        installDate = intent.getStringExtra("inst_date")
        address = intent.getStringExtra("address")
        subdocumentTypeId = intent.getIntExtra("subdocument_type_id", 0)
        documentTypeId = intent.getIntExtra("document_type_id", 0)
    }

    private fun getMailDirectory(): File {

        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        return externalMediaDirs.firstOrNull()?.let {
            // Uses the first external media directory and a "Mail" folder inside it; mkdirs
            // returns false when the folder already exists, and that result is ignored. The
            // trailing !! throws when the device reports no media directory.
            File(it, "Mail").apply {
                mkdirs()
            }
        }!!
    }

    /**
     * Fills the dialog from the fields the adapter last wrote, so it is called just before every
     * show.
     */
    private fun populateViews() {

        binding?.backButton?.setOnClickListener { this.finish() }

        // Loads the photo from the photo_display extra rather than the current page's row.
        loadImage(photoDisplay, binding!!.photoImage, false)
        binding?.lblInstalled?.text = subDocName
        binding?.txtLatitude?.text = "$latitude"
        binding?.txtLongitude?.text = "$longitude"
        binding?.txtCreatedDate?.text = createdDate
        // installDate is shown in its display form ("d MMMM yyyy"), or blank if it cannot be
        // parsed.
        binding?.txtInstallDate?.text = installDate?.let { formatInstallDate(it) }
        binding?.txtInstallationAddress?.text = address
        // Runs the Geocoder lookup again each time the dialog opens.
        binding?.photoAddress?.text = getAddress(latitude, longitude)
    }

    /**
     * Needs binding to be inflated first, which showInfoDialog does before calling this. The map
     * is handed to setupMap through this lambda, not through onMapReady.
     */
    private fun initMap() {
        (supportFragmentManager.findFragmentById(binding!!.fragmentContainer.id) as SupportMapFragment).getMapAsync { setupMap(it) }
    }

    /**
     * Builds the dialog once in onCreate; its contents are filled later by populateViews.
     */
    private fun showInfoDialog() {
        binding = DocumentInfoBinding.inflate(LayoutInflater.from(this));
        dialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        dialog!!.setContentView(binding!!.root)
        initMap()
    }

    /**
     * Uses whatever coordinates the fields hold when the map becomes ready; later page changes do
     * not move the map.
     */
    private fun setupMap(map: GoogleMap) {
        position = LatLng(latitude, longitude)
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
        val cameraPosition = CameraPosition.builder().target(position!!).zoom(17F).build()
        // A duration of 1 ms makes the camera jump to zoom 17 almost at once.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1, null)
        map.addMarker(MarkerOptions().position(position!!))


        // Scrolling and zooming are turned off, so the map stays fixed on the marker.
        map.getUiSettings().setScrollGesturesEnabled(false)
        map.getUiSettings().setZoomControlsEnabled(false)
        map.getUiSettings().setZoomGesturesEnabled(false)
        val target = map.getCameraPosition().target

        // Returning true consumes the click, so the map skips its default marker behaviour of
        // moving the camera and opening an info window.
        map.setOnMarkerClickListener { marker: Marker? ->

            true
        }

    }

    /**
     * A null dialog, which happens when subdocumentTypeId is not 1, makes both branches do
     * nothing.
     */
    private fun setDialogVisible(show: Boolean) {
        if (show) {
            populateViews()
            dialog?.show()
        } else {
            dialog?.dismiss()
        }
    }

    /**
     * Request id 135 ties this call to the branch in onSuccess that calls hideDialog and finishes
     * the activity.
     */
    private fun deleteDocument(document_server_id: Int) {
        FormBayApi.getInstance()
            .DeleteDocument(this, 135L, document_server_id)
        dialogUtility().showFbDialog(this)
    }

    /**
     * Selects the rows to page through. They must match the form, subdocument, form type, user and
     * photo path, and PDFs are excluded; a null url still passes. The doc-type filter is added
     * only when both type lists are non-null. The readonly list is used when it is not blank,
     * otherwise the required list.
     */
    private fun loadCurrentCursor() {
        var droptablesql = ""
        val docTypeArgs = ArrayList<String>()
        if (readonlySubDocTypes != null && requiredSubDocTypes != null) {
            val str = readonlySubDocTypes!!

            val docTypes = if (!str.trim { it <= ' ' }.equals("", ignoreCase = true)) {
                readonlySubDocTypes!!
            } else {
                requiredSubDocTypes!!
            }
            // Example: a list of " 3, 7 ," yields the arguments ["3","7"] and the clause " and
            // doc_type_id in (?,?) ".
            docTypes.split(",")
                .map { it.trim { c -> c <= ' ' } }
                .filter { it.isNotEmpty() }
                .forEach { docTypeArgs.add(it) }

            droptablesql = " and doc_type_id in (" + docTypeArgs.joinToString(",") { "?" } + ") "

        }
        // The five fixed arguments come first and the doc-type arguments follow, matching the
        // order of the placeholders in the selection.
        this.setCursor(
            getDBAdapter().getCursor(
                "documents",
                null, "form_id=? and doc_type_id=? and ftype=? and user_name=? and photo_path=? and (url is null or  url not like '%.pdf') " + droptablesql,
                arrayOf(formId.toString() + "", subdocumentId.toString() + "", formType, userName, photoDisplay) + docTypeArgs, null, null, null
            )
        )

    }


    /**
     * loadCurrentCursor must run first, because the adapter captures the cursor when it is
     * constructed.
     */
    private fun setupPager() {
        loadCurrentCursor()
        val pagerAdapter = CursorPagerAdapter(this@FormPhotoDisplayActivity, cursor)
        pager = findViewById<View>(R.id.viewPager) as ViewPager
        pager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            @SuppressLint("DefaultLocale")
            override fun onPageSelected(position: Int) {
                // Example: selecting index 1 of a five-row cursor sets the header to "Name(2 /
                // 5)".
                currentPosition = position + 1
                header.text = String.format(
                    "%s(%d / %d)",
                    subDocName,
                    currentPosition, cursor!!.count
                )
                // The first page shows a right arrow, the last page a left arrow, and pages in
                // between show both. With a single row the first branch still runs, but getCount
                // has already hidden the arrow.
                if (position == 0) {
                    directionArrow.setImageResource(R.drawable.swipe_icon_right)
                } else if (position == cursor.count - 1) {
                    directionArrow.setImageResource(R.drawable.swipe_icon_left)
                } else {
                    directionArrow.setImageResource(R.drawable.swipe_icon)
                }
            }
        })
        pager.setAdapter(pagerAdapter)
        // The true flag asks for a smooth scroll to the start page.
        pager.setCurrentItem(startPosition, true)
    }

    /**
     * Runs when the user confirms the delete prompt; documentId holds the _id that the delete
     * button read at the current pager position.
     */
    override fun dialogYes() {
        if (documentId >= 0) {
            deleteDocument(documentId)
        }
        super.dialogYes();
    }


    /**
     * Compares the intent's subdocumentId, not a row value, so the result is the same for every
     * page.
     */
    fun documentIsSignature(): Boolean {
        return signatureDocTypes.contains(subdocumentId)
    }

    fun documentIsSerial(): Boolean {
        // Serial documents never show the delete button in the adapter.
        return documentTypeId == 5 || documentTypeId == 17
    }


    /**
     * Builds one page per cursor row. Besides returning views, instantiating a page moves the
     * cursor and updates the activity's per-photo fields and button visibility.
     */
    inner class CursorPagerAdapter(context: Context, cursor: Cursor?) :
        PagerAdapter() {
        private val inflater: LayoutInflater
        private val cursor: Cursor?
        private var imageOptions: DisplayImageOptions? = null

        init {
            Log.d("Touch", "MyCursorPagerAdapter.onCreate()")
            this.cursor = cursor
            inflater = context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            initImageOptions()
        }

        private fun initImageOptions() {
            try {
                // Images are cached in memory and on disk and scaled exactly. The no_photo
                // drawable is shown for empty or failed loads, and loaded images fade in over 300
                // ms.
                imageOptions = DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageForEmptyUri(R.drawable.no_photo).showImageOnFail(R.drawable.no_photo)
                    .displayer(FadeInBitmapDisplayer(300))
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Removes the same RelativeLayout that instantiateItem added and returned.
         */
        override fun destroyItem(container: View, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as RelativeLayout)
        }


        /**
         * Also hides the direction arrow when there is exactly one row and shows it otherwise. A
         * null cursor gives zero pages.
         */
        override fun getCount(): Int {
            var count = 0
            cursor?.let {
                count = it.count
                if (count == 1) {
                    directionArrow.visibility = View.GONE
                } else {
                    directionArrow.visibility = View.VISIBLE
                }
            }

            return count
        }


        @SuppressLint("Range")
        override fun instantiateItem(container: View, position: Int): Any {
            var position = position
            val instantiatedCursor = cursor!!
            // The modulo keeps the index inside the row count; it is never reached with a count of
            // zero, because the pager creates no pages when getCount is 0.
            position = position % instantiatedCursor.count
            instantiatedCursor.moveToPosition(position)
            // Inflate a new layout from our resources
            val layout = inflater.inflate(
                R.layout.scaled_image_layout,
                null
            ) as RelativeLayout
            val imageDownloadProgress =
                layout.findViewById<ProgressBar>(R.id.imageDownloadProgress)
            val imageView = layout.findViewById<ImageView>(R.id.imageview)
            val photoPath =
                instantiatedCursor.getString(instantiatedCursor.getColumnIndex("photo_path"))
            setDocumentPath(photoPath)
            val docServerId = instantiatedCursor.getInt(instantiatedCursor.getColumnIndex("docserverid"))
            setLatitude(instantiatedCursor.getDouble(instantiatedCursor.getColumnIndex("latitude")))
            setLongitude(instantiatedCursor.getDouble(instantiatedCursor.getColumnIndex("longitude")))
            val created = instantiatedCursor.getLong(instantiatedCursor.getColumnIndex("created"))
            // created is stored in seconds and Date expects milliseconds, so 60 becomes 60000.
            val date = Date(created * 1000)
            val format = DateFormats.GetDateFormatWithMonthNameSmall()
            val formatted = format.format(date)
            setCreatedDate(String.format(formatted))

            // Serial documents hide delete. Rows already on the server, with docserverid above 0,
            // show delete and email unless designer-only capture restrictions apply. Every other
            // row hides delete.
            if (documentIsSerial()) {
                btnDelete?.visibility = View.GONE
            } else if (docServerId > 0 && !FormDocumentsListActivity.shouldRestrictDesignerToCaptureDocuments(isDesignerOnly)) {
                btnDelete?.visibility = View.VISIBLE
                btnSendEmail?.visibility = View.VISIBLE
            } else {
                btnDelete?.visibility = View.GONE
            }


            // Overwritten by each page that is instantiated; the delete button reads _id again at
            // the current item before using it.
            documentId =
                instantiatedCursor.getInt(instantiatedCursor.getColumnIndex("_id"))
            val formId =
                instantiatedCursor.getInt(instantiatedCursor.getColumnIndex("form_id"))
            val url =
                instantiatedCursor.getString(instantiatedCursor.getColumnIndex("url"))
            photoType =
                instantiatedCursor.getInt(instantiatedCursor.getColumnIndex("doc_type_id"))


            // If photo_path exists, then its drawn image -- and show it
            if (photoPath != null) {
                photoUri = photoPath

                imageDownloadProgress.visibility = View.GONE
                if (documentIsSignature()) {
                    imageView.setImageResource(R.drawable.no_photo)
                } else {
                    imageView.setImageURI(Uri.parse(photoPath))
                }
                imageView.imageMatrix = matrix
            } else {
                // Otherwise load the image from cache or url
                imageDownloadProgress.visibility = View.VISIBLE
                // With no local path, the image is fetched from url through the cache, and
                // PhotoSaveListener receives the server and form ids.
                ImageLoader.getInstance().displayImage(
                    url,
                    imageView,
                    imageOptions,
                    PhotoSaveListener(docServerId, formId, this@FormPhotoDisplayActivity)
                )
            }
            // Now just add the layout to ViewPager and return it
            (container as ViewPager).addView(layout)


            return layout
        }


        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Identity works here because instantiateItem returns the page view itself as its key.
            return view === `object`
        }
    }

    @SuppressLint("DefaultLocale", "Range")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.form_photo_display)
        // Order matters: the extras must be read before the signature and job checks. header and
        // directionArrow must be found before setupPager, whose listener and adapter write to
        // them.
        readIntentExtras()

        setupTitleBarUI()
        setFooterViewForTabletScreen()
        header = findViewById<View>(R.id.form_type_form_id_text) as TextView
        mailPhotoButton = findViewById(R.id.mail_photo_button)
        deletePhotoButton = findViewById(R.id.delete_photo_button)
        additionalInfoButton = findViewById(R.id.additional_info_btn)
        directionArrow = findViewById(R.id.rightArrow)

        // Delete is hidden for designer only
        if (FormDocumentsListActivity.shouldRestrictDesignerToCaptureDocuments(isDesignerOnly)) {
            deletePhotoButton?.visibility = View.GONE
        }

        // Email button should only be available for documents other than the drawn signatures
        if (documentIsSignature()) {
            mailPhotoButton?.visibility = View.GONE
        }

        // Delete button should only be available when Job is INCOMPLETE
        if (jobComplete) {
            deletePhotoButton?.visibility = View.GONE
        }


        // Show email client to send the photo

        mailPhotoButton?.setOnClickListener(View.OnClickListener {
            // photoUri is only set for rows with a local photo_path, so photos loaded from a url
            // fall to the toast.
            if (photoUri != null) {
                sendPhotoEmail(
                    photoUri!!,
                    "Photo Type :$photoType",
                    "Form_Id is : $formId"
                )
            } else {
                showToastError("This photo is not available for email")
            }
        })


        additionalInfoButton?.setOnClickListener { view: View? ->
            setDialogVisible(true)
        }

        deletePhotoButton?.setOnClickListener(View.OnClickListener { v ->

            if (cursor.moveToFirst()) {
                cursor.moveToPosition(pager.currentItem)
            }

            documentId =
                cursor.getInt(cursor.getColumnIndex("_id"))

            // The confirmation dialog's "Yes" leads to dialogYes, which sends the delete request.
            if (documentId > 0) {
                dialogUtility().fbDialogAlert(
                    this,
                    "Delete Document",
                    "Are you sure you want to delete?",
                    false,
                    "Yes"
                )
            }
        })

        // Only logs the path of the photo_display extra; it is not used to load anything here.
        if (intent.getStringExtra("photo_display") != null) {
            val uri = Uri.parse(intent.getStringExtra("photo_display"))
            println("uri:" + uri.path)
        }
        setupPager()
        matrix.setTranslate(1f, 1f)
        // Sets the header for the initial page, with the same "%s(%d / %d)" format that
        // onPageSelected uses later.
        val positionTitle = pager.currentItem + 1
        header.text = String.format(
            "%s(%d / %d)",
            subDocName, positionTitle, cursor.count
        )
        // Only subdocument type 1 gets the info button, the dialog and the map.
        if (subdocumentTypeId == 1) {
            additionalInfoButton?.visibility = View.VISIBLE
            showInfoDialog()
        }

    }


    /**
     * Routes to the same setupMap that the getMapAsync lambda in initMap calls.
     */
    override fun onMapReady(map: GoogleMap) {
        setupMap(map)
    }

    /**
     * The !! requires onResume to have opened the adapter first; nulling it lets onResume open a
     * fresh one.
     */
    override fun onPause() {
        super.onPause()
        fallbackDbAdapter!!.close()
        fallbackDbAdapter = null
    }

    override fun onResume() {
        super.onResume()
        if (fallbackDbAdapter == null) {
            fallbackDbAdapter = FormDatabase(this)
            (fallbackDbAdapter as FormDatabase).open(false)
        }
        addSystemFlags()
    }

    /**
     * Only request id 135, the delete call, is handled here: it calls hideDialog and closes the
     * screen.
     */
    override fun onSuccess(response: Response<*>?, resId: Long) {
        super.onSuccess(response, resId)
        when (resId) {
            135L -> {
                hideDialog()
                this@FormPhotoDisplayActivity.finish()
            }
        }
    }

    override fun onClick(v: View?) {
        // The !! throws if called with a null view; btn_cross closes the info dialog.
        when (v!!.id) {
            R.id.btn_cross -> setDialogVisible(false)
        }
    }

    override fun onBackPress() {
        // Back is ignored while isDialogShowing is true.
        if (isDialogShowing) return
        super.onBackPress()
    }


    /**
     * Read by the adapter to change the delete and email buttons' visibility per row.
     */
    val btnDelete: Button?
        get() = deletePhotoButton

    val btnSendEmail: Button?
        get() = mailPhotoButton

    fun setCreatedDate(createdDate: String?) {
        this.createdDate = createdDate
    }

    fun setDocumentPath(documentPath: String?) {
        this.documentPath = documentPath
    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    @SuppressLint("SimpleDateFormat")
    protected fun getFormattedDate(date: Date): String {
        val c = Calendar.getInstance()
        c.time = date
        val dateFormat = SimpleDateFormat("d MMMM yyyy")
        return dateFormat.format(date)
    }


    /**
     * Re-encodes the photo as a JPEG at quality 100 into a new temp file, turns that file into a
     * Uri and offers it through a chooser. The recipients are fixed and the subject and body come
     * from the caller.
     */
    private fun sendPhotoEmail(docWebPath: String, subject: String, body: String) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        val bitmap = getBitmap(docWebPath)

        var imageUri: Uri
        val tempFile = createTempImageFile()
        if (isVersionCodeAbove9()) {
            // If getBitmap returns null, compress is skipped and the attachment is an empty file.
            FileOutputStream(tempFile).use { bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            imageUri = tempFile.getImageURI(this)
        } else {
            FileOutputStream(tempFile).use { bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            imageUri = tempFile.getImageURI(this)
        }
        //set the type
        emailIntent.type = "vnd.android.cursor.dir/email"
        //add the recipients
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("developers@vendor.example", "support@vendor.example")
        );


        // add the attachment
        emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        //add the subject and message
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // The body passed from onCreate carries the form id, and the subject carries the photo's
        // doc_type_id.
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(
            Intent.createChooser(
                emailIntent,
                "Send email..."
            )
        )
    }
}
