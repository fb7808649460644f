/*
 * Supplies the camera screens' shared state and helpers. setupCameraX binds a preview and a
 * capture use case to this activity's lifecycle once the camera provider is ready. capturePhoto
 * then turns each shot into a Bitmap and hands it to saveImage, which subclasses override. Until
 * setupCameraX finishes, and after stopCameraX, capturePhoto does nothing. The rest are keyboard,
 * layout, settings and dialog helpers built on the drawer base.
 */
package com.elnotor.formbay

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import api.FormBayApi
import app.database.FormDatabase
import app.photo.KeystoreCipher
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.interfaces.OnKeyboardVisibilityListener

/**
 * The drawer base of the screens that take pictures: the camera and storage permission callbacks
 * and a back-camera preview with capture (CameraX), delivering each picture to saveImage.
 */
open class CameraDrawerActivity : BaseDrawerActivity() {

    /**
     * A cast that throws if the application is not a FormBayApplication.
     */
    val formBayApplication: FormBayApplication get() = application as FormBayApplication
    /**
     * Throws when dBAdapter is null. fallbackDbAdapter is a separate field that this getter never
     * reads.
     */
    val dbAdapter: FormDatabase get() = dBAdapter!!
    var fallbackDbAdapter: FormDatabase? = null
    var titleText: TextView? = null
    @JvmName("requireDBAdapter")
    fun getDBAdapter(): FormDatabase = dbAdapter
    var encryptionHelper: KeystoreCipher? = null
    /**
     * Another name for encryptionHelper: reading or setting either one touches the same value.
     */
    var keystoreCipher: KeystoreCipher?
        get() = encryptionHelper
        set(value) { encryptionHelper = value }
    var submit: Button? = null
    lateinit var bottomLayout: View
    /**
     * Bound to the main looper, so the delayed enabling in enableButtonControl runs on the UI
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())
    private var clicked = false
    protected var hasStarted = false
    var isValidationFailed = false
    /** The "is_designeronly" extra: the screen was opened for a designer-only job. */
    open var inProgress = false
    private var installerRegistrationWorkFlow = false
    var drawerButton: Button? = null
    var prevButton: ImageButton? = null
    var nextButton: ImageButton? = null
    var primaryButton: Button? = null
    var secondaryButton: Button? = null

    protected val isDialogShowing: Boolean
        get() = dialogUtility().isDialogShowing()

    /** The signed-in installer, as getUserNameFromPreferences reads it. */
    protected var userName: String?
        get() = loggedinUser
        set(value) { loggedinUser = value }
    /**
     * It must be set before setupCameraX runs, or the preview gets no surface.
     */
    var mPreviewView: PreviewView? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null

    /**
     * A no-op hook that subclasses override when the camera permission changes.
     */
    open fun onCameraPermissionChange(hasPermission: Boolean) {}

    /** On xlarge screens only: 60 px left and right padding on masterLayout, which fills its parent. */
    fun setTabletDesign(paddingTop: Int, paddingBottom: Int) {
        // The mask keeps only the screen-size bits, so the compare ignores the other layout flags.
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val masterLayout = findViewById<RelativeLayout>(R.id.masterLayout)
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE && masterLayout != null) {
            // The 60 is raw pixels, not dp.
            masterLayout.setPadding(60, paddingTop, 60, paddingBottom)
            masterLayout.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    open fun onStoragePermissionChange(hasPermission: Boolean) {}

    open fun initControl() {}

    @JvmName("setListCursor")
    protected fun setCursor(cursor: Cursor?) {
        // Throws on a null cursor.
        this.cursor = cursor!!
    }

    /**
     * Throws ClassCastException unless the activity implements KeyboardVisibilityStatus. The
     * listener reports on every layout pass, even when the state is unchanged.
     */
    fun checkKeyboardVisibilityStatus(view: View) {
        val keyboardVisibilityListener = this as BaseActivity.KeyboardVisibilityStatus
        // The listener is never removed, so it fires for as long as the view tree lives.
        view.getViewTreeObserver().addOnGlobalLayoutListener {
            val currentSize = Rect()
            view.getWindowVisibleDisplayFrame(currentSize)
            val screenHeight = view.rootView.height.toDouble()
            // For example, a root height of 2000 and a visible bottom of 1200 give a keypad height
            // of 800. That is above 300, so the keyboard counts as open.
            val keypadHeight = screenHeight - currentSize.bottom
            // The keyboard counts as open when it hides more than 15% of the root height.
            keyboardVisibilityListener.onKeyboardStatusChanged(keypadHeight > screenHeight * 0.15)
        }
    }

    /** Reports each opening and closing of the soft keyboard (a height change of 148 dp or more). */
    fun setKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener) {
        val parentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var alreadyOpen = false
            private val rect = Rect()

            override fun onGlobalLayout() {
                // Converts 148 dp to pixels. At a density of 3 that is 444 px.
                val keyboardHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148f, parentView.resources.displayMetrics).toInt()
                parentView.getWindowVisibleDisplayFrame(rect)
                // Compares the root height with the visible frame's height.
                val isShown = parentView.rootView.height - (rect.bottom - rect.top) >= keyboardHeight
                // An unchanged state is not reported again.
                if (isShown == alreadyOpen) return
                alreadyOpen = isShown
                listener.onKeyBoardVisibilityChanged(isShown)
            }
        })
    }

    @JvmName("markValidationFailed")
    fun setValidationFailed(failed: Boolean) {
        isValidationFailed = failed
    }

    fun setInstallerRegistrationWorkFlowClasses(enabled: Boolean) {
        installerRegistrationWorkFlow = enabled
    }

    fun setClicked(clicked: Boolean) {
        this.clicked = clicked
    }

    /** A missing preference keeps the built-in default. */
    fun getSupportEmailFromPrefs() {
        val sharedPreferences = getSharedPreferences("helpdesk_detail", Context.MODE_PRIVATE)
        supportEmail = sharedPreferences.getString("helpdesk_email", null) ?: "support@helpdesk.example"
        supportPhoneNumber = sharedPreferences.getString("helpdesk_phone", null) ?: "0200000000"
    }

    fun refreshAppSettings() {
        // 198L is passed as this call's id.
        FormBayApi.getInstance().getAppSetting(this, 198L)
    }

    fun openBackgroundRefreshSetting() {
        // The package URI opens the setting for this app.
        startActivity(Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, Uri.parse("package:$packageName")))
    }

    fun openLocationSetting() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /** True when the screen is not interactive. */
    fun isDeviceActive(): Boolean = !(getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

    /**
     * Kotlin's infix and binds before >=, so the masked size is what gets compared.
     */
    protected fun isTablet(ctx: Context): Boolean =
        ctx.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_XLARGE

    /** True from API 29 (Q) upward. */
    fun isVersionCodeAbove9(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun noResponseAlert() {}

    /** Primary and secondary are enabled at once, prev and next 1000 ms later. */
    fun enableButtonControl() {
        // Only primaryButton is null-checked, so secondaryButton, prevButton and nextButton must
        // be set whenever it is, or the !! throws.
        if (primaryButton != null) {
            primaryButton!!.isEnabled = true
            secondaryButton!!.isEnabled = true
            handler.postDelayed({
                prevButton!!.isEnabled = true
                nextButton!!.isEnabled = true
            }, 1000)
        }
    }

    open fun showAlertDialog(message: String) {
        // The heading is the app's name.
        showAlertDialog(getString(R.string.app_name), message)
    }

    fun showAlertDialog(heading: String, message: String) {
        dialogUtility().fbDialogAlert(this, heading, message, true, "Dismiss")
    }

    open fun saveImage(bitmap: Bitmap) {}

    fun showMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** Binds the preview (when mPreviewView is set) and the capture use case to this screen. */
    @JvmOverloads
    fun setupCameraX(lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA) {
        // The listener runs on the main executor once the provider is ready, so the binding
        // happens on the UI thread.
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            val provider = future.get()
            cameraProvider = provider
            val preview = Preview.Builder().build()
            mPreviewView?.let { preview.setSurfaceProvider(it.surfaceProvider) }
            // CAPTURE_MODE_MINIMIZE_LATENCY favors capture speed over image quality.
            val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
            imageCapture = capture
            // Unbinding first means a second call, such as one with another lens, replaces the
            // earlier use cases instead of adding to them.
            provider.unbindAll()
            // Bound to this activity's lifecycle, so the camera stops and resumes with it.
            provider.bindToLifecycle(this, lensFacing, preview, capture)
        }, ContextCompat.getMainExecutor(this))
    }

    fun stopCameraX() {
        cameraProvider?.unbindAll()
        // Clearing the capture makes capturePhoto a no-op until setupCameraX binds again.
        imageCapture = null
    }

    fun capturePhoto() {
        imageCapture?.takePicture(ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                // The bitmap is copied out before close. Closing frees the frame so further
                // captures can proceed.
                val bitmap = image.toBitmap()
                image.close()
                saveImage(bitmap)
            }

            override fun onError(exception: ImageCaptureException) {
                showMessage(exception.message)
            }
        })
    }

    companion object {
        /** Asks the server for the notifications newer than lastUpdatedTime (into the database). */
        @JvmStatic
        fun fetchNotificationFromServer(context: Context, lastUpdatedTime: Long) {
            // 203L is passed as this call's id.
            FormBayApi.getInstance().fetchNotifications(context, 203L, lastUpdatedTime)
        }
    }
}
