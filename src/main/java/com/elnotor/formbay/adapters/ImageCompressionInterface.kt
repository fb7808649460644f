/*
 * Declares a callback that takes attachment data and a thumbnail view for compression.
 */
package com.elnotor.formbay.adapters

import com.formbay.materialdesign.widgets.SelectableRoundedImageView

interface ImageCompressionInterface {
    fun applyImageCompression(attachmentData: String?, document_thumbnail: SelectableRoundedImageView?)
}
