/*
 * Turns a decoded Bitmap into encoded image bytes for Glide's transcode step, using a compression
 * format and quality fixed when the transcoder is built.
 */
package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    /**
     * Defaults to JPEG at quality 100, the top of the 0 to 100 range that Bitmap.compress takes.
     */
    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        // The input is recycled only after compress has written all its output, so the bitmap is
        // not released while it is still being read.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
