/*
 * Downloads the profile image synchronously from `imageUrl` and saves it in the profile directory
 * under `photoName` as text. It then stores the directory path, not the file path, in
 * `profile_local_path` and notifies the activity.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import app.photo.PhotoSaver
import com.elnotor.formbay.app.FormBayApplication
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.File

class ProfilePhotoRequest(
    ctx: Context,
    private val photoName: Int,
    private val imageUrl: String,
) : ApiRequest() {
    init {
        loadService(ctx)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        val profilePic = ImageLoader.getInstance().loadImageSync(imageUrl)
        val profileDir = File(FormBayApplication.profileDirectory.toString())
        // When no bitmap is returned, nothing is saved, written or notified.
        if (profilePic != null) {
            PhotoSaver().savePhoto(context, profileDir, "" + photoName, profilePic)
            val values = ContentValues()
            values.put("profile_local_path", profileDir.toString())
            dbAdapter.db.update("user_detail", values, "user_name=?", arrayOf(userName!!))

            // Update the data to the activity
            notifyActivity()
        }
    }

}
