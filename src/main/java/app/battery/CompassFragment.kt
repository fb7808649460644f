/*
 * Turns headings from a Compass into a rotation animation of an image, and holds helpers for a
 * panel-direction form screen. setupCompass builds the Compass and registers a listener. Each
 * azimuth it reports is posted to the UI thread and animated from the last stored rotation, so
 * currentRotation is shared across calls. The lifecycle callbacks start and stop the compass once
 * setupCompass has run. panelDirection() turns the panelDirection field into the short label in
 * direction, and the validation helper shows an alert when input fails.
 */
package app.battery

import android.os.Bundle
import android.util.Log
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.battery2.ValueFormatter
import app.formedit.FormEditFragment
import com.elnotor.formbay.R
import com.elnotor.formbay.fragment.Compass
import app.validation.InputValidator

open class CompassFragment : FormEditFragment() {
    private var compass: Compass? = null
    var formatter: ValueFormatter? = null
    /**
     * Last azimuth animated to, in degrees, and the start point of the next animation.
     */
    private var currentRotation = 0f
    internal var direction: String? = null
        private set
    internal var panelDirection: String? = null

    /**
     * Animates from the previous heading to the new one, both negated so the image turns against
     * the azimuth; e.g. 30 then 90 animates from -30 to -90 about the image centre. fillAfter
     * keeps the end pose, because the animation alone does not change the view.
     */
    private fun animateRotation(rotation: Float, imageView: ImageView) {
        Log.d("tag", "will set rotation from $currentRotation to $rotation")
        val rotateAnimation = RotateAnimation(
                -currentRotation, -rotation,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )

        currentRotation = rotation

        rotateAnimation.duration = 500
        rotateAnimation.repeatCount = 0
        rotateAnimation.fillAfter = true
        imageView.startAnimation(rotateAnimation)
    }

    /**
     * Highlights selectedDirection with the header colour and white text, and resets the seven
     * other buttons to a grey border with light black text.
     */
    fun initDirectionSetupDirectionUI(selectedDirection: Button, btn1: Button, btn2: Button, btn3: Button, btn4: Button, btn5: Button, btn6: Button, btn7: Button) {
        selectedDirection.setBackgroundResource(R.color.header_footer_color)
        btn1.setBackgroundResource(R.drawable.grey_border)
        btn2.setBackgroundResource(R.drawable.grey_border)
        btn3.setBackgroundResource(R.drawable.grey_border)
        btn4.setBackgroundResource(R.drawable.grey_border)
        btn5.setBackgroundResource(R.drawable.grey_border)
        btn6.setBackgroundResource(R.drawable.grey_border)
        btn7.setBackgroundResource(R.drawable.grey_border)
        selectedDirection.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        btn1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.light_black))
        btn2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.light_black))
        btn3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.light_black))
        btn4.setTextColor(ContextCompat.getColor(requireActivity(), R.color.light_black))
        btn5.setTextColor(ContextCompat.getColor(requireActivity(), R.color.light_black))
        btn6.setTextColor(ContextCompat.getColor(requireActivity(), R.color.light_black))
        btn7.setTextColor(ContextCompat.getColor(requireActivity(), R.color.light_black))

    }


    internal fun isInstallationTypeValidated(noOfPanels: String, panelDirection: String, txtComment: String): Boolean {
        // On failure, shows InputValidator.errorMsg in an alert before returning false.
        if (!InputValidator.SystemValidator.isInstallationTypeValid(noOfPanels, panelDirection, txtComment)) {
            showAlertDialogValidation(InputValidator.errorMsg.toString())
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // compass is null until setupCompass runs, so these calls are skipped before then.
        if (compass != null) compass!!.stop()
    }

    override fun onResume() {
        super.onResume()
        if (compass != null) compass!!.start()
    }

    override fun onStart() {
        super.onStart()
        if (compass != null) compass!!.start()
    }

    override fun onStop() {
        super.onStop()
        if (compass != null) compass!!.stop()
    }


    /**
     * Maps the full name to the label stored in direction, e.g. "South East" to "S/E"; null or any
     * other value leaves direction unchanged.
     */
    internal fun panelDirection() {
        when (panelDirection) {
            "South East" -> direction = "S/E"
            "South West" -> direction = "S/W"
            "North East" -> direction = "N/E"
            "North West" -> direction = "N/W"
            "East" -> direction = "East"
            "West" -> direction = "West"
            "North" -> direction = "North"
            "South" -> direction = "South"

        }
    }

    fun setupCompass(image: ImageView) {

        // Call before onStart or onResume so those callbacks can start it.
        compass = Compass(requireContext())
        val cl = createCompassListener(image)
        compass!!.setListener(cl)
    }

    private fun createCompassListener(image: ImageView): Compass.CompassListener {
        return Compass.CompassListener { azimuth -> onCompassHeading(this@CompassFragment, image, azimuth) }
    }

    companion object {

        private fun onCompassHeading(fragment: CompassFragment, image: ImageView, azimuth: Float) {
            // A heading that arrives while the fragment has no activity is dropped; otherwise the
            // view update is posted to the UI thread.
            val act = fragment.activity ?: return
            act.runOnUiThread { updateRotationOnUi(fragment, azimuth, image) }
        }

        private fun updateRotationOnUi(fragment: CompassFragment, azimuth: Float, image: ImageView) {
            fragment.animateRotation(azimuth, image)
        }
    }
}
