/*
 * Image-loader callback that, when a bitmap finishes loading, saves it with PhotoSaver for the
 * form and then sends a document photo update with the display URI, saved URI and gallery flag. A
 * null bitmap skips both steps, and any exception is printed, not rethrown.
 */
package app.form.model

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import api.FormBayApi as RequestManager
import app.photo.PhotoSaver
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

class PhotoSaveListener(
    private val documentId: Int,
    private val formId: Int,
    private val context: Context
) : SimpleImageLoadingListener() {

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        try {
            loadedImage?.let {
                val result = PhotoSaver().savePhoto(context, formId, it)

                RequestManager.getInstance().DocumentPhotoUpdate(
                    context,
                    formId,
                    documentId,
                    result.displayUri,
                    result.savedUri,
                    result.documentSavedInGallery
                )

                // The superclass callback runs only after a non-null bitmap has been saved and
                // reported.
                super.onLoadingComplete(imageUri, view, loadedImage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
