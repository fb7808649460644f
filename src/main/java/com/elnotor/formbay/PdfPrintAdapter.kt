/*
 * Prints a fixed set of bitmaps as a PDF through the Android print framework, one bitmap per page.
 * The framework calls onLayout first; it rebuilds the PrintedPdfDocument for the new attributes,
 * remembers them, and reports the page count. onWrite then draws every page inside the requested
 * ranges, writes the document to the destination descriptor and closes it. It reports back the
 * compacted ranges of the pages it actually wrote. The document, the last attributes and
 * pageIndexes are shared between these callbacks, so onWrite depends on a prior onLayout having
 * stored attributes.
 */
package com.elnotor.formbay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import android.util.SparseIntArray
import java.io.FileOutputStream
import java.io.IOException

/**
 * bitmapList is read by page index in drawPage, so it must hold at least pageCount bitmaps.
 */
class PdfPrintAdapter(
    ctx: Context,
    private val pageCount: Int,
    bitmapList: ArrayList<Bitmap>
) : PrintDocumentAdapter() {
    private val context: Context = ctx
    private val bitmaps: ArrayList<Bitmap> = bitmapList
    /**
     * Maps write order (0, 1, 2…) to the source page index written at that position, so its values
     * come out in ascending page order.
     */
    private val pageIndexes = SparseIntArray()
    private var pdfDocument: PrintedPdfDocument? = null
    private var lastAttributes: PrintAttributes? = null
    /**
     * numSpans always ends up as 1, so the result equals pageCount, e.g. ceil(5 / 1) = 5; a
     * pageCount of zero or less makes onLayout fail.
     */
    private fun computePageCount(): Int {
        var numSpans = 1
        numSpans = Math.max(1, numSpans)
        return Math.ceil(pageCount.toDouble() / numSpans.toDouble()).toInt()
    }

    /**
     * Folds the written page indexes into inclusive ranges, e.g. 0,1,2,5 becomes [0,2] and [5,5];
     * returns null when nothing was written.
     */
    private fun toPageRanges(pageIndexes: SparseIntArray): Array<PageRange>? {
        val pageRanges: MutableList<PageRange> = ArrayList()
        val sortedCount = pageIndexes.size()
        var start = 0
        var end = 0
        var previous = 0
        var i = 0
        while (i < sortedCount) {
            start = pageIndexes.valueAt(i)
            end = start
            previous = start
            i++
            // Extend the range while consecutive indexes differ by at most one
            while (i < sortedCount && pageIndexes.valueAt(i) - previous <= 1) {
                end = pageIndexes.valueAt(i)
                previous = end
                i++
            }
            pageRanges.add(PageRange(start, end))
        }
        return if (pageRanges.size > 0) {
            pageRanges.toTypedArray()
        } else null
    }

    /**
     * @param pageRanges Requested page ranges
     * @param pageIndex  Page index
     * @return true if a page should be printed, false if not
     */
    private fun isPageSelected(pageRanges: Array<PageRange>, pageIndex: Int): Boolean {
        // Both bounds are inclusive: the range [2,4] selects pages 2, 3 and 4.
        for (pageRange in pageRanges) {
            if (pageRange.start <= pageIndex) {
                if (pageRange.end >= pageIndex) {
                    return true
                }
            }
        }
        return false
    }

    private fun drawPage(mPage: PdfDocument.Page, pageIndex: Int) {
        val canvas = mPage.canvas
        val bitmap = bitmaps[pageIndex]
        // A null source rect draws the whole bitmap, scaled to fill the page's content rect, so
        // aspect ratio follows the rect rather than the bitmap.
        canvas.drawBitmap(bitmap, null, mPage.info.contentRect, null)
    }

    override fun onLayout(
        oldAttributes: PrintAttributes,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        metadata: Bundle
    ) {
        // Any document from an earlier layout is closed before being replaced so its resources are
        // released.
        pdfDocument?.close()
        // Kept so onWrite can rebuild the document after a previous write has closed and cleared
        // it.
        lastAttributes = newAttributes
        pdfDocument = PrintedPdfDocument(context, newAttributes)
        val newPageCount = computePageCount()
        if (newPageCount > 0) {
            val info = PrintDocumentInfo.Builder("printed_file.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(newPageCount)
                .build()
            // The layout is always reported as changed, which makes the framework request a new
            // write.
            callback.onLayoutFinished(info, true)
        } else {
            callback.onLayoutFailed("Page count calculation failed.")
        }
    }

    override fun onWrite(
        pageRanges: Array<PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        // Cleared so ranges reported for this write never include pages from an earlier one.
        pageIndexes.clear()
        if (pdfDocument == null) {
            pdfDocument = PrintedPdfDocument(context, lastAttributes!!)
        }
        var i = 0
        while (i < pageCount) {
            if (isPageSelected(pageRanges, i)) {
                pageIndexes.append(pageIndexes.size(), i)
                // The page is started before the cancel check, so on cancel it is discarded by
                // closing the whole document.
                val mPage = pdfDocument!!.startPage(i)
                if (cancellationSignal.isCanceled) {
                    callback.onWriteCancelled()
                    pdfDocument!!.close()
                    pdfDocument = null
                    return
                }
                drawPage(mPage, i)
                pdfDocument!!.finishPage(mPage)
            }
            i++
        }
        try {
            pdfDocument!!.writeTo(FileOutputStream(destination.fileDescriptor))
        } catch (ioe: IOException) {
            //Report an error
            callback.onWriteFailed(ioe.toString())
            // Returning here skips onWriteFinished; the finally block still closes the document.
            return
        } finally {
            // Runs on success and on IOException, so the document is always closed. A later write
            // builds a fresh document from the last layout's attributes.
            pdfDocument!!.close()
            pdfDocument = null
        }
        callback.onWriteFinished(toPageRanges(pageIndexes))
    }

}
