/*
 * Abstract base activity that offers a bottom-sheet dialog of capture sources (camera, gallery,
 * document scanner, PDF) and hands whatever document comes back to subclasses through
 * loadCapturedResult. onCreate registers both result launchers and builds the dialog before
 * anything can launch them. Picker results arrive through pickMediaResultLauncher and are routed
 * by a "type" extra or by MIME type, while scanner results go through scannerLauncher to
 * handleScanResult. The class can also render the first page of a PDF into an ImageView and save a
 * gallery-picked photo through PhotoSaver.
 */
package com.elnotor.formbay.installerKyc

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.elnotor.formbay.BaseActivity2
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.DocumentCaptureSourceAdapter
import app.photo.PdfDownloader
import app.photo.PhotoSaver
import app.photo.PhotoSaveParams as SavePhotoRequest
import java.io.File

/**
 * Subclasses supply the real handling by overriding handleCameraResult and loadCapturedResult,
 * which do nothing here.
 */
abstract class DocumentCaptureActivity : BaseActivity2(), View.OnClickListener,
    DocumentCaptureSourceAdapter.OnDialogItemClickListner {

    /**
     * This launcher is shared by the image and PDF pickers. It is assigned in onCreate, so
     * launching it earlier throws because the lateinit property is not yet initialized.
     */
    lateinit var pickMediaResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var scannerLauncher: ActivityResultLauncher<IntentSenderRequest>

    private var captureSourceList: RecyclerView? = null
    private var bottomDialog: Dialog? = null
    private var cancelButton: Button? = null
    /**
     * Set to true only when a scan returns at least one page, and nothing in this class resets it.
     */
    private var hasScannerResult = false
    /**
     * Set to true when a picked file with no "type" extra has the PDF MIME type, and to false for
     * an image. Other results leave it unchanged.
     */
    var shouldSavePdf = false

    private fun openCamera() {
    }

    private fun registerPickMediaLauncher() {
        pickMediaResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }

            val data = result.data ?: return@registerForActivityResult
            // The "type" extra on the returned intent picks the handler. An unrecognised non-null
            // value falls through every branch and is ignored.
            when (val requestType = data.getStringExtra("type")) {
                "click_image" -> handleCameraResult(data)
                "installer_photo" -> loadCapturedResult(data.data, isInstallerMode = true)
                null -> {
                    if (data.data != null) {
                        val uri = data.data
                        // getType can return null for an unknown URI. Then neither branch matches
                        // and the result is ignored.
                        val mimeType = uri?.let { contentResolver.getType(it) }
                        when {
                            // For example, "image/png" matches here, while "application/pdf" goes
                            // to the next branch.
                            mimeType?.startsWith("image/") == true -> {
                                shouldSavePdf = false
                                loadCapturedResult(uri, isInstallerMode = false)
                            }
                            mimeType == "application/pdf" -> {
                                shouldSavePdf = true
                                loadCapturedResult(uri, isInstallerMode = false)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun registerScannerLauncher() {
        scannerLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            handleScanResult(result)
        }
    }

    private fun setupDialog() {
        bottomDialog = Dialog(this, R.style.dialog_style)
        bottomDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomDialog?.setContentView(R.layout.documents_capture_source_list)

        val attributes = WindowManager.LayoutParams().apply {
            // Copying the current window attributes first keeps the theme's other settings. Only
            // size and gravity are overridden, so the dialog spans the width and sits at the
            // bottom.
            copyFrom(bottomDialog!!.window!!.attributes)
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        bottomDialog!!.window!!.attributes = attributes

        captureSourceList = bottomDialog?.findViewById(R.id.capture_doc_source)
        cancelButton = bottomDialog?.findViewById(R.id.btn_cancel)

        // The adapter starts with an empty list in CAMERA_MODE, and the rows it shows come from
        // the adapter itself.
        captureSourceList?.adapter = DocumentCaptureSourceAdapter(
            this,
            ArrayList(),
            DocumentCaptureSourceAdapter.CAMERA_MODE
        )
        cancelButton?.setOnClickListener(this)
    }

    fun openBottomDialog() {
        // If any permission is missing, the dialog is not shown. The user has to open it again
        // after granting.
        if (!permissionUtility().hasAllPermissions(this)) {
            permissionUtility().requestPermissions(this)
            return
        }

        setDialogVisible(true)
    }

    private fun setDialogVisible(visible: Boolean) {
        if (visible) {
            bottomDialog?.show()
        } else {
            bottomDialog?.dismiss()
        }
    }

    override fun onClick(view: View?) {
        // Taps are also gated on permissions, so without them the cancel button does not close the
        // dialog.
        if (!permissionUtility().hasAllPermissions(this)) {
            permissionUtility().requestPermissions(this)
            return
        }

        if (view!!.id == R.id.btn_cancel) {
            setDialogVisible(false)
        }
    }

    override fun onDialogItemClick(selectedIndex: Int) {
        // Positions in the capture source list: camera, gallery, scanner, PDF
        when (selectedIndex) {
            DocumentCaptureSourceAdapter.CAMERA_POSITION -> openCamera()
            DocumentCaptureSourceAdapter.GALLERY_POSITION -> importPhotoFromGalary()
            DocumentCaptureSourceAdapter.SCANNER_POSITION -> openDocumentScanner()
            DocumentCaptureSourceAdapter.PDF_POSITION -> openPdfPicker()
        }
        // Runs for every index, including one that matches no branch.
        bottomDialog?.dismiss()
    }

    private fun importPhotoFromGalary() {
        openImagePicker()
    }

    fun openDocumentScanner() {
        startDocumentScan()
    }

    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra("type", "image_media")
            // Flags are assigned rather than OR-ed, which replaces any flags already on the
            // intent.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        }
        pickMediaResultLauncher.launch(intent)
    }

    private fun openPdfPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "application/pdf"
            addCategory(Intent.CATEGORY_OPENABLE)
            // Unlike the image picker, this keeps existing flags and adds read permission only.
            flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
            putExtra("type", "pdf")
        }
        pickMediaResultLauncher.launch(intent)
    }

    private fun startDocumentScan() {
        // The start intent is fetched asynchronously and launched only on success. No failure
        // listener is attached, so a failure leaves the screen unchanged. A page limit of 1
        // matches handleScanResult reading only the first page.
        GmsDocumentScanning
            .getClient(
                GmsDocumentScannerOptions.Builder()
                    .setScannerMode(1)
                    .setResultFormats(101)
                    .setGalleryImportAllowed(true)
                    .setPageLimit(1)
                    .build()
            )
            .getStartScanIntent(this)
            .addOnSuccessListener { intentSender ->
                scannerLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why both launchers are registered here, before any launch can happen.
        super.onCreate(savedInstanceState)
        registerPickMediaLauncher()
        registerScannerLauncher()
        setupDialog()
        handleCameraOrientation()
    }

    open fun handleCameraResult(intent: Intent) {
        // No-op by default; subclasses override
    }

    open fun loadCapturedResult(data: Uri?, isInstallerMode: Boolean) {
        // No-op by default; subclasses override
    }

    private fun handleScanResult(result: ActivityResult) {
        // The scan result is parsed before the result code is checked. Both a non-OK code and an
        // unparseable intent end here silently.
        val scanResult = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
        if (result.resultCode != RESULT_OK || scanResult == null) {
            return
        }

        val scannedPages = scanResult.pages
        if (!scannedPages.isNullOrEmpty()) {
            hasScannerResult = true
            loadCapturedResult(scannedPages[0].imageUri, isInstallerMode = false)
        }
    }

    fun loadPdf(pdfFileName: String?, image: ImageView) {
        // A missing file returns quietly, leaving the ImageView as it was.
        val pdfFile = File(pdfFileName!!)
        if (!pdfFile.exists()) {
            return
        }

        // use closes the descriptor after rendering, whether it succeeds or throws.
        ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY).use { fileDescriptor ->
            renderPdfFirstPage(fileDescriptor, image)
        }
    }

    private fun renderPdfFirstPage(fileDescriptor: ParcelFileDescriptor, imageView: ImageView) {
        var pageRenderer: PdfRenderer.Page? = null
        var renderer: PdfRenderer? = null
        try {
            renderer = PdfRenderer(fileDescriptor)
            // Only page 0 is rendered. A page that throws, such as one from an empty or corrupt
            // file, goes to the catch block.
            pageRenderer = renderer.openPage(0)

            // The bitmap is sized in PDF points, so a 612×792 page needs 612·792·4 = 1,938,816
            // bytes at four bytes per pixel.
            val bitmap = Bitmap.createBitmap(
                pageRenderer.width,
                pageRenderer.height,
                Bitmap.Config.ARGB_8888
            )
            // With a null clip and null transform, the page is scaled to fill the whole bitmap.
            // The page is closed before the renderer because a renderer cannot be closed while a
            // page is open.
            pageRenderer.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            pageRenderer.close()
            renderer.close()
            imageView.setImageBitmap(bitmap)
        } catch (e: Exception) {
            // Whichever objects were opened are closed, and the ImageView is left unchanged.
            pageRenderer?.close()
            renderer?.close()
            e.printStackTrace()
        }
    }

    /**
     * Inner class, so each draft holds a reference to its enclosing activity.
     */
    protected inner class DocumentDraft {
        var bitmap: Bitmap? = null
        var documentName: String? = null
    }

    companion object

    /**
     * Returns null for a null URI. Otherwise it returns the savedUri that PhotoSaver reports for
     * the copy written under storeLocation, using the name from PhotoSaver.getFileName.
     */
    protected fun saveGalleryImportedPhoto(imageUri: Uri?, storeLocation: File): String? {
        if (imageUri == null) {
            return null
        }

        val draft = DocumentDraft()
        draft.bitmap = BitmapFactory.decodeResource(resources, R.drawable.app_icon).copy(Bitmap.Config.ARGB_8888, true)
        val fileName = PhotoSaver.getFileName(this, imageUri)
        draft.documentName = fileName

        val response = PhotoSaver().savePhoto(
            SavePhotoRequest(
                context = this,
                storeLocation = storeLocation,
                file_name = fileName,
                photoUri = imageUri
            )
        )
        return response.savedUri
    }
}
