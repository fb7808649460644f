/*
 * Shows the pages of one form instance in a swipeable pager, each page being a stored background
 * image with the form's field views drawn over it, and lets the user email the pages as a PDF or
 * send them to the printer. Every resume reloads the conflict flag, rebuilds the field views from
 * FormData and requeries the forminstance_page rows. The field views must exist before any page is
 * rendered, because drawPageOverlay returns null without them. When no page rows exist, it asks
 * the API for template images under call id 159 and rebuilds the pager once onSuccess reports that
 * call. Email and print run in a FormJobTask on the thread pool, with both buttons disabled until
 * its onPostExecute re-enables them.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.StrictMode
import android.print.PrintManager
import android.provider.MediaStore
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import api.FormBayApi
import app.fields2.FieldView
import app.fields2.FieldViewFactory
import app.fields2.PageRenderer
import app.form.model.FormData
import app.form.model.FormField
import app.photo.PhotoSaver
import com.example.pdfwriter.PDFWriter
import com.formbay.materialdesign.views.ButtonFlat
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.widgets.getImageURI
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import java.io.File
import java.io.IOException
import retrofit2.Response

class Fb2AdvanceEditor : BaseActivity2() {
    /**
     * Field definitions from FormData; stays null when loading throws, which in turn leaves
     * controls null.
     */
    private var controlMap: SparseArray<FormField>? = null

    /**
     * Location of the last saved PDF, or empty when none was saved; shareByEmail does nothing
     * while it is empty.
     */
    private var photoUri = ""
    /**
     * One view per field of controlMap, handed to PageRenderer for every page.
     */
    private var controls: List<FieldView>? = null
    /**
     * Zero-based index of the shown page, kept in step by the page-change listener.
     */
    private var currentPage = 0
    private lateinit var pager: ViewPager
    private var pageAdapter: FormPagerAdapter? = null

    /**
     * Row count of the last page query; 0 means the pages still have to be fetched.
     */
    private var pageCount = 0

    private var progressDialog: RelativeLayout? = null
    private lateinit var leftButton: ImageView
    private lateinit var rightButton: ImageView
    /**
     * True while a template refresh started by loadCurrentCursor is pending, so instantiateItem
     * does not request another.
     */
    private var loadingPages = false
    private var currentBitmap: Bitmap? = null
    private var isConflicted = false
    private var formInstanceId: Long = 0
    private lateinit var emailButton: ButtonFlat
    private lateinit var printButton: ButtonFlat
    /**
     * The email or print task last started; each new click cancels it before starting another.
     */
    private var runningTask: AsyncTask<*, *, *>? = null
    private lateinit var printProgress: ProgressBar
    private lateinit var emailProgress: ProgressBar
    private lateinit var formInstanceName: String

    /**
     * The "name" extra is required, since a missing one makes !! throw. The conflict flag read
     * here is only a starting value that loadInstanceData overwrites from the database on resume.
     */
    private fun loadIntentExtras() {
        formInstanceName = intent.getStringExtra("name")!!
        setHeaderText2(formInstanceName)
        formInstanceId = intent.getLongExtra("forminstanceid", 0)
        isConflicted = intent.getBooleanExtra("isConflicted", false)
    }

    private fun hideProgressDialog() {
        if (progressDialog != null) progressDialog!!.visibility = View.GONE
    }

    /**
     * Both arrows start half transparent and the left one hidden, matching the first page.
     */
    private fun initControls() {
        progressDialog = findViewById(R.id.progress_dialog1)
        leftButton = findViewById(R.id.leftDirection)
        leftButton.alpha = 0.5f
        leftButton.visibility = View.GONE
        rightButton = findViewById(R.id.rightDirection)
        rightButton.alpha = 0.5f
        // Moves one page forward unless the last page is shown; onPageSelected then updates
        // currentPage and the arrows.
        rightButton.setOnClickListener {
            if (currentPage != pageCount - 1) {
                pager.setCurrentItem(currentPage + 1, true)
            }
        }

        leftButton.setOnClickListener {
            if (currentPage != 0) {
                pager.setCurrentItem(currentPage - 1, true)
            }
        }

        pager = findViewById(R.id.viewPager)
        
        emailButton = findViewById(R.id.mail_photo_button)
        printButton = findViewById(R.id.print_photo_button)
        emailButton.setTextColor(ContextCompat.getColor(this, R.color.white_white))
        printButton.setTextColor(ContextCompat.getColor(this, R.color.white_white))
        emailButton.setBackgroundResource(R.drawable.ripple_btn_transparent_color_with_white_border)
        printButton.setBackgroundResource(R.drawable.ripple_btn_transparent_color_with_white_border)
        
        emailButton.setOnClickListener(EmailClickListener())
        printButton.setOnClickListener(PrintClickListener())
        printProgress = findViewById(R.id.progressPrint)
        emailProgress = findViewById(R.id.progressEmail)

        
    }


    /**
     * Writes the PDF text through PhotoSaver and keeps the resulting location; on IOException the
     * error is logged and photoUri keeps its previous value.
     */
    private fun savePhotoUri(filename: String?, pdf: String) {
        try {
            val photoSaver = PhotoSaver()
            // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the text turns back
            // into the bytes it holds one for one.
            val mediaStoreInfo = photoSaver.savePdf(this, 0, null, null, filename, pdf.byteInputStream(Charsets.ISO_8859_1))
            photoUri = mediaStoreInfo.photoUri.toString()
        } catch (e1: IOException) {
            Log.e("Ex==", "" + e1)
        }

    }

    /**
     * Replaces the shared cursor with a fresh page query and sets pageCount. On an empty result it
     * marks loading, shows progress only when online, requests template images and disables email
     * and print until reloadAfterRefresh runs.
     */
    private fun loadCurrentCursor() {
        pageCount = 0
        // The pager's adapter holds the cursor of the last query; there is none before the first.
        if (pageAdapter != null) cursor.close()
        cursor = queryPages()
        if (cursor!!.count == 0) {
            loadingPages = true
            if (isNetworkAvailable) {
                showProgressDialog()
                setHeaderText2("Loading..")
            }
            refreshTemplateImage()
            setupClick(false)
        } else pageCount = cursor!!.count

    }

    /**
     * Every page row of this instance, all columns, in the database's default order.
     */
    private fun queryPages() = dbAdapter.getCursor(
        "forminstance_page",
        null,
        "instance_id=?",
        arrayOf(formInstanceId.toString()),
        null, null, null
    )

    /**
     * Builds one PDF page per row whose image decodes, in cursor order, and saves it under the
     * instance name with spaces made underscores, e.g. "Site check" becomes Site_check.pdf. With
     * no rows nothing is saved and photoUri stays empty.
     */
    private fun generatePdf() {
        photoUri = ""
        val cursor: Cursor? = queryPages()
        if (cursor!!.moveToFirst()) {
            val p = PDFWriter()
            var isFirst = true
            do {
                val pageNo = cursor!!.getInt(cursor!!.getColumnIndex("page_no"))
                val encodedBackground =
                    cursor!!.getString(cursor!!.getColumnIndex("page_image"))
                if (encodedBackground != null) {
                    val originalBackground = getBitmap(encodedBackground)
                    if (originalBackground != null) {
                        // The writer begins with a page already open, so only later pages open a
                        // new one; rows that fail to decode add no page.
                        if (!isFirst) p.newPage()
                        isFirst = false
                        val resizedBackground = getResizedBitmap(originalBackground)
                        val finalBitmap = drawPageOverlay(resizedBackground, pageNo)
                        // The image, already shrunk to at most 400 px on its longer side, is
                        // fitted into a 570 by 807 box keeping its aspect ratio.
                        p.addImageKeepRatio(0, 0, 570, 807, finalBitmap)
                        finalBitmap?.recycle()
                    }
                }
            } while (cursor!!.moveToNext())
            savePhotoUri(formInstanceName.replace(" ", "_") + ".pdf", p.asString())
        }
        cursor?.close()
    }

    /**
     * Composes every decodable page at its full decoded size, unlike generatePdf, which shrinks
     * them first, and hands the list to the print service only when at least one page was built.
     */
    private fun printPages(){
        val files: ArrayList<Bitmap> = ArrayList()
        val cursor: Cursor? = queryPages()

        if (cursor!!.moveToFirst()) {
            do {
                val pageNo = cursor!!.getInt(cursor!!.getColumnIndex("page_no"))
                val encodedBackground =
                    cursor!!.getString(cursor!!.getColumnIndex("page_image"))
                if (encodedBackground != null) {
                    val originalBackground = getBitmap(encodedBackground)
                    if (originalBackground != null) {
                        val finalBitmap = drawPageOverlay(originalBackground, pageNo)
                        files.add(finalBitmap!!)
                    }
                }
            } while (cursor!!.moveToNext())
        }
        cursor?.close()

        if(files.size > 0) {
            val pda = PdfPrintAdapter(this, files.size, files)
            printDocument(pda)
        }
    }

    /**
     * Runs after the template refresh succeeds: clears the loading state, notifies the old
     * adapter, builds a new cursor and adapter through setupPager, and re-enables email and print
     * only if rows now exist. If the query is still empty, setupPager starts another refresh.
     */
    private fun reloadAfterRefresh() {
        loadingPages = false
        hideProgressDialog()
        pageAdapter?.notifyDataSetChanged()
        setupPager()
        pageAdapter?.notifyDataSetChanged()
        if (pageCount > 0) setupClick(true)
    }

    private fun refreshTemplateImage() {
        // 159 is the call id that onSuccess waits for
        FormBayApi.getInstance().RefreshTemplateImage(
            this,
            159L,
            formInstanceId
        )
    }

    /**
     * Opens a chooser to send the saved PDF as an attachment, with the instance name as subject.
     */
    private fun shareByEmail(subject: String) {
        if (photoUri.isEmpty()) return
        try {
            val emailIntent = Intent(Intent.ACTION_SEND)
            // The PDF generatePdf saved; any exception here is only printed and no chooser opens.
            val uri = File(photoUri).getImageURI(this)
            emailIntent.type = "vnd.android.cursor.dir/email"
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            startActivity(Intent.createChooser(emailIntent, "Send email..."))
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    private fun setHeaderText2(headerText: String) {
        val txtHeader = findViewById<TextView>(R.id.txtFormid2)
        txtHeader.visibility = View.VISIBLE
        txtHeader.text = headerText

    }

    private fun showProgressDialog() {
        if (progressDialog != null) progressDialog!!.visibility = View.VISIBLE
    }

    /**
     * Scales so the longer side becomes 400 px and the ratio holds: 1600x1200 gives ratio 1.33 and
     * 400x300, 1200x1600 gives 0.75 and 300x400, and a square falls to the else branch and gives
     * 400x400.
     */
    private fun getResizedBitmap(bm: Bitmap): Bitmap {
        val preferredSize = 400
        val width = bm.width
        val height = bm.height
        val ratio = width.toFloat() / height
        val finalWidth: Int
        val finalHeight: Int
        if (ratio > 1) {
            finalWidth = preferredSize
            finalHeight = (preferredSize / ratio).toInt()
        } else {
            finalWidth = (preferredSize * ratio).toInt()
            finalHeight = preferredSize
        }
        return Bitmap.createScaledBitmap(bm, finalWidth, finalHeight, true)
    }

    /**
     * Any exception leaves controlMap as it was, null on the first resume, and buildControlList
     * then returns without building views.
     */
    private fun loadControlMap() {
        try {
            controlMap = FormData.getInstance(isConflicted).fields
        } catch (e: Exception) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fb2_custom_designer)
        window.decorView.setBackgroundColor(Color.WHITE)
        // Permits disk and network work on the main thread, where onResume's database queries and
        // the pager's image decoding run.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        setupTitleBarUI()
        hideRefreshAndNotification()
        initControls()
        loadIntentExtras()
        setFooterViewForTabletScreen()

    }

    /**
     * Hides the progress overlay on a failure of any call, not only the template refresh.
     */
    override fun onError(props: Response<*>?, callID: Long) {
        super.onError(props, callID)
        hideProgressDialog()
    }

    /**
     * Overwrites isConflicted from this user's instance row, where any positive stored level
     * counts as conflicted; with no matching row the intent's value stays. It must run before
     * loadControlMap, which picks the FormData instance by this flag.
     */
    private fun loadInstanceData() {
        val cols = arrayOf<String?>(
            "assignment",
            "user_values",
            "template",
            "conflicted_user_values",
            "status",
            "isConflicted",
            "section_checked",
            "validated"
        )
        val args =  arrayOf<String?>(formInstanceId.toString(), userName!!)
        val cursor = dbAdapter.getCursor("form_instances",
            cols,
            "instance_id=? and username=?",
            args,
            null, null, null )
        if(cursor.moveToFirst()) {
            val conflictedLevel = cursor.getInt(cursor.getColumnIndex("isConflicted"))
            isConflicted = conflictedLevel > 0
        }
        cursor.close()
    }
    /**
     * The order matters: flag, field definitions, field views, then pages, since each step reads
     * what the one before set.
     */
    override fun onResume() {
        super.onResume()
        loadInstanceData()
        loadControlMap()
        buildControlList()
        setupPager()
        if(!isNetworkAvailable)
            onConnectionLost()
    }

    /**
     * Shows the arrows that lead somewhere and writes a one-based header: with 3 pages at index 1
     * both arrows show and the header reads Pages 2/3, while at index 2 only the left one shows. A
     * single page leaves the right arrow as setupPager set it.
     */
    private fun updatePageButtons() {
        val count = cursor!!.count
        if (currentPage == 0) {
            leftButton.visibility = View.GONE
            if (count > 1) rightButton.visibility = View.VISIBLE
        } else {
            if (currentPage == count - 1) {
                rightButton.visibility = View.GONE
                leftButton.visibility = View.VISIBLE
            } else {
                leftButton.visibility = View.VISIBLE
                rightButton.visibility = View.VISIBLE
            }
        }
        setHeaderText2(String.format("Pages %d/%d", (currentPage + 1), count))
    }

    /**
     * Creates one FieldView per field in SparseArray index order, which is ascending key order.
     */
    private fun buildControlList() {
        if (controlMap == null) return
        val count = controlMap!!.size()
        controls = ArrayList()
        for (i in 0 until count) {
            val field: FormField = controlMap!!.valueAt(i)!!
            val view: FieldView =
                FieldViewFactory.getControlView(field)
            (controls as ArrayList<FieldView>).add(view)
        }
    }

    /**
     * Always restarts at the first page and installs a new adapter over the freshly queried
     * cursor.
     */
    private fun setupPager() {
        loadCurrentCursor()
        // A single page has nowhere to go, and updatePageButtons leaves the right arrow alone in
        // that case, so it is hidden here.
        if (pageCount == 1) rightButton.visibility = View.GONE

        currentPage = 0
        if (pageCount > 0) setHeaderText2(String.format("Pages %d/%d", (currentPage + 1), pageCount))
        pageAdapter = FormPagerAdapter(this, cursor)
        pager = findViewById(R.id.viewPager)

        pager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                updatePageButtons()
            }
        }
        )
        pager.setAdapter(pageAdapter)
        if (pageCount > 0) updatePageButtons()
    }

    /**
     * Returns null when no field views were built; otherwise passes the background, the views and
     * the page number to PageRenderer. The background must not be null.
     */
    private fun drawPageOverlay(backgroundI: Bitmap?, tabId: Int): Bitmap? {
        val list = controls ?: return null
        val renderer = PageRenderer(backgroundI!!, list, tabId)
        return renderer.draw()
    }
    /**
     * Cancels any running job, shows the print spinner, disables both buttons and runs the print
     * job on the thread pool. EmailClickListener subclasses it and replaces onClick entirely.
     */
    open inner class PrintClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            if (runningTask != null) runningTask!!.cancel(true)
            printProgress.setVisibility(View.VISIBLE)
            setupClick(false)
            val amt = FormJobTask(false)
            runningTask = amt.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                FormBayApplication.tempDirectory
            )
        }
    }

    /**
     * Sends the pages to the system print service under the app name plus " Document", with no
     * preset print attributes.
     */
    private fun printDocument(adapter: PdfPrintAdapter) {
        val printManager = this
            .getSystemService(Context.PRINT_SERVICE) as PrintManager

        val jobName = getString(R.string.app_name) + " Document"

        printManager.print(jobName, adapter,
            null)


    }
    /**
     * Follows the print flow but builds a PDF, and shows a Preparing Email dialog that
     * onPostExecute hides after opening the chooser.
     */
    private inner class EmailClickListener : PrintClickListener() {
        override fun onClick(v: View) {
            if (runningTask != null) runningTask!!.cancel(true)
            emailProgress.visibility = View.GONE
            setupClick(false)
            val amt = FormJobTask(true)
            runningTask = amt.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                FormBayApplication.tempDirectory
            )
            val dialogUtility =  dialogUtility()
            dialogUtility.showFbDialog(this@Fb2AdvanceEditor, "Preparing Email")
        }
    }

    /**
     * Enables or disables both action buttons together.
     */
    fun setupClick(enable: Boolean) {
        printButton.isEnabled = enable
        emailButton.isEnabled = enable
    }

    /**
     * doInBackground runs on a pool thread and builds either the PDF or the print job;
     * onPostExecute runs on the main thread, hides both spinners, opens the email chooser in the
     * email case and re-enables the buttons. A cancelled task gets no onPostExecute, so only the
     * task started after it re-enables them.
     */
    inner class FormJobTask(private val isEmail: Boolean) : AsyncTask<File?, Void?, Void?>() {
        @SuppressLint("ObsoleteSdkInt")
        override fun doInBackground(vararg args: File?): Void? {
            if (isEmail) generatePdf()
            else printPages()
            return null
        }

        override fun onPostExecute(result: Void?) {
            emailProgress.setVisibility(View.INVISIBLE)
            printProgress.setVisibility(View.INVISIBLE)
            if (isEmail) {
                shareByEmail(formInstanceName)
                hideDialog()
            }
            setupClick(true)
            super.onPostExecute(result)
        }
    }

    /**
     * Shows one page per cursor row; each item key is the page layout itself, which is why
     * isViewFromObject compares by identity.
     */
    inner class FormPagerAdapter(context: Context, private val cursor: Cursor?) : PagerAdapter() {
        private val inflater: LayoutInflater

        private fun initImageOptions() {
            try {
                val options = DisplayImageOptions.Builder().cacheOnDisk(true)
                    .cacheInMemory(true).imageScaleType(
                        ImageScaleType.EXACTLY
                    ).showImageOnFail(com.elnotor.formbay.R.drawable.no_photo)
                    .displayer(FadeInBitmapDisplayer(300)).build()
            } catch (e: Exception) {
            }

        }

        init {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            initImageOptions()
        }

        /**
         * Removes the layout that instantiateItem added for this position.
         */
        override fun destroyItem(view: View, position: Int, obj: Any) {
            (view as ViewPager).removeView(obj as RelativeLayout)
        }

        override fun getCount(): Int {
            return if (cursor == null) 0 else cursor.count

        }

        /**
         * Moves the shared cursor to the row, composes its page and adds the layout to the pager.
         * A row whose image fails to decode shows a spinner and requests template images unless a
         * refresh is already pending; a null image string leaves both views as inflated.
         */
        @SuppressLint("Range")
        override fun instantiateItem(view: View, position: Int): Any {
            var position = position
            // The pager asks only for positions below getCount, so the remainder leaves them
            // unchanged, e.g. 2 of 3 stays 2.
            position = position % cursor!!.count
            cursor.moveToPosition(position)
            val mainLayout: View = inflater.inflate(R.layout.scaled_image_layout, null)
            val frameLayout = mainLayout as RelativeLayout
            val progress: ProgressBar = frameLayout.findViewById(R.id.imageDownloadProgress)
            val imageView: ImageView = frameLayout.findViewById(R.id.imageview)
            val pageNo = cursor.getInt(cursor.getColumnIndex("page_no"))
            val encodedBackground = cursor.getString(cursor.getColumnIndex("page_image"))
            if (encodedBackground != null) {
                val originalBackground = getBitmap(encodedBackground)
                if (originalBackground != null) {
                    val finalBitmap = drawPageOverlay(originalBackground, pageNo)
                    imageView.visibility = View.VISIBLE
                    progress.visibility = View.GONE
                    imageView.setImageBitmap(finalBitmap)
                    // Holds the most recently built page, which can be a neighbour rather than the
                    // shown page, since the pager also builds pages beside the current one.
                    currentBitmap = finalBitmap
                } else {
                    imageView.visibility = View.GONE
                    progress.visibility = View.VISIBLE
                    if(!loadingPages)
                        refreshTemplateImage()
                }
            }
            // A failure to add is swallowed, and the layout is still returned as the page key.
            try {
                (view as ViewPager).addView(frameLayout)
            } catch (e: Exception) {
            }
            return frameLayout
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    /**
     * Only the template refresh call, id 159, rebuilds the pager; other calls reach just the base
     * class.
     */
    override fun onSuccess(props: Response<*>?, callID: Long) {
        super.onSuccess(props, callID)

        if (callID == 159L) reloadAfterRefresh()
    }
}
