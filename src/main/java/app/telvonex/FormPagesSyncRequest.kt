/*
 * Makes sure each page of a form instance's template has a locally stored image. loadApiRequest
 * first parses the instance's template JSON into pages, then syncPages looks up each page's row in
 * forminstance_page. A page with no row is downloaded and inserted. A page whose stored image URI
 * yields no cursor or no row is downloaded again and its row is updated. currentPageId is shared
 * state set before each download and read by savePageImage as the file name.
 */
package app.telvonex

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import app.form.model.LongArrayUtils
import app.photo.PhotoSaver
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.FormInstancePage
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.File

class FormPagesSyncRequest(ctx: Context, requestId: Long, private val instanceId: Long) : ApiRequest() {

    private var pages: ArrayList<PageItem>? = null
    private var currentPageId:String?=null

    init {
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     * Returns true only when the query gives a cursor with at least one row; a null cursor counts
     * as missing, and the cursor is closed in both cases.
     */
    private fun isUriPresent(uri: Uri): Boolean {
        val contentResolver: ContentResolver = context.getContentResolver()
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null, null)
        return if (cursor == null) {
            false
        } else {
            try {
                cursor.moveToFirst()
            } finally {
                cursor.close()
            }
        }
    }

    private suspend fun syncPages() {

        // If no template was found or parsing failed before the list was created, pages is null
        // and nothing is synced.
        for (pageItem in pages ?: return) {
            var pageServerId: String?=null
            var pageUrl:String?=null;
            var pageImage:String?=null;

            // The template's page id is matched against the page_Server_id column.
            val whereArgs = arrayOf("" + instanceId, pageItem.pageId)
            val cursor = database!!.query("forminstance_page", null, "instance_id=? and page_Server_id=?",
                    whereArgs, null, null, null)
            if (cursor.moveToFirst()) {
                pageServerId = cursor.getString(cursor.getColumnIndex("page_Server_id"))
                pageUrl = cursor.getString(cursor.getColumnIndex("page_url"))
                pageImage = cursor.getString(cursor.getColumnIndex("page_image"))

            }
            cursor.close()

            // For example, page "p1" with a row whose image URI yields no cursor is fetched from
            // the stored URL and updated; a row with a null image is left alone.
            if (pageServerId != null && pageUrl != null) {
                if (pageImage != null) {
                    if (!isUriPresent(Uri.parse(pageImage))) {
                        currentPageId = pageServerId
                        downloadPageImage(pageItem, pageUrl, false);
                    }
                }
            } else {
                currentPageId = pageItem.pageId
                downloadPageImage(pageItem, pageItem.pageUrl!!, true);
            }
        }
    }

    /**
     * currentPageId is reset to the template page id here, so the saved file name never depends on
     * what the caller set. Exceptions are printed and swallowed, so syncPages moves on to the next
     * page and no notification is sent for the failed one.
     */
    suspend private fun downloadPageImage(pageItem: PageItem, contentUri: String, isNewPage: Boolean) {

        val response: Response<*>?
        try {
            currentPageId = pageItem.pageId
            response = formBayAPI.getTemplateImage(contentUri)
            val savedFileUri = savePageImage(response)
            if (savedFileUri != null) {
                val page = FormInstancePage()
                page.setInstance_id(instanceId)
                page.setPage_server_id(pageItem.pageId)
                page.setPage_url(pageItem.pageUrl)
                page.setPage_image(savedFileUri)
                // Only new pages get page_no, their template position; existing rows keep theirs.
                if (isNewPage) {
                    page.setPage_no(pageItem.pageNo)
                    page.save(database!!, false)
                } else page.update(database!!)

            }
            // The activity is notified even when the image could not be saved and no row was
            // written.
            notifyActivity(response)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the body, bitmap or template directory is null or saving throws; the body
     * is closed in every case.
     */
    private fun savePageImage(response: Response<*>): String? {
        var photoUri: Uri? = null
        val body = response.body() as ResponseBody?
        try {
            val b = BitmapFactory.decodeStream(body!!.byteStream())
            val saver = PhotoSaver()
            val dir: File? = FormBayApplication.fb2TemplateDirectory
            photoUri = saver.savePhoto(context, dir!!, "${currentPageId}.jpeg", b!!).photoUri
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            body?.close()
        }
        return photoUri?.toString()
    }

    /**
     * pageNo is the zero-based position in the "pages" array, so the third entry gets 2. Because
     * the list is assigned before the loop, a JSONException partway through leaves the pages
     * parsed so far.
     */
    private fun loadPagesFromTemplate() {
        val cursor = database!!.query("form_instances", arrayOf<String>("template"), "instance_id=?",
                arrayOf<String>("" + instanceId), null, null, null)
        var template: String? = null
        if (cursor.moveToFirst()) {
            template = cursor.getString(0)
        }
        cursor.close()
        if (template != null) {
            try {
                val jObject = JSONObject(template)
                val jPages = jObject.getJSONArray("pages")
                pages = ArrayList()
                val pagesLen = jPages.length()
                for (ii in 0 until pagesLen) {
                    val obj = jPages.getJSONObject(ii)
                    val pItem = PageItem()
                    pItem.pageId = obj.getString("page_id")
                    val arrLinks = obj.getJSONArray("_links")
                    pItem.pageUrl = LongArrayUtils.getLink("page",arrLinks)
                    pItem.pageNo = ii
                    pages!!.add(pItem)
                }

            } catch (jex: JSONException) {
                jex.printStackTrace()
            }

        }

    }

    suspend override fun loadApiRequest() {
        super.loadApiRequest()
        // Must run before syncPages, which reads the pages this fills.
        loadPagesFromTemplate()
        syncPages()
    }

    class PageItem {
        var pageId: String? = null
        var pageUrl: String? = null
        var pageNo:Int = 0
    }
}
