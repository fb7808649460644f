/*
 * Encodes a Drawable resource to bytes by picking one of two injected byte transcoders from the
 * drawable's runtime type. A BitmapDrawable is unwrapped to its Bitmap, which is wrapped again as
 * a pooled Bitmap resource for the bitmap transcoder. A GifDrawable resource is passed unchanged
 * to the GIF transcoder.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class DrawableTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    /**
     * This pool backs the Bitmap resource built in the bitmap branch, so recycling that resource
     * goes through it.
     */
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableTranscoder(@NonNull BitmapPool bitmapPool,
                              @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                              @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(identity(toTranscode), options);
        }
        // Any other drawable type, such as a ColorDrawable, yields null rather than an exception.
        return null;
    }

    // Drops the type argument so the drawable resource can be handed on as a GIF resource.
    private static Resource identity(Resource res) { return res; }
}
