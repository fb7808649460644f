/*
 * Glide bitmap target for a form document photo: when a bitmap is ready it is shown in the
 * optional ImageView, saved through PhotoSaver, and the saved URIs and gallery flag are sent to
 * FormBayApi.DocumentPhotoUpdate. Any exception in this path is printed and swallowed.
 */
package app.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.telvonex.DocumentDownloader
import com.bumptech.glide.request.transition.Transition
import com.elnotor.formbay.services.FormBayService
import api.FormBayApi
import app.target.BitmapTarget

class BitmapSaveTarget (private val documentId:Int, private val formId: Int, private val context: Context,
                        private val imageView: ImageView? = null ) : BitmapTarget() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            imageView?.setImageBitmap(resource)
            val photo = PhotoSaver().savePhoto(context, formId, resource)
            FormBayApi.getInstance().DocumentPhotoUpdate(context, formId, documentId, photo.displayUri, photo.savedUri, photo.documentSavedInGallery)
            // The class comparison is exact, so a subclass of FormBayService does not match; only
            // then is an inherited request of type DocumentDownloader notified.
            if (context::class.java.equals(FormBayService::class.java)) {
                when(request!!::class.java){
                    DocumentDownloader::class.java -> {(request as DocumentDownloader?)?.notifyDownload()}
                }
            }
        }
        catch (ex: java.lang.Exception) { ex.printStackTrace()}
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

}
