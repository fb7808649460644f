// Stand-in for the PDF writer library com.example.pdfwriter (not served here): writes a real PDF
// itself, each image drawn on a page embedded as a JPEG. It does not hand on to
// android.graphics.pdf.PdfDocument, which has no native part under Robolectric. Pages are A4
// (595 x 842 points) and, as in PDF, positions count from the page's bottom-left corner.
package com.example.pdfwriter;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public class PDFWriter {
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;

    /** One image placed on a page: its JPEG bytes, pixel size and box in points. */
    private static class PlacedImage {
        byte[] jpeg;
        int pixelWidth, pixelHeight;
        float left, bottom, width, height;
    }

    private final ArrayList<ArrayList<PlacedImage>> pages = new ArrayList<>();

    public PDFWriter() {
        newPage();
    }

    public void newPage() {
        pages.add(new ArrayList<>());
    }

    /** Draws the bitmap as large as fits in the box, keeping its proportions. */
    public void addImageKeepRatio(int left, int bottom, int width, int height, Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return;
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        PlacedImage image = new PlacedImage();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        image.jpeg = jpeg.toByteArray();
        image.pixelWidth = bitmap.getWidth();
        image.pixelHeight = bitmap.getHeight();
        image.left = left;
        image.bottom = bottom;
        image.width = bitmap.getWidth() * scale;
        image.height = bitmap.getHeight() * scale;
        pages.get(pages.size() - 1).add(image);
    }

    /** Finishes the document and returns its bytes, one character per byte. */
    public String asString() {
        // Objects 1 and 2 are the catalog and the page tree; each page then takes its page object,
        // its content stream and one object per image.
        ArrayList<byte[]> objects = new ArrayList<>();
        objects.add(null);
        objects.add(null);
        StringBuilder kids = new StringBuilder();
        for (ArrayList<PlacedImage> page : pages) {
            int pageObject = objects.size() + 1;
            kids.append(pageObject).append(" 0 R ");
            StringBuilder content = new StringBuilder();
            StringBuilder xObjects = new StringBuilder();
            for (int i = 0; i < page.size(); i++) {
                PlacedImage image = page.get(i);
                int imageObject = pageObject + 2 + i;
                xObjects.append(String.format(Locale.US, "/Im%d %d 0 R ", i, imageObject));
                content.append(String.format(Locale.US, "q %.2f 0 0 %.2f %.2f %.2f cm /Im%d Do Q\n",
                        image.width, image.height, image.left, image.bottom, i));
            }
            objects.add(ascii(String.format(Locale.US, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %d %d] "
                    + "/Resources << /XObject << %s>> >> /Contents %d 0 R >>", PAGE_WIDTH, PAGE_HEIGHT, xObjects, pageObject + 1)));
            objects.add(stream("", ascii(content.toString())));
            for (PlacedImage image : page) {
                objects.add(stream(String.format(Locale.US, "/Type /XObject /Subtype /Image /Width %d /Height %d "
                        + "/ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode ", image.pixelWidth, image.pixelHeight), image.jpeg));
            }
        }
        objects.set(0, ascii("<< /Type /Catalog /Pages 2 0 R >>"));
        objects.set(1, ascii("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, ascii("%PDF-1.4\n"));
        long[] offsets = new long[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = out.size();
            write(out, ascii((i + 1) + " 0 obj\n"));
            write(out, objects.get(i));
            write(out, ascii("\nendobj\n"));
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (long offset : offsets) tail.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        tail.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, ascii(tail.toString()));
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] stream(String dictionary, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, ascii("<< " + dictionary + "/Length " + data.length + " >>\nstream\n"));
        write(out, data);
        write(out, ascii("\nendstream"));
        return out.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
