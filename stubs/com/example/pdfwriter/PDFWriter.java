// Stand-in for the PDF writer library com.example.pdfwriter (not served here): writes a real PDF
// by handing on to android.graphics.pdf.PdfDocument. Pages are A4 (595 x 842 points) and, as in
// PDF, positions count from the page's bottom-left corner.
package com.example.pdfwriter;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PDFWriter {
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;

    private final PdfDocument document = new PdfDocument();
    private PdfDocument.Page page;
    private int pageCount;

    public PDFWriter() {
        newPage();
    }

    public void newPage() {
        if (page != null) document.finishPage(page);
        page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, ++pageCount).create());
    }

    /** Draws the bitmap as large as fits in the box, keeping its proportions. */
    public void addImageKeepRatio(int left, int bottom, int width, int height, Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return;
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        float top = PAGE_HEIGHT - bottom - h;
        page.getCanvas().drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), null);
    }

    /** Finishes the document and returns its bytes, one character per byte. */
    public String asString() {
        if (page != null) {
            document.finishPage(page);
            page = null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            document.writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            document.close();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
