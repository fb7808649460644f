/*
 * Collects an installer's face photo and the front of their ID, shows them, and uploads them for
 * identity verification. onCreate binds the layout, reads the cancel flag and wires the clicks,
 * then requests user details (tag 117) and app settings (tag 198). Captured media arrive in
 * loadCapturedResult, which stores their paths on the inherited installerProof off the main thread
 * and then refreshes the previews and the Send button. Send builds the document list and uploads
 * it (tag 201), and onSuccess routes each response by its tag. The allowCancel flag decides
 * whether back, close or skip is offered.
 */
package com.elnotor.formbay.installerKyc

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import api.FormBayApi
import app.databinding.IdentityPhotoBindingBase
import app.installer.AbstractInstallerProofActivity
import app.photo.PdfSaveRequest
import app.photo.PhotoSaver
import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.InstallerProof
import com.elnotor.formbay.models.SkipProfileVerification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

class InstallerProofActivity : AbstractInstallerProofActivity() {

	/**
	 * Assigned in onCreate before initControls, so nothing that touches the views may run earlier.
	 */
	private lateinit var binding: IdentityPhotoBindingBase

	/**
	 * Read from the "should_allow_to_cancel" extra. When true, a close button replaces Skip, a
	 * back press leaves the screen, and skipping just finishes without counting.
	 */
	private var allowCancel = false

	/**
	 * Set when a status alert follows the tag 117 response, so dismissing that alert opens the
	 * forms list once.
	 */
	private var startFormsOnDismiss = false

	fun getIntentValues() {
		allowCancel = intent.getBooleanExtra("should_allow_to_cancel", false)
	}

	fun initControls() {

		binding.instPhoto.setOnClickListener(this)
		binding.instIdProofFront.setOnClickListener(this)
		binding.btnSend.setOnClickListener(this)
		binding.btnInstPhoto.setOnClickListener(this)
		binding.btnInstIdProofFront.setOnClickListener(this)
		binding.headerView.skipButton.setOnClickListener(this)
		binding.btnContactSupport.setOnClickListener(this)
		binding.btnInstPhoto.paintFlags = binding.btnInstPhoto.paintFlags or Paint.UNDERLINE_TEXT_FLAG
		binding.btnInstIdProofFront.paintFlags = binding.btnInstIdProofFront.paintFlags or Paint.UNDERLINE_TEXT_FLAG
		binding.txtUsername.text = "Hello ${instName()}"
		binding.btnContactSupport.paintFlags = binding.btnContactSupport.paintFlags or Paint.UNDERLINE_TEXT_FLAG

		// Sets the first button state from any proofs installerProof already holds.
		updateSubmitEnabled()
	}

	private fun addProofPhotosToDocuments() {
		// Rebuilt on each send so repeated taps don't duplicate entries. The selfie comes first,
		// then the proof, and null paths are left out.
		installerProof.documentList = ArrayList<InstallerProof.ProofList>()

		val photo = installerProof.instPhoto
		if (photo != null) {
			addProofDocument(photo, "selfie")
		}
		val front = installerProof.instIdProofFront
		if (front != null) {
			addProofDocument(front, "proof")
		}
	}

	private fun addProofDocument(path: String, type: String) {
		val proof = InstallerProof.ProofList()
		proof.key = type
		proof.value = path
		// Relies on addProofPhotosToDocuments having created the list just before.
		installerProof.documentList!!.add(proof)
	}

	override fun loadCapturedResult(uri: Uri?, isPhoto: Boolean) {
		super.loadCapturedResult(uri, isPhoto)
		// Runs on IO because copying a PDF or importing a gallery image touches files. setupViews
		// and updateSubmitEnabled switch back to Main themselves.
		CoroutineScope(Dispatchers.IO).launch {
			var path: String? = null
			if (isPhoto) {
				// A face-detector result is kept as its URI string, with no copy.
				path = uri.toString()
				savePhotoPath(path)
			} else {
				// shouldSavePdf picks a PDF copy over an image import, and it is cleared after
				// either outcome of the copy.
				if (shouldSavePdf) {
					// A PDF that cannot be copied is not kept as a proof.
					val toPdf = try {
						PhotoSaver().savePdf(
							PdfSaveRequest(
								this@InstallerProofActivity,
								uri,
								null,
								FormBayApplication.installerProofDirectory(this@InstallerProofActivity)
							)
						)
					} catch (e: IOException) {
						e.printStackTrace()
						shouldSavePdf = false
						// Leaves the coroutine without storing a path or refreshing any views.
						return@launch
					}
					path = toPdf.savedUri
					shouldSavePdf = false
				} else {
					path = saveGalleryImportedPhoto(
						uri,
						FormBayApplication.installerProofDirectory(this@InstallerProofActivity)
					)
				}
				
				saveIdProofFront(path!!)
			}
			// Refreshes only when a path was stored; a failed PDF copy never gets this far.
			if (path != null) {
				setupViews()
				updateSubmitEnabled()
			}
		}
	}

	fun saveIdProofFront(value: String?) {
		installerProof.instIdProofFront = value
	}

	fun savePhotoPath(value: String?) {
		installerProof.instPhoto = value
	}

	private fun openVerificationComplete() {
		startActivity(Intent(this, InstallerVerificationCompleteActivity::class.java))
		finish()
	}

	override fun onBackPress() {
		// Captured proofs are discarded only when the back press leaves the screen.
		if (canCancel()) {
			// Clears the captured proofs before the base class handles leaving.
			installerProof.reset()
			super.onBackPress()
		}
	}

	private fun openPreviewActivity(imageUrl: String, headerText: String, cls: Class<*>) {
		val intent = Intent(this, cls)
		intent.putExtra("imageUrl", imageUrl)
		intent.putExtra("headerText", headerText)
		startActivity(intent)
	}

	private fun scrollToBottom(context: InstallerProofActivity) {
		// Scrolls the given activity's scroll view to its bottom edge.
		context.binding.scrollLayout.fullScroll(View.FOCUS_DOWN)
	}

	private fun setCloseButtonVisible(visible: Boolean) {
		if (visible) {
			binding.headerView.backClickArea.visibility = View.VISIBLE
			binding.headerView.backButton.setBackgroundResource(R.drawable.close_icon_white)
		} else {
			binding.headerView.backClickArea.visibility = View.GONE
		}
	}

	/**
	 * Three states. Cancel allowed shows only the close button. A reached skip limit hides Skip
	 * and shows Contact Support. Otherwise Skip is shown and both of the others are hidden.
	 */
	private fun updateSkipSection() {
		if (canCancel()) {
			binding.headerView.skipButton.visibility = View.GONE
			setCloseButtonVisible(true)
			setSkipSectionVisible(false)
		} else if (isSkipLimitReached()) {
			binding.headerView.skipButton.visibility = View.GONE
			setSkipSectionVisible(true)
			setCloseButtonVisible(false)
		} else {
			binding.headerView.skipButton.visibility = View.VISIBLE
			setSkipSectionVisible(false)
			setCloseButtonVisible(false)
		}
	}

	private fun canCancel(): Boolean {
		return allowCancel
	}

	fun updateSubmitEnabled() {
		CoroutineScope(Dispatchers.Main).launch {
			val submit = binding.btnSend
			val photo = installerProof.instPhoto
			val front = installerProof.instIdProofFront
			// Both proofs must be non-blank. For example, photo set and front "" leaves Send
			// disabled.
			submit.isEnabled = !photo.isNullOrBlank() && !front.isNullOrBlank()
		}
	}

	private fun isSkipLimitReached(): Boolean {
		val maxSkip = formBayApplication.profileVerification.maxSkip
		// The limit counts as reached if either count hits maxSkip. For example, with maxSkip 3,
		// local 1 and server 3, it returns true.
		return formBayApplication.profileVerification.attemptedLocalSkip >= maxSkip ||
				formBayApplication.profileVerification.attemptedSkipFromServer >= maxSkip
	}

	private fun setSkipSectionVisible(visible: Boolean) {
		if (visible) {
			binding.btnContactSupport.visibility = View.VISIBLE
		} else {
			binding.btnContactSupport.visibility = View.GONE
		}
	}

	private fun launchFaceDetector() {
		val launchIntent = Intent(this, InstallerFaceDetectorActivity::class.java)
		launchIntent.putExtra("type", "installer_photo")
		pickMediaResultLauncher.launch(launchIntent)
	}

	private fun skipVerification() {
		if (canCancel()) {
			finish()
			return
		}

		// Counting the skip, calling the server and reloading verification details run in the
		// background. The forms list opens at once without waiting for them.
		CoroutineScope(Dispatchers.IO).launch {
			val verification = SkipProfileVerification()
			verification.updateSkipCount(dbAdapter.db, userName!!)
			skipProfileVerification()
			formBayApplication.loadProfileVerificationDetail(dbAdapter.db)
		}
		startFormsListActivity()
	}

	private fun uploadProofs() {
		// Tag 201 lets onSuccess recognise this upload's response.
		FormBayApi.getInstance().uploadInstallerProofs(
			this,
			201,
			installerProof
		)
	}

	private fun getDetailsFromServer() {
		// When offline, neither request is made, so the skip section keeps the state set in
		// onCreate.
		if (isNetworkAvailable) {
			dialogUtility().showFbDialog(this)
			FormBayApi.getInstance().UserDetail(
				this,
				117,
				userName,
				userDetail()!!.lastUpdatedTime
			)
			FormBayApi.getInstance().getAppSetting(this, 198)
		}
	}

	override fun onClick(view: View?) {
		val clickedId = view?.id
		// A preview opens only when a path has been captured for that slot.
		if (clickedId == binding.instPhoto.id) {
			val instPhoto = installerProof.instPhoto
			if (instPhoto != null) {
				openPreviewActivity(
					instPhoto,
					"Installer Photo",
					PreviewImageActivity::class.java
				)
			}
		} else if (clickedId == binding.instIdProofFront.id) {
			val instIdProofFront = installerProof.instIdProofFront
			if (instIdProofFront != null) {
				openPreviewActivity(
					instIdProofFront,
					"Installer Id Front",
					PreviewImageActivity::class.java
				)
			}
		} else if (clickedId == binding.btnInstPhoto.id) {
			launchFaceDetector()
		} else if (clickedId == binding.btnInstIdProofFront.id) {
			openBottomDialog()
		} else if (clickedId == binding.headerView.skipButton.id) {
			// Greys the Skip text to show the tap registered.
			binding.headerView.skipButton.setTextColor(ContextCompat.getColor(this, R.color.light_grey))
			skipVerification()
		} else if (clickedId == binding.btnContactSupport.id) {
			callFormbaySupport()
		} else if (clickedId == binding.btnSend.id) {
			// The document list must be built before the upload reads installerProof.
			addProofPhotosToDocuments()
			uploadProofs()
			dialogUtility().showFbDialog(this)

		}
		// The base class also sees every click after this handling.
		super.onClick(view)
	}

	override fun onSuccess(response: Response<*>?, tag: Long) {
		super.onSuccess(response, tag)
		if (tag == 201L) {
			openVerificationComplete()
			// Clears the proofs after the completion screen is started; this activity has already
			// been finished.
			installerProof.reset()
		} else if (tag == 117L) {
			hideDialog()
			// Only statuses 3 and 1 raise an alert and arm startFormsOnDismiss. Any other status
			// just closes the loading dialog.
			if (formBayApplication.userDetail!!.profileStatus == 3) {
				dialogUtility().fbDialogAlert(
					this,
					"Identity Verification",
					"Identity verified by Formbay",
					true,
					"Dismiss"
				)
				startFormsOnDismiss = true
			} else if (formBayApplication.userDetail!!.profileStatus == 1) {
				dialogUtility().fbDialogAlert(
					this,
					"Identity Verification",
					"Identity under review",
					true,
					"Dismiss"
				)
				startFormsOnDismiss = true
			}

		} else if (tag == 198L) {
			hideDialog()
			// The settings response can change maxSkip, so the skip section is evaluated again.
			updateSkipSection()
		}
	}

	override fun dialogYes() {
		if (startFormsOnDismiss) {
			// The flag is cleared so later dialogs don't reopen the forms list.
			startFormsListActivity()
			startFormsOnDismiss = false
		}
		dialogNo()
		dialogUtility().hideDialog()
	}

	override fun onError(response: Response<*>?, tag: Long) {
		super.onError(response, tag)
		// Any failed request closes the loading dialog that was shown for it.
		dialogUtility().hideDialog()
	}

	private fun startFormsListActivity() {
		val intent = Intent(this, FormsListActivity::class.java)
		// CLEAR_TOP removes the activities above an existing forms list rather than stacking
		// another one.
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
		startActivity(intent)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView<ViewDataBinding>(
			this,
			R.layout.installer_proof_activity
		) as IdentityPhotoBindingBase

		getIntentValues()
		getUserNameFromPreferences()

		initControls()

		super.setupTitleBarUI()
		super.setHeaderText("Confirm Identity")
		// Uses the verification values known now. It runs again once the tag 198 settings arrive.
		updateSkipSection()
		getDetailsFromServer()
		// Schedule the scrolling to the bottom after 1 second delay
		binding.scrollLayout.postDelayed({
								  scrollToBottom(this)

							  }, 1000)
	}

	override fun onResume() {
		super.onResume()

		// Reloads the previews when returning from capture or preview screens.
		setupViews()
	}

	fun setupViews() {
		CoroutineScope(Dispatchers.Main).launch {
			if (!installerProof.instPhoto.isNullOrBlank()) {
				loadImage(installerProof.instPhoto, binding.instPhoto, false)
				binding.txtPhotoOfFace.visibility = View.GONE
			}
			if (!installerProof.instIdProofFront.isNullOrBlank()) {
				val proof = installerProof.instIdProofFront!!
				// Any path containing ".pdf" is rendered as a PDF, otherwise as an image.
				if (proof.contains(".pdf")) {
					loadPdf(proof, binding.instIdProofFront)
				} else {
					loadImage(proof, binding.instIdProofFront, false)
				}
				binding.txtFrontPhoto.visibility = View.GONE
			}
		}
	}

	companion object
}
