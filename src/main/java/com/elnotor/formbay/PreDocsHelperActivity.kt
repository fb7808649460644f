/*
 * Shows one pre-document PDF, either from a local path or Uri or after downloading it from a URL
 * given in the intent extras. onCreate reads the extras, then initViews binds the views and calls
 * loadPdf, which picks a source. Remote files go through one of two AsyncTasks: a temp file below
 * the Q path, or a pending MediaStore Downloads entry on Q and later, which ends in loadPdfUri.
 * Any load error swaps the PDF view for a password field, and a submitted password reloads from
 * pdfFile, or pdfUri when there is no file. onPause deletes the temp file unless the last load
 * failed or the file is the caller's own path.
 */
package com.elnotor.formbay

import android.annotation.TargetApi
import android.content.ContentValues
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.widgets.FormbayEditText
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * This activity helps the PreDoc documents to download
 * documents if needed and load them into the PDF view.
 * Local documents are shown without downloading.
 */
class PreDocsHelperActivity : BaseActivity(), OnPageChangeListener {

    private var pdfUrl: String? = null
    private var subName: String? = null

    private var pdfView: PDFView? = null
    /**
     * Passed to defaultPage on every load, so a password retry reopens at the last page shown.
     */
    private var currentPage: Int = 0

    private var passwordLayout: RelativeLayout? = null
    private var passwordLabel: TextView? = null
    private var passwordInput: FormbayEditText? = null

    var loadingLayout: View? = null // progress bar shown while downloading
    /**
     * From the "gallery_saved" extra; on Q and later it makes loadPdf treat pdfUrl as a content
     * Uri instead of a file path.
     */
    private var savedToGallery = false

    /**
     * Set only by MediaStoreDownloadTask; loadPdfFile falls back to it when pdfFile is null.
     */
    var pdfUri: Uri? = null // helps to know PDF Uri - if downloaded

    private var pdfFile: File? = null
    /**
     * Reset to true by each loadPdfFile call and cleared by that call's error handler, so a file
     * whose load failed survives a pause for the password retry.
     */
    private var deleteOnPause = true // used to delete after pause

    override fun onPageChanged(page: Int, pageCount: Int) {
        currentPage = page
        // For example, page 2 of a 10-page document gives the title "test 2 / 10".
        val printPage = String.format(
            "%s %s / %s",
            "test",
            page,
            pageCount
        )
        this.title = printPage
    }

    private fun readIntentExtras() {
        pdfUrl = intent.getStringExtra("pre_url")
        subName = intent.getStringExtra("sub_name")
        savedToGallery = intent.getBooleanExtra("gallery_saved", false)
    }

    private fun initViews() {
        loadingLayout = findViewById<View?>(R.id.progress_layout)
        val lblName: TextView = findViewById(R.id.txtFormid2)
        lblName.text = subName
        lblName.setTextColor(ContextCompat.getColor(this, R.color.white))

        // Setup PDF Viewer
        pdfView = this.findViewById(R.id.pdfView)
        // Setup Password add layout
        passwordLayout = this.findViewById(R.id.pdf_password_layout)
        passwordLabel = this.findViewById(R.id.lbl_password_protected)
        passwordInput = this.findViewById(R.id.txt_unlock_password)

        // Runs last, after pdfView and the password views are bound, because every load path and
        // error handler dereferences them.
        loadPdf()
    }

    // If document is already downloaded and doesn't have http data in its path
    // Otherwise, need to downloaded first and stored
    @TargetApi(Build.VERSION_CODES.Q)
    private fun loadPdf() {
        val pdfUrl1 = pdfUrl ?: return

        if (pdfUrl1.contains("http")) {
            loadingLayout?.visibility = View.VISIBLE
            if (isNetworkAvailable()) {
                downloadAndLoadPdf()
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // SDK 29 and above
                if (savedToGallery) {
                    val pdfLocalUri = Uri.parse(pdfUrl1)
                    loadPdfUri(null, pdfLocalUri)
                } else {
                    loadPdfFromPath()
                }
            } else {
                loadPdfFromPath()
            }
        }
    }


    /**
     *===========================================
     * Methods to load PDFs with/without password
     * =====================================
     */

    // Loads PDF from file, or from the Uri if there is no file
    private fun loadPdfFile(pass: String?) {
        // Re-armed before each attempt, so a successful retry lets onPause delete the temp file
        // again.
        deleteOnPause = true
        // Open file using PDFView
        if (pdfFile != null) {
            try {
                pdfView!!.fromFile(pdfFile)
                    .defaultPage(currentPage)
                    .password(pass)
                    .onPageChange(this)
                    .onError { t: Throwable ->
                        showPasswordPrompt()
                        deleteOnPause = false
                    }
                    .load()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (pdfUri != null) {
                // The MediaStore download path, where there is no File to reopen.
                loadPdfUri(pass, pdfUri!!)
            }
        }
    }

    /**
     * Unlike loadPdfFile, this error handler leaves deleteOnPause unchanged.
     */
    private fun loadPdfUri(pass: String?, pdfLocalUri: Uri) {
        try {
            pdfView!!.fromUri(pdfLocalUri)
                .defaultPage(currentPage)
                .password(pass)
                .onPageChange(this)
                .onError { t: Throwable ->
                    showPasswordPrompt()
                }
                .load()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Loads a local PDF from its file path
    private fun loadPdfFromPath() {
        try {
            pdfView!!.fromFile(File(pdfUrl!!))
                .defaultPage(currentPage)
                .password(null)
                .onPageChange(this)
                .onError { t: Throwable ->
                    showPasswordPrompt()
                }
                .load()
            // Setting pdfFile here makes this local file the one a password retry reopens; onPause
            // leaves it in place because it is the caller's own document.
            loadDownloadedFile(File(pdfUrl!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Downloads PDF from url, into the MediaStore or into a temp file depending on the version
    private fun downloadAndLoadPdf() {
        if (isVersionCodeAbove9()) {
            // isVersionCodeAbove9 picks the MediaStore route; otherwise the file is downloaded
            // into the app's temp directory.
            MediaStoreDownloadTask().execute(pdfUrl)
        } else {
            FileDownloadTask().execute(pdfUrl)
        }
    }


    /**
     * =============================
     * Downloads the PDF into device
     * according to their locations
     * for upper and below SDK 29
     * ==================================
     */

    private inner class FileDownloadTask : AsyncTask<String?, Void, File?>() {

        override fun doInBackground(vararg params: String?): File? {
            // A random UUID in the name gives each download its own file; onPause later deletes it
            // because its path never equals the URL.
            val tempFile = File(FormBayApplication.tempDirectory, "temp" + UUID.randomUUID())
            try {
                FileDownloader.downloadFile(params[0], tempFile)
                return tempFile
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // On failure onPostExecute passes null on, so loadPdfFile falls back to pdfUri, which
            // this path never sets.
            return null
        }

        override fun onPostExecute(pdfFile: File?) {
            super.onPostExecute(pdfFile)
            loadDownloadedFile(pdfFile)
            loadingLayout?.visibility = View.GONE
        }
    }

    private inner class MediaStoreDownloadTask : AsyncTask<String?, Void, Uri?>() {
        @TargetApi(Build.VERSION_CODES.Q)
        override fun doInBackground(vararg params: String?): Uri? {
            if (Build.VERSION.SDK_INT >= 29) {
                val uri = saveDownloadedPdfToMediaStore()
                // Stored so that a later password retry in loadPdfFile can reopen the same Uri.
                pdfUri = uri
                return uri
            } else {
                TODO("VERSION.SDK_INT < Q")
            }

        }

        override fun onPostExecute(pdfUrll: Uri?) {
            super.onPostExecute(pdfUrll)
            // The download may have failed
            if (pdfUrll != null) {
                loadPdfUri(null, pdfUrll)
            }
            // Hidden after both success and failure, since this runs on the UI thread whatever
            // doInBackground returned.
            loadingLayout?.visibility = View.GONE
        }

    }

    private fun loadDownloadedFile(pdfFile: File?) {
        this.title = "test"
        this.pdfFile = pdfFile
        loadPdfFile(null)
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private fun saveDownloadedPdfToMediaStore(): Uri? {
        var downloadConnection: HttpURLConnection? = null
        var pdfInputStream: InputStream? = null
        try {
            val downloadUrl: URL? = URL(this.pdfUrl)
            // Plain GET with no request body; the whole response is read into memory before it is
            // written out.
            downloadConnection = downloadUrl!!.openConnection() as HttpURLConnection
            downloadConnection.requestMethod = "GET"
            downloadConnection.doOutput = false
            downloadConnection.connect()

            pdfInputStream = downloadConnection.inputStream

            val valueContentValues = ContentValues()
            valueContentValues.put(
                MediaStore.Downloads.DISPLAY_NAME,
                UUID.randomUUID().toString()
            )
            valueContentValues.put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
            // IS_PENDING 1 keeps the new Downloads entry hidden from other apps until the bytes
            // are written and the flag is set back to 0.
            valueContentValues.put(
                MediaStore.Downloads.IS_PENDING,
                1
            )

            val uri: Uri? = contentResolver.insert(
                MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                valueContentValues
            )
            // Opened in "w" mode; the use block closes the descriptor once the bytes are written.
            contentResolver.openFileDescriptor(uri!!, "w").use {
                ParcelFileDescriptor.AutoCloseOutputStream(it).write(pdfInputStream.readBytes())
            }

            // The values are cleared so that the update changes only IS_PENDING and not the name
            // or MIME type.
            valueContentValues.clear()
            valueContentValues.put(MediaStore.Downloads.IS_PENDING, 0)
            contentResolver.update(uri, valueContentValues, null, null)

            return uri
        } catch (ex: Exception) {
            ex.printStackTrace()
            // This runs on the background thread, so the view change is posted to the UI thread.
            runOnUiThread { loadingLayout?.visibility = View.GONE }
        } finally {
            pdfInputStream?.close()
            downloadConnection?.disconnect()
        }

        return null
    }


    /**
     * ======================================
     * Password Handling for Password protected
     * PDF using PDF View
     * ======================================
     */
    private fun setPasswordPromptVisible(show: Boolean) {
        if (show) {
            passwordLayout!!.visibility = View.VISIBLE
            pdfView!!.visibility = View.GONE // pdf viewer visibility
        } else {
            passwordLayout!!.visibility = View.GONE
            pdfView!!.visibility = View.VISIBLE // pdf viewer visibility
        }

    }

    // PDF with password handling
    private fun showPasswordPrompt() {
        setPasswordPromptVisible(true)

        // The listener is set again on each failed load and reacts only to IME_ACTION_DONE; blank
        // input keeps the prompt open.
        passwordInput!!.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val userPassword = v.text.toString().trim()
                if (userPassword.isNotEmpty()) {
                    loadPdfFile(userPassword)
                    setPasswordPromptVisible(false)
                }
                // Returning false leaves the action unconsumed, so the default Done handling still
                // runs.
                return@setOnEditorActionListener false
            } else {
                return@setOnEditorActionListener false
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pre_doc_activity)
        setupTitleBarUI()
        readIntentExtras()
        initViews()
        this.hideRefreshAndNotification()
    }

    /**
     * The path check keeps a local document that was opened from its own path (pdfFile.path equals
     * pdfUrl), while downloaded temp files go.
     */
    override fun onPause() {
        super.onPause()
        if (deleteOnPause && pdfFile?.path != pdfUrl) {
            pdfFile?.delete()
        }
    }

}
