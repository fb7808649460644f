/*
 * Shows the signed-in user's account details and lets them replace their profile photo. Screen
 * fields come from the shared `currentUserDetail`, which is refilled from the application before
 * each populate. A photo picked through the bottom dialog (camera or gallery) is stored into that
 * detail and sent with request 118. Success callbacks then chain by request code: 118 asks for
 * fresh details (117), 117 downloads the photo and updates street types (115), 115 updates unit
 * types (116), and 116 repopulates the screen. `onResume` shows cached data and starts the same
 * 117 chain.
 */
package com.elnotor.formbay

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ReportDetailBinding as AccountBinding
import app.photo.PhotoSaver
import app.photo.TechnicianRules
import app.validation.AddressHelper
import app.validation.FormUtils
import api.FormBayApi
import com.elnotor.formbay.installerKyc.InstallerProofActivity
import com.elnotor.formbay.bottomDialog.DialogRefreshForms
import com.elnotor.formbay.models.UserDetail
import com.elnotor.formbay.models.UserModel
import com.elnotor.formbay.utilties.AnimationPlayer
import retrofit2.Response

class AccountActivity : CameraDrawerActivity(), View.OnClickListener,
    DialogRefreshForms.RefreshFormsListener {
    /**
     * Set by the picker callback to choose how the result becomes a bitmap: decoded from the
     * picked item, or taken from the camera's returned bitmap.
     */
    private var isPhotoFromGallery = false
    /**
     * Holds either a file path (gallery below Android Q) or a saved photo's URI string; it is
     * copied into `currentUserDetail` before upload.
     */
    private var profilePhotoPath: String? = null
    private lateinit var binding: AccountBinding
    private var dialog: DialogRefreshForms? = null
    private var fromLogin: Boolean = false

    private var tooltipText: String? = null
    private var photoUri: Uri? = null
    private var photo: Bitmap? = null
    /**
     * Order matters: index 0 and 1 are the positions that `onFormsRefresh` maps to camera and
     * gallery.
     */
    private var photoOptions = arrayOf("Take Photo", "Choose From Library")
    /**
     * Registered in `onCreate` via `registerPhotoPicker`; both the camera and gallery paths launch
     * through it.
     */
    lateinit var picMediaResultLauncher: ActivityResultLauncher<Intent>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before `setupViews` and the later calls, which all reach views
        // through it.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.account) as AccountBinding

        getUserNameFromPreferences()
        setupViews()
        hideRefreshAndNotification()
        setFooterViewForTabletScreen()
        handleCameraOrientation()
        registerPhotoPicker()
    }

    /**
     * This method is responsible for populate AccountActivity with user information.
     */
    private fun populateAccountInformation() {

        // Refreshing from the application first means edits saved elsewhere show up here on every
        // resume.
        loadUserDetail()
        if (currentUserDetail != null) {

            val instPosition = currentUserDetail?.orerStatus

            // Missing names become a single space, so with first name "Ann" and no last name the
            // result is "Ann" plus two spaces.
            var firstName = if (currentUserDetail!!.firstName != null) currentUserDetail!!.firstName + " " else " "
            var lastName = if (currentUserDetail!!.lastName != null) currentUserDetail!!.lastName else " "
            val fullName = firstName + lastName


            // Restricted technicians get their order status appended in red to the name line
            // below.
            val insExpired: Boolean = TechnicianRules().isRestrictedTechnician(instPosition)

            if (insExpired)
            {
               HtmlCompat.fromHtml(fullName
                        + "(<font color=#D90909> " + instPosition + "</font>)", HtmlCompat.FROM_HTML_MODE_LEGACY)

                // Renders, for example, the name followed by "(" and the status in red, using
                // legacy HTML mode.
                binding.userNameText1.setText(
                    HtmlCompat.fromHtml(
                        instName() + "(<font color=#D90909> " + instPosition + "</font>)",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
            } else
            {
                binding.userNameText1.setText(instName())
            }

            binding.userNameText.setText(fullName)

            if (currentUserDetail!!.email != null) {
                binding.emailText.setText(currentUserDetail!!.email)
            } else {
                binding.emailText.setText("")
            }

            if (currentUserDetail!!.mobile != null) {
                binding.mobileText.setText(currentUserDetail!!.mobile)
            } else {
                binding.mobileText.setText("")
            }


            // Kotlin's nullable `equals` is false for null against "", so a null mobile stays
            // blank and only an empty string shows "Not Specified".
            if (currentUserDetail!!.mobile.equals("", ignoreCase = true)) {
                binding.mobileText.setText("Not Specified")
            }


            if (currentUserDetail!!.fax != null) {
                binding.faxText.setText(currentUserDetail!!.fax)
            } else {
                binding.faxText.setText("")
            }

            if (currentUserDetail!!.fax.equals("", ignoreCase = true)) {
                binding.faxText.setText("Not Specified")
            }

            if (currentUserDetail!!.telephone != null) {
                binding.telephoneText.setText(currentUserDetail!!.telephone)
            } else {
                binding.telephoneText.setText("")
            }



            // The address layout depends on the unit type; see `formatAddress`.
            binding.addressText.text = formatAddress()
            binding.iCodeText.text = currentUserDetail!!.iCode ?: ""
            binding.dCodeText.text = currentUserDetail!!.dCode ?: ""
            binding.eCodeText.text = currentUserDetail!!.eCode ?: ""
            binding.cecCode.text = accreditationBody()

            // The ABN text is only replaced when a non-empty value exists, otherwise the layout's
            // text stays.
            if (currentUserDetail!!.abn?.isNotEmpty() == true) {
                binding.abnText.text = currentUserDetail!!.abn
            }

            val lastUpdatedDate = currentUserDetail!!.lastUpdatedTime
            // A zero or negative timestamp means no update time is known, and the label is left
            // unchanged.
            if (lastUpdatedDate > 0) {
                val updatedDate = "Updated on: " + getDate(lastUpdatedDate)
                binding.lastupdatedTime.text = updatedDate
            }


            // Load the profile photo from its URL, or else from its local path
            try {
                // The remote URL wins over the local path when both are set; any failure while
                // loading is swallowed so the rest of the screen still shows.
                if (currentUserDetail!!.profilePhotoUrl != null) {
                    this.compressImage(currentUserDetail!!.profilePhotoUrl, binding.clientProfileImage)

                } else if (currentUserDetail!!.profilePhotoPath != null) {
                    this.compressImage(currentUserDetail!!.profilePhotoPath, binding.clientProfileImage)
                }
            } catch (e: Exception) {
            }
        }
        // Runs even when no detail is loaded, so the status icon and upload link are hidden after
        // every populate.
        hideStatusIcons()
    }

    private fun openInstallerProof()
    {
        // The extra lets the proof screen be cancelled when it is opened from here.
        val intent = Intent(this, InstallerProofActivity::class.java)
        intent.putExtra("should_allow_to_cancel", true)
        startActivity(intent)
    }


    private fun hideStatusIcons()
    {
        binding.profileStatus.setVisibility(View.GONE)
        binding.btnUploadDocument.setVisibility(View.GONE)
    }

    /**
     * The superclass handles the response first; request 118 and 401 replies get extra handling
     * here.
     */
    override fun onError(response: Response<*>?, requestCode: Long) {
        super.onError(response, requestCode)
        handleError(requestCode, response)
    }

    override fun onSuccess(response: Response<*>?, requestCode: Long) {
        super.onSuccess(response, requestCode)
        handleSuccess(requestCode, response)
    }


    /**
     * Positions follow `photoOptions`: 0 takes a photo and 1 picks from the library; other
     * positions do nothing.
     */
    override fun onFormsRefresh(pos: Int) {
        when (pos) {
            0 -> {
                this.launchCamera()
                hideDialog()
            }

            1 -> {
                val galleryIntent = Intent()
                // From Android Q the document picker is used with openable items only; older
                // versions use the plain pick action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    galleryIntent.action = Intent.ACTION_OPEN_DOCUMENT
                    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
                } else {
                    galleryIntent.action = Intent.ACTION_PICK
                }
                galleryIntent.type = "image/*"
                // Read and persistable grants let the returned URI be opened later when the picker
                // result is decoded.
                galleryIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                picMediaResultLauncher.launch(galleryIntent)

                hideDialog()
            }
        }
    }

    /**
     * Postal-style unit types print the type and number instead of a street. For example, unit
     * type "PO Box" with number "45" gives "PO Box 45, " plus the city line. A null unit type
     * matches no branch and falls to the unit, street, city form.
     */
    private fun formatAddress(): String {
        val address: String


        if (currentUserDetail!!.unitType.equals("none", ignoreCase = true)) {
            address = formatStreet() + " " + formatCityLine()
        } else if (currentUserDetail!!.unitType.equals("po box", ignoreCase = true) ||
            currentUserDetail!!.unitType.equals("ROADSIDE DELIVERY", ignoreCase = true) ||
            currentUserDetail!!.unitType.equals("CARE-OF POST OFFICE", ignoreCase = true) ||
            currentUserDetail!!.unitType.equals("RMB", ignoreCase = true)
        ) {
            address = currentUserDetail!!.unitType + " " + currentUserDetail!!.unitNo + ", " + formatCityLine()
        } else {
            address = formatUnitLine() + ", " + formatStreet() + ", " + formatCityLine()
        }

        return address
    }

    override fun onBackPress() {
        // Back always opens the forms list instead of returning to whatever screen came before.
        val intent = Intent(this, FormsListActivity::class.java)
        startActivity(intent)
    }


    /**
     * The password row opens ChangePassword; the details and address rows open
     * UpdateAccountActivity, whose info type says which section to edit: 0 for details and 4 for
     * address (the password row carries 2).
     */
    override fun onClick(view: View) {
        // Every click passes the username; a view other than the three rows listed would open
        // `UpdateAccountActivity` with no info type.
        val intent = Intent(this, if (view.id == R.id.password_detail_layout) ChangePassword::class.java else UpdateAccountActivity::class.java)
        intent.putExtra("username", userName)
        when (view.id) {
            R.id.password_detail_layout -> intent.putExtra(INFO_TYPE_EXTRA, 2)

            R.id.edit_detail -> intent.putExtra(INFO_TYPE_EXTRA, 0)

            R.id.edit_address -> intent.putExtra(INFO_TYPE_EXTRA, 4)
        }

        startActivity(intent)
    }

    /**
     * Load user detail from the application and store to `currentUserDetail`.
     */
    private fun loadUserDetail() {
        currentUserDetail = formBayApplication.userDetail
    }

    /**
     * Request a download of the profile photo.
     */
    private fun downloadProfilePhoto() {
        // Uses the detail's server id and photo URL; it is called after request 117 succeeds, so
        // both come from the freshly loaded detail.
        FormBayApi.getInstance().DownloadProfilePhotoRequest(this, currentUserDetail!!.serverId, currentUserDetail!!.profilePhotoUrl)
    }

    /**
     * Missing parts become empty strings, but the separating spaces stay. Street number "12", name
     * "High" and type "St" give "12 High St"; with no number the result is " High St".
     */
    private fun formatStreet(): String {
        var streetType: String? = ""
        var streetNo: String? = ""
        var streetName: String? = ""

        if (currentUserDetail!!.streetType != null && !currentUserDetail!!.streetType.equals("", ignoreCase = true)) {
            streetType = currentUserDetail!!.streetType
        }

        if (currentUserDetail!!.streetNo != null && !currentUserDetail!!.streetNo.equals("", ignoreCase = true)) {
            streetNo = currentUserDetail!!.streetNo
        }

        if (currentUserDetail!!.streetName != null && !currentUserDetail!!.streetName.equals("", ignoreCase = true)) {
            streetName = currentUserDetail!!.streetName
        }

        val `val` = "$streetNo $streetName $streetType"
        return `val`
    }

    private fun formatCityLine(): String {
        var postalCode: String? = ""
        var city: String? = ""
        var state: String? = ""

        // The postal code is dropped when it is only whitespace, while city and state are only
        // dropped when exactly empty.
        if (currentUserDetail!!.postalCode != null && !currentUserDetail!!.postalCode!!.isBlank()) {
            postalCode = currentUserDetail!!.postalCode
        }

        if (currentUserDetail!!.city != null && !currentUserDetail!!.city.equals("", ignoreCase = true)) {
            city = currentUserDetail!!.city
        }

        if (currentUserDetail!!.state != null && !currentUserDetail!!.state.equals("", ignoreCase = true)) {
            state = currentUserDetail!!.state
        }

        // Produces "City, STATE 2000", with the city passed through `FormUtils.toCapitalize`;
        // missing parts leave their separators in place.
        return FormUtils.toCapitalize(city!!) + ", " + state + " " + postalCode
    }

    private fun formatUnitLine(): String {
        var unitType: String? = ""
        var unitNo: String? = ""

        if (currentUserDetail!!.unitType != null && !currentUserDetail!!.unitType.equals("", ignoreCase = true)) {
            unitType = currentUserDetail!!.unitType
        }

        if (currentUserDetail!!.unitNo != null && !currentUserDetail!!.unitNo.equals("", ignoreCase = true)) {
            unitNo = currentUserDetail!!.unitNo
        }

        // The raw unit type is turned into its display value through `AddressHelper` and the
        // database adapter, then joined to the unit number.
        return AddressHelper.getUnitValue(dbAdapter, unitType!!).toString() + " " + unitNo
    }

    private fun initializeControls() {
        // Read from the launching intent under the "FromLogin" key, defaulting to false.
        fromLogin = intent.getBooleanExtra("FromLogin", false)

        binding.editDetail.setOnClickListener(this)
        binding.passwordDetailLayout.setOnClickListener(this)
        binding.editAddress.setOnClickListener(this)

        // The dialog is created once here; `onResume` later fills it with `photoOptions`.
        this.createRefreshDialog()
    }

    override fun refreshData() {
        super.refreshData()
        // Runs the inherited network check after the superclass refresh.
        this.isNetworkAvailable()
    }

    /**
     * This method is responsible for launch login activity.
     */
    private fun moveToLogin() {
        val intent = Intent(applicationContext, LoginActivity::class.java)
        // The new-task flag is needed because the intent is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // The "unauthorized" error extra tells the login screen why it was opened.
            intent.putExtra("ERROR", "unauthorized")
        } catch (e: Exception) {
        }
        startActivity(intent)
    }

    private fun setupViews() {
        setupTitleBarUI()
        initializeControls()

        binding.userNameText1.setText(instName())

        // Hide the refresh icon and form type label, and show the screen title.
        (findViewById<View>(R.id.refersh_icon) as TextView).visibility = View.INVISIBLE
        (findViewById<View>(R.id.txtFormType1) as TextView).visibility = View.INVISIBLE
        val txtFormType2 = findViewById<View>(R.id.txtFormid2) as TextView
        // The title comes from the "value" extra when one is given, otherwise from the profile
        // label string.
        val label = intent.getStringExtra("value")
        if (label != null) {
            txtFormType2.text = label
        } else {
            txtFormType2.setText(R.string.profile_label)
        }


        binding.clientProfileImage.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.clientProfileImage.setOval(true)
        // Tapping the photo or the edit icon opens the same bottom dialog; the icon also blinks.
        binding.clientProfileImage.setOnClickListener { this.showPhotoOptions() }

        binding.editProfilePic.setOnClickListener { view: View? ->
            this.showPhotoOptions()

            formBayApplication.animationHelper.Apply_Animation(binding.editProfilePic, AnimationPlayer.AnimationType.BLINK)
        }

        // The arrow and the whole header both toggle the details panel.
        binding.expandDetail.setOnClickListener { this.toggleDetailsPanel() }

        binding.accountHeaderLayout.setOnClickListener { this.toggleDetailsPanel() }

        binding.btnUploadDocument.paintFlags = binding.btnUploadDocument.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.btnUploadDocument.setOnClickListener { openInstallerProof() }

        binding.profileStatus.setOnClickListener { this.showTooltip(binding.profileStatus) }
    }

    private fun showTooltip(anchorView: View) {
        // Shows `tooltipText` above the profile status icon; a tap inside does not dismiss it, but
        // touching outside can, since it is cancelable.
        val builder = tooltips.Tooltip.Builder(anchorView, R.style.Tooltip2)
            .setCancelable(true)
            .setDismissOnClick(false)
            .setCornerRadius(20f)
            .setText(tooltipText)

        builder.show()
    }

    private fun registerPhotoPicker() {
        // A gallery result carries a content URI in its data, while the camera result has none and
        // returns a bitmap in the "data" extra.
        picMediaResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->

            if (result.resultCode == RESULT_OK) {
                if (result.data?.data != null) {
                    this.photoUri = result.data?.data!!
                    // The media DATA column turns the picked URI into a file path, used for
                    // decoding below Android Q.
                    val columns = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = this.contentResolver.query(photoUri!!, columns, null, null, null)
                    cursor!!.moveToFirst()
                    val imagePath = cursor.getString(cursor.getColumnIndex(columns[0]))
                    profilePhotoPath = imagePath
                    this.isPhotoFromGallery = true
                    cursor.close()
                } else {
                    isPhotoFromGallery = false
                    // The camera bitmap is saved through `PhotoSaver`, and the saved URI's string
                    // becomes the path that is uploaded.
                    photo = result.data?.extras?.get("data") as Bitmap
                    val pair = PhotoSaver().savePhoto(this, 0, photo)
                    photoUri = pair.photoUri
                    profilePhotoPath = photoUri.toString()
                }
            } else this.photoUri = null
            if (photoUri != null) {
                try {
                    if (this.isPhotoFromGallery) {
                        // From Q the picked item is decoded from its URI and saved again, so the
                        // uploaded path points to the saved copy instead of the file path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            this.photo = this.getBitmap(this.photoUri.toString())
                            if (photo != null) {
                                val pair = PhotoSaver().savePhoto(this, 0, photo)
                                photoUri = pair.photoUri
                            }
                            profilePhotoPath = photoUri.toString()
                        } else {
                            this.photo = this.getBitmap(this.profilePhotoPath)
                        }
                    }

                    if (photo != null) {
                        binding.clientProfileImage.setImageBitmap(photo)
                    }

                    currentUserDetail?.profilePhotoPath = this.profilePhotoPath
                    currentUserDetail?.lastUpdatedTime
                    binding.loadingBar.visibility = View.VISIBLE
                    // Request code 118 ties this upload to `handleSuccess` and `handleError`; the
                    // loading bar stays visible until one of them handles it or an exception here
                    // hides it.
                    FormBayApi.getInstance().UpdateUserDetail(this, 118L,
                        this.userName, currentUserDetail, 2)
                } catch (e: Exception) {
                    binding.loadingBar.visibility = View.INVISIBLE
                    showToastError("OOps , Photo update failed")
                }
            }
        }
    }


    /**
     * Method responsible to toggle AccountActivity Drawer.
     */
    private fun toggleDetailsPanel() {
        // `isClicked` holds the panel's open state, so each tap flips between expanding and
        // collapsing.
        val isVisible = isClicked

        if (!isVisible) {
            isClicked = true
            binding.basicDetailLayout.visibility = View.VISIBLE
            formBayApplication.animationHelper.Apply_Animation(binding.expandDetail, AnimationPlayer.AnimationType.BLINK)
            binding.expandDetail.setBackgroundResource(R.drawable.arrow_up)
            formBayApplication.animationHelper.Apply_Animation(binding.basicDetailLayout, AnimationPlayer.AnimationType.SLIDE_DOWN1)
        } else {
            isClicked = false
            formBayApplication.animationHelper.Apply_Animation(binding.basicDetailLayout, AnimationPlayer.AnimationType.SLIDE_UP)
            formBayApplication.animationHelper.Apply_Animation(binding.expandDetail, AnimationPlayer.AnimationType.BLINK)
            binding.expandDetail.setBackgroundResource(R.drawable.arrow_down)

            // Hiding after 100 ms lets the slide-up animation start before the layout is removed
            // from view.
            Handler(Looper.getMainLooper()).postDelayed(
                Runnable { binding.basicDetailLayout.visibility = View.GONE },
                100
            )
        }
    }

    private fun createRefreshDialog() {
        dialog = DialogRefreshForms(this)
    }

    private fun showPhotoOptions() {
        dialog?.showBottomDialog()
    }

    private fun launchCamera() {
        // No output URI is set, so the camera returns only a bitmap in its "data" extra, which the
        // picker callback reads.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        photoUri = null
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        picMediaResultLauncher.launch(intent)
    }


    private fun handleError(requestCode: Long, response: Response<*>?) {
        // Request 118 is the photo upload; a 401 from any request sends the user to login.
        if (requestCode == 118L) {
            showToastError("OOps , Photo update failed")
        }

        if (response!!.code() == 401) {
            moveToLogin()
        }
    }

    private fun handleSuccess(requestCode: Long, response: Response<*>?) {
        // Success codes form a chain: 117 leads to 115, 115 to 116, and 116 repopulates the
        // screen.
        if (requestCode == 115L) {
            FormBayApi.getInstance().UpdateUnitTypes(this, 116L, 0)
        } else if (requestCode == 117L) {
            this.downloadProfilePhoto()
            // Stores the new photo URL locally for this user after the fresh details arrive.
            this.saveInstallerPhoto()
            FormBayApi.getInstance().UpdateStreetTypes(this, 115L, 0)
        } else if (requestCode == 118L) {
            // After an upload, fresh details are requested so the later steps of the chain refresh
            // the screen.
            this.reUpdateInstallerDetail()
            if (response!!.body() != null) {
                showToast(response.body().toString())
            }
            binding.loadingBar.visibility = View.INVISIBLE
        } else if (requestCode == 116L) {
            this.populateAccountInformation()
        }
    }

    private fun reUpdateInstallerDetail() {
        // Without loaded details no request is sent, and the chain does not start.
        val detail = currentUserDetail ?: return
        // Passes the detail's last update time together with the user name under request code 117.
        FormBayApi.getInstance()
            .UserDetail(this, 117L, this.userName, detail.lastUpdatedTime)
    }

    override fun onResume() {
        super.onResume()
        // Cached details show at once; request 117 then fetches fresh ones, which repopulate
        // through the 116 step.
        this.refreshData()
        this.populateAccountInformation()
        this.reUpdateInstallerDetail()
        // Options are set on each resume and the dialog is hidden, so it only opens when the photo
        // or edit icon is tapped.
        this.dialog?.setupDialog(photoOptions)
        this.hideDialog()
    }

    override fun onPause() {
        // The dialog is dismissed before the activity pauses so it is not left attached.
        this.dialog?.dismissDialog()
        super.onPause()
        this.hideDialog()
    }

    override fun onUpdate(requestCode: Long) {
        super.onUpdate(requestCode)
        handleUpdate(requestCode)
    }

    private fun handleUpdate(requestCode: Long) {
        // Update code 136 only re-saves the installer photo URL to the local database.
        if (requestCode == 136L) {
            this.saveInstallerPhoto()
        }
    }

    private fun saveInstallerPhoto() {
        val userModel = userModelObject
        // Writes the current detail's photo URL (possibly null) for this user through the database
        // adapter.
        userModel.updateInstallerPhoto(dbAdapter.db, this.userName, currentUserDetail?.profilePhotoUrl)
    }

    private val userModelObject: UserModel
        get() = UserModel()

    companion object {
        @JvmField
        var currentUserDetail: UserDetail? = null
        @JvmField
        var INFO_TYPE_EXTRA: String = "infotype"
    }
}
