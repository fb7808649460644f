package app.target

import android.graphics.Bitmap
import com.bumptech.glide.request.target.CustomTarget

/**
 * Glide target that receives a loaded Bitmap at its original size; subclasses say what to do
 * with it (onResourceReady) and when the load is cleared (onLoadCleared).
 */
abstract class BitmapTarget : CustomTarget<Bitmap>()
