/*
 * Runs a three-step PIN change: the old PIN is checked against the stored login PIN, then a new
 * PIN is entered that must differ from the old one, then it is re-entered and, if both match,
 * encrypted and registered before the completion screen opens. The three PIN fields share one
 * layout and are shown one at a time by switching their visibility. One TextWatcher redraws four
 * dot images from whichever field is focused and non-empty. Failed old-PIN attempts build up in
 * counter and are saved to preferences, and the fifth failure deletes the PIN and logs out.
 */
package com.elnotor.formbay

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.PinEntryDetailBinding as UpdatePinLayoutBinding
import com.elnotor.formbay.models.UserModel
import com.elnotor.formbay.utilties.AnimationPlayer

class UpdatePinActivity : BaseAuthentication(), TextWatcher{

    private lateinit var binding: UpdatePinLayoutBinding
    /**
     * Kept trimmed so onNewPinEntered can refuse a new PIN equal to the old one.
     */
    private var enteredOldPin:String? = null
    private var newPin:String? = null
    private var confirmPin:String? = null
    /**
     * Starts true because the old-PIN field is the one focused at start. These flags are read by
     * afterTextChanged to choose which field drives the dots.
     */
    private var firstFieldFocused = true
    private  var secondFieldFocused = false
    private  var thirdFieldFocused = false
    private var headerText4: String? = null

    private fun readHeaderFromIntent() {
        headerText4 = intent.getStringExtra("value")
    }

    private fun onFirstPinClicked(view: View) {
        showSoftKeyboard(binding.txtOldPin)
    }

    private fun onFirstFieldFocusChanged(view: View, focused: Boolean) {
        firstFieldFocused = focused
    }

    private fun onSecondFieldFocusChanged(view: View, focused: Boolean) {
        secondFieldFocused = focused
    }

    private fun onThirdFieldFocusChanged(view: View, focused: Boolean) {
        thirdFieldFocused = focused
    }

    private fun openCompletedScreen() {
        startActivity(Intent(this, UpdatePinActivityCompleted::class.java))
    }

    private fun setupPinListeners() {
        binding.txtOldPin.setOnPinEnteredListener { onOldPinEntered(it) }
        binding.txtNewPin.setOnPinEnteredListener { onNewPinEntered(it) }
        binding.txtConfirmPin.setOnPinEnteredListener { onConfirmPinEntered(it) }
        binding.include2.completeBtn.setOnClickListener { onCancelClicked() }
    }

    private fun onConfirmPinEntered(pinCode: CharSequence) {
        // A confirm entry is ignored until a new PIN has been recorded.
        if(newPin.isNullOrEmpty().not())
        {
            confirmPin  = pinCode.toString().trim()
            if(confirmPin.equals(newPin)) {
                savePin(pinCode.toString())
            }
            else
            {
                // showMessage2 also moves the screen back to the new-PIN field, so a mismatch
                // restarts the new-PIN step instead of the whole flow.
                showMessage2("PIN did not match.Try again.",true)
                binding.pinTextLabel.text = getString(R.string.lbl_new_pin)
            }
        }
    }

    private fun onCancelClicked() {
        startFormsListActivity()
    }

    private fun onOldPinEntered(pinCode: CharSequence) {
        // Only a full four-character entry counts as an attempt. For example, a stored count of 4
        // followed by a wrong four-digit PIN reaches 5 and triggers the lockout branch below.
        if(pinCode.length == 4)
            counter++
        enteredOldPin = pinCode.toString().trim()
        if(enteredOldPin.equals(userLoginPin)) {
            binding.pinTextLabel.text = getString(R.string.lbl_new_pin)
            // The delayed clearErrorMessage does more than clear text: showMessage2 hides the
            // old-PIN field and shows the new-PIN field, which is how the flow moves to step two.
            Handler(Looper.getMainLooper()).postDelayed({ clearErrorMessage() }, 200)
            warningText.visibility = View.GONE
            preferencesUtility().saveInvalidLoginAttemptCount(0)
        }
        else
        {
            warningText.visibility = View.VISIBLE
            preferencesUtility().saveInvalidLoginAttemptCount(counter)
            setInvalidTextCount(counter, warningText)
            // On the fifth failure the PIN is deleted and the user is logged out. The stored count
            // is then reset so the next login starts from zero.
            if(counter == 5) {
                deletePIN()
                logout()
                preferencesUtility().saveInvalidLoginAttemptCount(0)
            }
            else {
                binding.warningLabel.text = getString(R.string.lbl_valid_pin)
                binding.warningLabel.setTextColor(ContextCompat.getColor(this, R.color.red))
                formBayApplication.animationHelper.Apply_Animation(binding.warningLabel, AnimationPlayer.AnimationType.SHAKE)
                vibrateDevice()
                // Clearing the field lets the user retry without deleting the wrong digits first.
                binding.txtOldPin.setText("")
            }
        }
    }

    private fun clearErrorMessage(){
        showMessage2("",false)
    }

    private fun onNewPinEntered(pinCode: CharSequence) {
        newPin = pinCode.toString().trim()
        // A reused PIN is rejected here, and showMessage2 clears the field for another try.
        if(newPin.equals(enteredOldPin)) {
        showMessage2("Enter a different PIN.you cannot re-use the same PIN.",true)
           return

        }
        if(newPin?.length == 4) {
            // The 200 ms delay leaves the fourth dot visible briefly before the confirm step
            // replaces the field.
            Handler(Looper.getMainLooper()).postDelayed({ advanceToReenterPin() }, 200)
        }
    }

    private fun advanceToReenterPin(){
        showReenterPinStep()
    }

    private fun showReenterPinStep(){
        // Hides the old and new fields so only the confirm field takes input. Both editable fields
        // are emptied so the confirm entry starts fresh.
        binding.txtOldPin.visibility = View.INVISIBLE
        binding.txtNewPin.visibility = View.INVISIBLE
        binding.txtConfirmPin.visibility = View.VISIBLE
        binding.txtNewPin.setText("")
        binding.txtConfirmPin.setText("")
        binding.pinTextLabel.text = getString(R.string.lbl_re_enter_new_pin)
        binding.warningLabel.text = ""
        binding.txtConfirmPin.requestFocus()
    }


    /**
     * Besides showing a message, this always puts the screen into the new-PIN step, clearing and
     * focusing that field. Callers rely on this to move between steps. The shake animation and
     * vibration run only for errors.
     */
    private fun showMessage2(message: String, isErrorMessage: Boolean){

        binding.txtOldPin.visibility = View.INVISIBLE
        binding.txtNewPin.visibility = View.VISIBLE
        binding.txtConfirmPin.visibility = View.INVISIBLE
        binding.txtNewPin.setText("")
        binding.txtNewPin.requestFocus()
        binding.warningLabel.text = message
        binding.warningLabel.gravity = Gravity.CENTER
        if(isErrorMessage) {
            binding.warningLabel.setTextColor(ContextCompat.getColor(this, R.color.red))
            formBayApplication.animationHelper.Apply_Animation(binding.warningLabel, AnimationPlayer.AnimationType.SHAKE)
            vibrateDevice()
        }
    }

    /**
     * Each length fills its own dot and empties the next one, so deleting a digit also clears the
     * dot after it. For example, going from three digits to two fills the second dot and empties
     * the third. A length of 0, or more than 4, empties all four dots.
     */
    private fun updatePinDots(enteredPin: String) {
        when (enteredPin.length) {
            1 -> {
                binding.txtFirst.setImageResource(R.drawable.circle_new)
                binding.txtSecond.setImageResource(R.drawable.circle)
            }

            2 -> {
                binding.txtSecond.setImageResource(R.drawable.circle_new)
                binding.txtThird.setImageResource(R.drawable.circle)
            }

            3 -> {
                binding.txtThird.setImageResource(R.drawable.circle_new)
                binding.txtFourth.setImageResource(R.drawable.circle)
            }

            4 -> {
                binding.txtFourth.setImageResource(R.drawable.circle_new)
            }

            else -> {
                binding.txtFirst.setImageResource(R.drawable.circle)
                binding.txtSecond.setImageResource(R.drawable.circle)
                binding.txtThird.setImageResource(R.drawable.circle)
                binding.txtFourth.setImageResource(R.drawable.circle)
            }

        }
    }
    private fun savePin(enteredPin:String){
        try {
            // The PIN is encrypted before it is stored under userNamePref. Any exception here,
            // including a null dBAdapter or keystoreCipher, shows the error and skips navigation.
            UserModel().registerPin(dBAdapter!!.db, userNamePref, keystoreCipher!!.encryptString(this,enteredPin), null ,installerName())
            Handler(Looper.getMainLooper()).postDelayed({ openCompletedScreenDelayed() }, 200)
            // A successful change also resets the failed-attempt count.
            preferencesUtility().saveInvalidLoginAttemptCount(0)
        } catch (e: Exception) {
            showMessage2("Unable to update PIN.Try again.",true)
        }
    }
    private fun openCompletedScreenDelayed(){
        openCompletedScreen()
    }

    private fun initializeControl(){
        binding.txtOldPin.focus()
        // warningText must be assigned here before onResume reads it.
        warningText = findViewById(R.id.warning_label)
        binding.pinTextLabel.text = getString(R.string.lbl_old_pin)
        binding.include2.completeBtn.textView.text= getString(R.string.lbl_Cancel)
        // The cancel button is hidden, although setupPinListeners still gives it a click handler.
        binding.include2.completeBtn.visibility = View.GONE
        binding.include2.completeBtn.rippleSpeed = 70f
        // All three fields share this activity as their watcher, so afterTextChanged has to work
        // out which field changed.
        binding.txtOldPin.addTextChangedListener(this)
        binding.txtNewPin.addTextChangedListener(this)
        binding.txtConfirmPin.addTextChangedListener(this)
        binding.txtPinNew.setOnClickListener{ view-> onFirstPinClicked(view)}
        binding.txtOldPin.setOnFocusChangeListener{ view, focused-> onFirstFieldFocusChanged(view,focused) }
        binding.txtNewPin.setOnFocusChangeListener { view, focused-> onSecondFieldFocusChanged(view,focused) }
        binding.txtConfirmPin.setOnFocusChangeListener{ view, focused-> onThirdFieldFocusChanged(view,focused) }
    }

    override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    /**
     * The edited text passed in is ignored. The branches pick the old or new field only when it is
     * non-empty and focused. Every other case falls to the confirm field, and an empty confirm
     * field then clears all the dots.
     */
    override fun afterTextChanged(text: Editable?) {
        when {
            binding.txtOldPin.text!!.isNotEmpty() && firstFieldFocused -> { updatePinDots(binding.txtOldPin.text.toString()) }
            binding.txtNewPin.text!!.isNotEmpty() && secondFieldFocused -> { updatePinDots(binding.txtNewPin.text.toString()) }
            else -> { updatePinDots(binding.txtConfirmPin.text.toString()) }
        }

    }

    override fun onResume() {
        super.onResume()
        // Shows the warning again from the stored attempt count when the screen returns.
        getInvalidAttemptLoginCount(warningText)
    }

    override fun onBackPress() {
        // Get the value from the intent for isNavigatedFromLoginSttingActivity
        isNavigatedFromLoginSetting = intent.getBooleanExtra("navigate_from_loginSettingActivity", false)

        // The extra defaults to false, so without it the activity simply finishes.
        if (isNavigatedFromLoginSetting!!) {
            moveToLoginSettingActivity()
        } else  {
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initializeControl and setupPinListeners, because every
        // handler reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.update_pin_layout)
        readHeaderFromIntent()
        setupTitleBarUI()
        hideRefreshAndNotification()
        initializeControl()
        getContentFromPrefs()
        loadUserCursor("")
        setupPinListeners()
        // The header is changed only when the launching intent supplied a "value" extra.
        headerText4?.let { setHeaderText(it) }
    }
}
