// Part of the barcode engine stand-ins (ML Kit barcode-scanning and Play services vision are not
// served here): they hand the picture on to ZXing (served), which does the decoding. Like those
// engines, it finds codes whichever way up they are: the upright picture is tried first, then the
// picture turned a quarter.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ZxingHandOff {
    private ZxingHandOff() {
    }

    /** Decodes every code of the given formats (all formats when null) in an ML Kit image. */
    public static List<Result> decode(InputImage image, Collection<BarcodeFormat> formats) {
        int w = image.getWidth(), h = image.getHeight();
        byte[] luminance;
        if (image.getBitmapInternal() != null) {
            luminance = luminance(image.getBitmapInternal());
        } else {
            Image.Plane y = image.getMediaImage().getPlanes()[0];
            ByteBuffer buffer = y.getBuffer();
            luminance = new byte[w * h];
            for (int row = 0; row < h; row++) {
                buffer.position(row * y.getRowStride());
                buffer.get(luminance, row * w, w);
            }
        }
        int turns = image.getRotationDegrees() / 90 % 4;
        for (int i = 0; i < turns; i++) {
            luminance = turn(luminance, w, h);
            int t = w;
            w = h;
            h = t;
        }
        return decode(luminance, w, h, formats);
    }

    /** Decodes every code of the given formats (all formats when null) in a bitmap. */
    public static List<Result> decode(Bitmap bitmap, Collection<BarcodeFormat> formats) {
        return decode(luminance(bitmap), bitmap.getWidth(), bitmap.getHeight(), formats);
    }

    private static List<Result> decode(byte[] luminance, int w, int h, Collection<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (formats != null) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, w, h, 0, 0, w, h, false);
                return Arrays.asList(reader.decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints));
            } catch (NotFoundException notFound) {
                luminance = turn(luminance, w, h);
                int t = w;
                w = h;
                h = t;
            }
        }
        return Arrays.asList();
    }

    private static byte[] luminance(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] luminance = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luminance[i] = (byte) (((c >> 16 & 0xFF) * 299 + (c >> 8 & 0xFF) * 587 + (c & 0xFF) * 114) / 1000);
        }
        return luminance;
    }

    /** Turns a w x h luminance picture a quarter clockwise. */
    private static byte[] turn(byte[] luminance, int w, int h) {
        byte[] turned = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) turned[x * h + (h - 1 - y)] = luminance[y * w + x];
        }
        return turned;
    }
}
