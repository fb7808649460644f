package com.elnotor.formbay

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import android.widget.EditText
import app.form.model.FormData
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.app.FormBayApplication
import com.example.pdfwriter.PDFWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.OutputStream

/** The dynamic (FB2) form of job FB5001, opened from the job, filled, checked and submitted against the backend stand-in. */
@RunWith(AppTestRunner::class)
class Fb2FormsTest {
    @get:Rule val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        StartFlowTest.signIn(app)
        waitFor { count("SELECT COUNT(*) FROM forms WHERE server_id = 5001") > 0 }
    }

    /** The job's form, opened from its row in the job's detail once the detail's fetch of the form is in. */
    private fun openForm(): Activity {
        val detail = StartFlowTest.openJob()
        waitFor { count("SELECT COUNT(*) FROM form_instances WHERE instance_id = 9001 AND template IS NOT NULL AND user_values IS NOT NULL") > 0 }
        // The sync then stores the form's page; opened before, the screens ask for it too, and each asker that finds no
        // row inserts one (FormInstancePage.save), so racing askers leave two rows and the preview two pages.
        waitFor { count("SELECT COUNT(*) FROM forminstance_page WHERE instance_id = 9001") > 0 }
        val sections = StartFlowTest.fromJob("Certificate of compliance", Fb2SectionView::class.java, detail)
        return sections
    }

    /** The form's one section, clicked in the list as a user does. */
    private fun openSection(sections: Activity): Activity = sectionScreen(sections).get()

    private fun sectionScreen(sections: Activity): org.robolectric.android.controller.ActivityController<Fb2ControlView> {
        val list = sections.findViewById<android.widget.ListView>(android.R.id.list)
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it) is app.form.model.FormSection }
        tapRow(list, row)
        val next = shadowOf(sections).nextStartedActivity
        return Robolectric.buildActivity(Fb2ControlView::class.java, next).setup()
    }

    private fun get(path: String) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(app.formBayAPI.baseUrl + path)
        .header("Authorization", "Bearer " + app.formBayAPI.accessToken).build()).execute().body()!!.string()

    private fun type(control: Activity, fieldId: Int, text: String) {
        val box = control.findViewById<View>(fieldId).findViewById<EditText>(R.id.textbox)
        box.setText(text)
        box.onFocusChangeListener.onFocusChange(box, false)
    }

    @Test
    fun fillTextNumberChoiceDateAndYesNoAndTheExpressionFollows() {
        val control = openSection(openForm())
        type(control, 1, "Sam Rivers")
        type(control, 3, "400")
        // System size is "$2 * $3": 20 panels already held, 400 W typed.
        assertEquals("8000", FormData.getInstance(false)!!.getFieldByFieldId(4)!!.value)
        // The section opened again shows the computed value (BaseControlView.prepareField).
        val again = Robolectric.buildActivity(Fb2ControlView::class.java, control.intent).setup().get()
        assertEquals("8000", again.findViewById<View>(4).findViewById<EditText>(R.id.textbox).text.toString())
        tap(control.findViewById<View>(5).findViewById(R.id.spinner)) // the choice's third row, from the list the spinner drops down
        tapRow(shadowOf(app).latestPopupWindow!!.contentView as android.widget.ListView, 2)
        tap(control.findViewById<View>(7).findViewById(R.id.radio_yes))
        tap(control.findViewById<View>(6).findViewById(R.id.textbox))
        val calendar = shadowOf(control).nextStartedActivityForResult
        val picked = Intent().putExtra("global", FormData.getInstance(false)!!.getFieldByFieldId(6))
            .putExtra("commissioning_date", 1765929600000L).putExtra("should_confirm_date", true)
        shadowOf(control).receiveResult(calendar.intent, Activity.RESULT_OK, picked)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val values = FormData.getInstance(false)!!
        assertEquals(listOf("Sam Rivers", "2", "true", "1765929600"), listOf(1, 5, 7, 6).map { values.getFieldByFieldId(it)!!.value })
    }

    @Test
    fun aDatePickedAfterThePhoneTurnsIsSentWithTheForm() {
        val form = sectionScreen(openForm())
        tap(form.get().findViewById<View>(6).findViewById(R.id.textbox))
        val calendar = shadowOf(form.get()).nextStartedActivityForResult
        form.recreate() // the phone turned while the calendar was open
        val picked = Intent().putExtra("global", FormData.getInstance(false)!!.getFieldByFieldId(6))
            .putExtra("commissioning_date", 1765929600000L).putExtra("should_confirm_date", true)
        shadowOf(form.get()).receiveResult(calendar.intent, Activity.RESULT_OK, picked)
        form.get().onBackPressed()
        waitFor { get("fb2/values/9001").contains("1765929600") }
    }

    @Test
    fun aFormTheServerHoldsNoAssignmentOfIsStoredClosed() {
        ReflectionHelpers.getField<com.google.gson.JsonObject>(backend, "data").getAsJsonArray("formsets")[0].asJsonObject
            .add("assigned", com.google.gson.JsonObject()) // the form set's assignment list comes back empty
        StartFlowTest.openJob()
        waitFor { count("SELECT COUNT(*) FROM form_instances WHERE instance_id = 9001 AND status = 6") == 1 }
    }

    @Test
    fun anEmptyRequiredFieldBlocksSubmitWithTheFormsMessage() {
        val sections = openForm()
        tap(sections.findViewById(R.id.submit))
        // "Installer name" is required and empty, so FormValidator left the instance unvalidated.
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Please fill mandatory fields before finalizing the form" }
        assertEquals(0, count("SELECT COUNT(*) FROM form_instances WHERE instance_id = 9001 AND validated > 0"))
    }

    @Test
    fun leavingTheSectionSendsItsValuesToTheServer() {
        val control = openSection(openForm())
        type(control, 1, "Sam Rivers")
        control.onBackPressed()
        waitFor { get("fb2/values/9001").contains("Sam Rivers") }
    }

    @Test
    fun submitAndFinaliseSendsTheValuesAndClosesTheForm() {
        val sections = openForm()
        val control = openSection(sections)
        type(control, 1, "Sam Rivers")
        control.onBackPressed()
        waitFor { count("SELECT COUNT(*) FROM form_instances WHERE instance_id = 9001 AND validated > 0") > 0 }
        val again = Robolectric.buildActivity(Fb2SectionView::class.java, sections.intent).setup().get()
        tap(again.findViewById(R.id.submit))
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        waitFor { again.isFinishing }
        assertEquals("Document Completed Successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(true, get("fb2/values/9001").contains("Sam Rivers"))
        assertEquals(false, get("fb2/assignments/801").contains("\"finalise_date\":-1"))
    }

    @Test
    fun aServerEditIsKeptWhenAComputedFieldDiffersBeforeIt() {
        val control = openSection(openForm())
        type(control, 4, "8000") // the computed system size, typed over
        tap(control.findViewById<View>(7).findViewById(R.id.radio_yes))
        // Meanwhile the server's copy changes: the system size and the isolator answer.
        editOnTheServer("[{\"field_id\":2,\"value\":\"20\"},{\"field_id\":4,\"value\":\"1\"},{\"field_id\":7,\"value\":\"false\"}]")
        control.onBackPressed()
        waitFor { count("SELECT COUNT(*) FROM form_instances WHERE instance_id = 9001 AND isConflicted > 0") > 0 }
        assertTrue(get("fb2/values/9001").contains("\"false\""))
    }

    /** Changes instance 9001's values on the server, as another device does, through the stand-in's own API. */
    private fun editOnTheServer(json: String) {
        val values = okhttp3.Request.Builder().url(app.formBayAPI.baseUrl + "fb2/values/9001").header("Authorization", "Bearer " + app.formBayAPI.accessToken)
        val etag = okhttp3.OkHttpClient().newCall(values.build()).execute().use { it.header("ETag")!! }
        okhttp3.OkHttpClient().newCall(values.header("If-Match", etag).patch(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
            json)).build()).execute().close()
    }

    /** The form's page preview, opened from the sections' preview button, with its page drawn. */
    private fun openEditor(): Activity {
        // The page (id 1) is saved under the app's files dir; off a device that dir is not under /data, so
        // BaseListActivity.getBitmap reads it through the content resolver, which is told the file before it
        // arrives (told later, a page drawn first fails and the editor asks for the page again).
        val page = File(app.filesDir, "Docstore/1.jpeg")
        shadowOf(app.contentResolver).registerInputStreamSupplier(android.net.Uri.parse(page.path)) { page.inputStream() }
        val sections = openForm()
        tap(sections.findViewById(R.id.drawer_btn))
        val editor = Robolectric.buildActivity(Fb2AdvanceEditor::class.java, shadowOf(sections).nextStartedActivity).setup().get()
        val pager = editor.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        waitFor { pager.adapter!!.count == 1 && pager.findViewById<android.widget.ImageView>(R.id.imageview)?.drawable != null }
        return editor
    }

    private fun assertPdfOfOnePage(pdf: ByteArray) {
        val text = String(pdf, Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-") && text.trimEnd().endsWith("%%EOF"))
        assertEquals(1, Regex("/Type\\s*/Page\\b(?!s)").findAll(text).count())
    }

    @Test
    fun mailSendsTheFormAsAPdf() {
        val mail = openEditor().findViewById<View>(R.id.mail_photo_button)
        assertTrue(mail.isEnabled)
        tap(mail)
        var chooser: Intent? = null
        waitFor { shadowOf(mail.context as Activity).nextStartedActivity?.also { chooser = it } != null }
        val sent = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // A mail app is handed a content:// uri (a file:// one a device refuses to let leave the app) and reads the PDF through it.
        val stream = sent.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals("content", stream.scheme)
        assertPdfOfOnePage(app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
    }

    @Test
    @Config(shadows = [NoPrintService::class, NoPdfNatives::class])
    fun printWritesTheFormAsAPdfToThePrintersFile() {
        NoPrintService.adapter = null
        tap(openEditor().findViewById(R.id.print_photo_button))
        waitFor { NoPrintService.adapter != null }
        // What the print service does with the adapter: lay out on A4, then write every page to its file.
        val a4 = PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .setResolution(PrintAttributes.Resolution("300", "300 dpi", 300, 300)).build()
        NoPrintService.adapter!!.onLayout(a4, a4, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {}, Bundle())
        val file = File.createTempFile("print", ".pdf")
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE).use { destination ->
            NoPrintService.adapter!!.onWrite(arrayOf(PageRange.ALL_PAGES), destination, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {})
        }
        assertPdfOfOnePage(file.readBytes())
    }

    /** Starts the screen that parent started for a result. */
    private fun <T : Activity> child(parent: Activity, screen: Class<T>): T {
        val intent = shadowOf(parent).nextStartedActivityForResult.intent
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Back on the child screen, and what it returns handed to its parent. */
    private fun back(parent: Activity, child: Activity) {
        child.onBackPressed()
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    @Test
    fun aPhotoAddedToAFieldIsUploadedWithTheForm() {
        val control = openSection(openForm())
        tap(control.findViewById<View>(8).findViewById(R.id.btnButton))
        val photos = child(control, PhotosListActivityFB2::class.java)
        // The list opens the device camera at once; the camera returns its picture.
        val camera = shadowOf(photos).nextStartedActivityForResult
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", androidx.camera.core.StandInCamera.getScene()))
        val list = photos.findViewById<android.widget.ListView>(android.R.id.list)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the list drops clicks within 1.2 s of the start
        tapRow(list, 0)
        val display = generateSequence { shadowOf(photos).nextStartedActivity }.first { it.component?.className == FormPhotoDisplayActivityFB2::class.java.name }
        val shown = Robolectric.buildActivity(FormPhotoDisplayActivityFB2::class.java, display).setup().get()
        assertEquals(true, shown.findViewById<android.widget.ImageView>(R.id.view_image).drawable != null)
        // The photo went up as it was taken; the id the server gave it is stored with the form.
        waitFor { count("SELECT COUNT(*) FROM form_instances WHERE instance_id = 9001 AND file_ids LIKE '%9001-1%'") > 0 }
        back(control, photos)
        control.onBackPressed()
        waitFor { get("fb2/values/9001").contains("\"9001-1\"") }
    }

    @Test
    fun aPhotoTakenBeforeThePhoneTurnsStandsInTheFormField() {
        val control = openSection(openForm())
        tap(control.findViewById<View>(8).findViewById(R.id.btnButton))
        val screen = Robolectric.buildActivity(PhotosListActivityFB2::class.java, shadowOf(control).nextStartedActivityForResult.intent).setup()
        val camera = shadowOf(screen.get()).nextStartedActivityForResult
        shadowOf(screen.get()).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", androidx.camera.core.StandInCamera.getScene()))
        screen.recreate() // the phone turned
        back(control, screen.get())
        assertTrue(FormData.getInstance(false)!!.getFieldByFieldId(8)!!.value!!.contains("__formbay__photo__"))
    }

    @Test
    fun aPhotoTakenWhileThePhoneClosedTheAppStandsInTheFormField() {
        val form = sectionScreen(openForm())
        tap(form.get().findViewById<View>(8).findViewById(R.id.btnButton))
        val photos = child(form.get(), PhotosListActivityFB2::class.java)
        // Out in the camera, the phone closes the app: the form's state is kept in a parcel, as a device keeps it.
        val state = android.os.Parcel.obtain().apply { writeBundle(Bundle().also { form.pause().stop().saveInstanceState(it).destroy() }); setDataPosition(0) }
        FormData.reset()
        val camera = shadowOf(photos).nextStartedActivityForResult
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", androidx.camera.core.StandInCamera.getScene()))
        val saved = state.readBundle(javaClass.classLoader)
        val again = Robolectric.buildActivity(Fb2ControlView::class.java, form.intent).create(saved).start().restoreInstanceState(saved).postCreate(saved)
        back(again.get(), photos)
        again.resume().visible()
        assertTrue(FormData.getInstance(false)!!.getFieldByFieldId(8)!!.value!!.contains("__formbay__photo__"))
    }

    @org.robolectric.annotation.Config(qualifiers = "+xxhdpi") // a phone's pixel density, as EvidenceTest scans
    @Test
    fun aScannedSerialStandsInTheFormField() {
        val control = openSection(openForm())
        tap(control.findViewById<View>(9).findViewById(R.id.btnButton))
        val serials = child(control, SerialListFb2::class.java)
        // The list opens the scanner at once; its camera sees a linear barcode of the serial.
        androidx.camera.core.StandInCamera.setScene(StartFlowTest.barcode("INV-7788"))
        val scanner = child(serials, com.elnotor.formbay.barcodeScanner.BarcodeScannerActivity::class.java)
        waitFor { texts(scanner.window.decorView).contains("INV-7788") }
        back(serials, scanner)
        back(control, serials)
        assertEquals("[\"INV-7788\"]", FormData.getInstance(false)!!.getFieldByFieldId(9)!!.value)
        control.onBackPressed()
        waitFor { get("fb2/values/9001").contains("INV-7788") }
    }

    @Test
    fun aSerialTypedByHandIsListed() {
        val control = openSection(openForm())
        tap(control.findViewById<View>(9).findViewById(R.id.btnButton))
        val serials = child(control, SerialListFb2::class.java)
        tap(serials.findViewById(android.R.id.icon1)) // the header's add button
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.serial_edit).setText("INV-5566")
        tap(dialog.findViewById(R.id.ok_btn))
        assertEquals("INV-5566", StartFlowTest.row(serials.listView, 0).findViewById<android.widget.TextView>(android.R.id.text1).text.toString())
    }

    /** Signs field 10's pad with one stroke and hands the result back to the form; returns the pad. */
    private fun signField10(control: Activity): com.elnotor.formbay.signaturePad.SignaturePad {
        tap(control.findViewById<View>(10).findViewById(R.id.btnButton))
        val signature = child(control, com.elnotor.formbay.signature.SignatureForFB2FormActivity::class.java)
        val pad = signature.findViewById<com.elnotor.formbay.signaturePad.SignaturePad>(R.id.signature_view)
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, x) in listOf(android.view.MotionEvent.ACTION_DOWN to 50f, android.view.MotionEvent.ACTION_MOVE to 200f, android.view.MotionEvent.ACTION_UP to 350f))
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, 100f, 0))
        tap(signature.findViewById(R.id.continue_button_in_signature_layout))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        shadowOf(control).receiveResult(signature.intent, shadowOf(signature).resultCode, shadowOf(signature).resultIntent)
        return pad
    }

    @Test
    fun aSignatureDrawnOnThePadStandsInTheFormField() {
        val control = openSection(openForm())
        signField10(control)
        assertEquals("[[[50,100],[200,100],[350,100]]]", FormData.getInstance(false)!!.getFieldByFieldId(10)!!.value)
        control.onBackPressed()
        waitFor { get("fb2/values/9001").contains("[50,100]") }
    }

    @Test
    fun untickingASignaturesConflictRestoresItsOwnSize() {
        val control = openSection(openForm())
        val pad = signField10(control)
        val own = listOf(pad.width, pad.height)
        // Meanwhile the server's copy gets another signature of two strokes, on a pad of another size.
        editOnTheServer("[{\"field_id\":10,\"value\":\"[[[1,1],[9,9]],[[2,2],[8,8]]]\",\"width\":120,\"height\":60}]")
        control.onBackPressed()
        waitFor { count("SELECT COUNT(*) FROM form_instances WHERE instance_id = 9001 AND isConflicted > 0") > 0 }
        val again = openSection(openForm()) // opened anew from the job, with the server's values beside its own
        val box = again.findViewById<View>(10).findViewById<android.widget.CheckBox>(R.id.checkboxConflcited)
        tap(box) // the server's signature
        tap(box) // back to the installer's own
        val field = FormData.getInstance(false)!!.getFieldByFieldId(10)!!
        assertEquals(own, listOf(field.get_Signature_Width(), field.get_Signature_Height()))
    }
}

/** Robolectric has no print service: the job's adapter is kept for the test to drive. */
@Implements(PrintManager::class)
class NoPrintService {
    companion object { var adapter: PrintDocumentAdapter? = null }

    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? = null.also { Companion.adapter = adapter }
}

/** PdfDocument has no native part under Robolectric: each page is drawn on a bitmap and written by the PDFWriter stand-in. */
@Implements(PdfDocument::class)
class NoPdfNatives {
    private val writer = PDFWriter()
    private val pages = ArrayList<Bitmap>()

    @Implementation
    fun __constructor__() {}

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        if (pages.isNotEmpty()) writer.newPage()
        pages.add(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888))
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java, ReflectionHelpers.ClassParameter.from(Canvas::class.java, Canvas(pages.last())),
            ReflectionHelpers.ClassParameter.from(PdfDocument.PageInfo::class.java, info))
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) = writer.addImageKeepRatio(0, 0, 595, 842, pages.last())

    @Implementation
    fun writeTo(out: OutputStream) = out.write(writer.asString().toByteArray(Charsets.ISO_8859_1))

    @Implementation
    fun close() {}
}
