// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc:android-pdf-viewer is not served
// here): hands the document on to android.graphics.pdf.PdfRenderer, shows its pages one under the
// other at the view's width, opens on the default page and reports the page at the top as the
// user scrolls. A password is passed on where the platform's renderer takes one (API 35);
// a document that cannot be opened is reported to the error listener.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import java.io.File;
import java.io.IOException;

/**
 * Renders every page to a bitmap at once, synchronously inside load(), and stacks them in a
 * vertical ScrollView; the library's PDFView is a RelativeLayout that decodes the document in the
 * background and draws pages as they come into view.
 */
public class PDFView extends ScrollView {
    private interface Source {
        ParcelFileDescriptor open() throws IOException;
    }

    private final LinearLayout pages;
    private OnPageChangeListener pageChangeListener;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> getContext().getContentResolver().openFileDescriptor(uri, "r"));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int count = pages.getChildCount();
        for (int i = 0; i < count; i++) {
            if (pages.getChildAt(i).getBottom() > t) {
                showPage(i, count);
                break;
            }
        }
    }

    private void showPage(int page, int count) {
        if (page == currentPage) return;
        currentPage = page;
        if (pageChangeListener != null) pageChangeListener.onPageChanged(page, count);
    }

    public final class Configurator {
        private final Source source;
        private int defaultPage;
        private String password;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public void load() {
            pages.removeAllViews();
            pageChangeListener = onPageChange;
            currentPage = -1;
            try (ParcelFileDescriptor fd = source.open(); PdfRenderer renderer = open(fd)) {
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                int count = renderer.getPageCount();
                for (int i = 0; i < count; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView view = new ImageView(getContext());
                        view.setAdjustViewBounds(true);
                        view.setImageBitmap(bitmap);
                        pages.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                int first = Math.max(0, Math.min(defaultPage, count - 1));
                showPage(first, count);
                post(() -> {
                    if (first < pages.getChildCount()) scrollTo(0, pages.getChildAt(first).getTop());
                });
            } catch (Throwable t) {
                pages.removeAllViews();
                if (onError != null) onError.onError(t);
            }
        }

        private PdfRenderer open(ParcelFileDescriptor fd) throws IOException {
            if (fd == null) throw new IOException("Cannot open the document");
            // Below API 35 the password is dropped, so a protected document fails to open and
            // reaches onError; the library hands the password to its own PDF engine on every API
            // level.
            if (password != null && Build.VERSION.SDK_INT >= 35) {
                return new PdfRenderer(fd, new LoadParams.Builder().setPassword(password).build());
            }
            return new PdfRenderer(fd);
        }
    }
}
