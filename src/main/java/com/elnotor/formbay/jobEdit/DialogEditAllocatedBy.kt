/*
 * An activity that fills a layout with the retailer fields of the inherited form and a header
 * built from the form type and id. The logo URL is loaded through Glide as a bitmap and wrapped in
 * a circular drawable, and the job_client image is used when the URL is empty or the load fails.
 * The call and message buttons read the phone number back from the text views that setupViews
 * filled, so those handlers act on what is on screen. The binding must be set in onCreate before
 * initViews runs, because every other method reads it.
 */
package com.elnotor.formbay.jobEdit

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.elnotor.formbay.R
import com.elnotor.formbay.formediting.BaseFormEditing
import app.databinding.SummaryBaseBinding as DialogJobEditRetailerInfoBinding
import app.photo.FormHeaders
import app.target.BitmapTarget

// Shows the retailer's contact details with call and message actions
class DialogEditAllocatedBy : BaseFormEditing(), View.OnClickListener {


    private lateinit var binding: DialogJobEditRetailerInfoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_job_edit_retailer_info)
        initViews()
    }


    private fun initViews() {
        binding.header.backNormal.setOnClickListener {
            formbayBackButtonPressed()
        }
        binding.header.formHeader.text = getString(R.string.client_details)
        // Builds the id line from the form type and form id. The `!!` throws if the form has no
        // type.
        binding.header.formHeaderId.text = FormHeaders.headerText(
            this,
            isVeecs,
            form.formType!!, formId
        )
        binding.btnCall.setOnClickListener(this)
        binding.btnMsg.setOnClickListener(this)
        setupViews()
    }

    @SuppressLint("Range")
    fun setupViews() {
        binding.lblRetailer.text = form.retailerCompany
        binding.txtClientName.text = form.retailerName
        val imageUrl = form.retailerLogo
        loadCircularLogo(imageUrl, binding.clientImage)
        binding.txtRetailerMobile.text = form.retailerPhone
        binding.txtEmail.text = form.retailerEmail
    }

    /**
     * Fixes isCircular to true, so every logo on this screen is drawn as a circle.
     */
    private fun loadCircularLogo(imageUrl: String?, imageView: ImageView?) {
        loadLogo(imageUrl, imageView, true)
    }

    private fun loadLogo(imageUrl: String?, imageView: ImageView?, isCircular: Boolean) {
        // When the URL is null or empty, no Glide request is made and the placeholder is shown
        // right away.
        if (imageUrl == null || imageUrl.isEmpty()) {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.job_client)
            }
        } else {
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(object : BitmapTarget() {
                    // Left empty, so the view keeps its last drawable when Glide clears the
                    // request.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Wraps the loaded bitmap in a drawable that uses this activity's
                        // resources, so it is scaled for the screen density.
                        val drawable =
                            RoundedBitmapDrawableFactory.create(resources, resource)
                        if (isCircular) {
                            drawable.isCircular = true
                        }
                        imageView!!.setImageDrawable(drawable)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        imageView?.setImageResource(R.drawable.job_client)
                    }
                })
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_call -> {
                // Takes the number from the displayed text, which setupViews copied from
                // form.retailerPhone.
                val number = binding.txtRetailerMobile.text.toString()
                callUs(number)
            }

            R.id.btn_msg -> {
                val number = binding.txtRetailerMobile.text.toString()
                // The message text passed on is the displayed retailer name, not a separate
                // message field.
                val message = binding.txtClientName.text.toString()
                sendMessage(number, message)
            }
        }
    }
}
