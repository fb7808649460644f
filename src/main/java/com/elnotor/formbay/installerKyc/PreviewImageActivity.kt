/*
 * Shows one document: the "imageUrl" extra is the source and the "headerText" extra is the title,
 * and the back button closes the screen.
 */
package com.elnotor.formbay.installerKyc

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.ImageHeaderBinding as PreviewImageLayoutBinding
import app.installer.AbstractInstallerProofActivity

class PreviewImageActivity : AbstractInstallerProofActivity() {

    private lateinit var binding: PreviewImageLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.preview_image_layout)
        loadPreviewData()
        binding.header.backButton.setOnClickListener{finish()}
    }

    private fun loadPreviewData(){
        val imageUrl = intent.getStringExtra("imageUrl")
        val headerText = intent.getStringExtra("headerText")
        binding.header.formIdText.text = headerText
        // Throws if the intent has no "imageUrl" extra.
        loadPreview(imageUrl!!)
    }

    private fun loadPreview(url:String) {
        // Any URL that contains ".pdf" anywhere, such as "a.pdf?x=1", goes to the PDF loader.
        // Every other URL is loaded as an image with the false flag.
        if (url.contains(".pdf")) loadPdf(url,binding.imageView)
        else loadImage(url,binding.imageView,false)
    }

}
