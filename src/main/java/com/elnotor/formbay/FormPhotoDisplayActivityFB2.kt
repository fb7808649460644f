/*
 * Shows one photo, whose path comes from the "photo_display" extra, in a zoomable view. The header
 * uses the "header_text" extra, or "Photos" when that extra is absent. The extras are read before
 * the controls are set up, because the image needs photoPath.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import com.elnotor.formbay.widgets.TouchImageView

@SuppressLint("FloatMath")
class FormPhotoDisplayActivityFB2 : BaseListActivity() {
    private var photoPath: String? = null
    private var headerTitle: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.form_photo_display_fb2)
        readIntentExtras()
        setupTitleBarUI()
        hideRefreshAndNotification()
        setFooterViewForTabletScreen()
        initializeControls()
        if (headerTitle != null) {
            setHeaderText(headerTitle)
        } else {
            setHeaderText("Photos")
        }
    }

    private fun initializeControls() {
        val photoView: TouchImageView = findViewById(R.id.view_image)
        // A missing path or a failed load is caught here, so the screen stays open with no image.
        try {
            photoView.setImageURI(Uri.parse(photoPath))
            photoView.invalidate()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // The system flags are applied again on every resume, not only when the activity is
        // created.
        addSystemFlags()
    }

    private fun readIntentExtras() {
        photoPath = getIntent().getStringExtra("photo_display")
        headerTitle = getIntent().getStringExtra("header_text")
    }
}
