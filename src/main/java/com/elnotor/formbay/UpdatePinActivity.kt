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

/**
 * Three-step PIN change: old PIN, then new PIN, then confirmation. All three entries share this
 * TextWatcher to drive the same four dots.
 */
class UpdatePinActivity : BaseAuthentication(), TextWatcher{

    private lateinit var binding: UpdatePinLayoutBinding
    private var enteredOldPin:String? = null
    private var newPin:String? = null
    private var confirmPin:String? = null
    private var firstFieldFocused = true
    private  var secondFieldFocused = false
    private  var thirdFieldFocused = false
    private var headerText4: String? = null

    private fun readHeaderFromIntent() {
        headerText4 = intent.getStringExtra("value")
    }

    private fun onFirstPinClicked(view: View) {
        showSoftKeyboard(binding.fourthPinEntry)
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
        binding.fourthPinEntry.setOnPinEnteredListener { onOldPinEntered(it) }
        binding.thirdPinEntry.setOnPinEnteredListener { onNewPinEntered(it) }
        binding.firstPinEntry.setOnPinEnteredListener { onConfirmPinEntered(it) }
        binding.detailsBinding.completeBtn.setOnClickListener { onCancelClicked() }
    }

    private fun onConfirmPinEntered(pinCode: CharSequence) {
        // A confirmation is ignored until a new PIN has been entered. On mismatch the user goes
        // back to the new-PIN step, and newPin keeps its value until the next entry.
        if(newPin.isNullOrEmpty().not())
        {
            confirmPin  = pinCode.toString().trim()
            if(confirmPin.equals(newPin)) {
                savePin(pinCode.toString())
            }
            else
            {
                showMessage2("PIN did not match.Try again.",true)
                binding.subtitleText.text = getString(R.string.lbl_new_pin)
            }
        }
    }

    private fun onCancelClicked() {
        startFormsListActivity()
    }

    private fun onOldPinEntered(pinCode: CharSequence) {
        // Only a full four-character entry adds an attempt, so shorter codes never move the count
        // toward the lockout.
        if(pinCode.length == 4)
            counter++
        enteredOldPin = pinCode.toString().trim()
        if(enteredOldPin.equals(userLoginPin)) {
            binding.subtitleText.text = getString(R.string.lbl_new_pin)
            // showMessage2 with an empty, non-error message is what swaps the screen to the
            // new-PIN field. It runs 200 ms later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({ clearErrorMessage() }, 200)
            warningText.visibility = View.GONE
            preferencesUtility().saveInvalidLoginAttemptCount(0)
        }
        else
        {
            warningText.visibility = View.VISIBLE
            // The count is persisted before the lockout check so the warning can be restored in
            // onResume.
            preferencesUtility().saveInvalidLoginAttemptCount(counter)
            setInvalidTextCount(counter, warningText)
            // On exactly the fifth counted mismatch, the stored PIN is deleted and the user is
            // logged out. The count is reset to 0 so the next sign-in starts clean.
            if(counter == 5) {
                deletePIN()
                logout()
                preferencesUtility().saveInvalidLoginAttemptCount(0)
            }
            else {
                binding.footerText.text = getString(R.string.lbl_valid_pin)
                binding.footerText.setTextColor(ContextCompat.getColor(this, R.color.red))
                formBayApplication.animationHelper.Apply_Animation(binding.footerText, AnimationPlayer.AnimationType.SHAKE)
                vibrateDevice()
                binding.fourthPinEntry.setText("")
            }
        }
    }

    private fun clearErrorMessage(){
        showMessage2("",false)
    }

    private fun onNewPinEntered(pinCode: CharSequence) {
        newPin = pinCode.toString().trim()
        // Reusing the old PIN keeps the user on the new-PIN step with the field cleared.
        if(newPin.equals(enteredOldPin)) {
        showMessage2("Enter a different PIN.you cannot re-use the same PIN.",true)
           return

        }
        // The screen only moves to confirmation once exactly four characters are entered.
        if(newPin?.length == 4) {
            Handler(Looper.getMainLooper()).postDelayed({ advanceToReenterPin() }, 200)
        }
    }

    private fun advanceToReenterPin(){
        showReenterPinStep()
    }

    private fun showReenterPinStep(){
        binding.fourthPinEntry.visibility = View.INVISIBLE
        binding.thirdPinEntry.visibility = View.INVISIBLE
        binding.firstPinEntry.visibility = View.VISIBLE
        binding.thirdPinEntry.setText("")
        binding.firstPinEntry.setText("")
        binding.subtitleText.text = getString(R.string.lbl_re_enter_new_pin)
        binding.footerText.text = ""
        binding.firstPinEntry.requestFocus()
    }


    /**
     * This always resets the screen to the new-PIN step with that field cleared and focused. Only
     * the red colour, shake and vibration depend on isErrorMessage.
     */
    private fun showMessage2(message: String, isErrorMessage: Boolean){

        binding.fourthPinEntry.visibility = View.INVISIBLE
        binding.thirdPinEntry.visibility = View.VISIBLE
        binding.firstPinEntry.visibility = View.INVISIBLE
        binding.thirdPinEntry.setText("")
        binding.thirdPinEntry.requestFocus()
        binding.footerText.text = message
        binding.footerText.gravity = Gravity.CENTER
        if(isErrorMessage) {
            binding.footerText.setTextColor(ContextCompat.getColor(this, R.color.red))
            formBayApplication.animationHelper.Apply_Animation(binding.footerText, AnimationPlayer.AnimationType.SHAKE)
            vibrateDevice()
        }
    }

    /**
     * Each length fills its own dot and empties the next, so deleting a digit clears the right
     * one. For example, going from 3 to 2 fills the second dot and empties the third. Length 0 or
     * more than 4 empties all four.
     */
    private fun updatePinDots(enteredPin: String) {
        when (enteredPin.length) {
            1 -> {
                binding.firstStatusImage.setImageResource(R.drawable.circle_new)
                binding.leftIconImage.setImageResource(R.drawable.circle)
            }

            2 -> {
                binding.leftIconImage.setImageResource(R.drawable.circle_new)
                binding.rightIconImage.setImageResource(R.drawable.circle)
            }

            3 -> {
                binding.rightIconImage.setImageResource(R.drawable.circle_new)
                binding.secondStatusImage.setImageResource(R.drawable.circle)
            }

            4 -> {
                binding.secondStatusImage.setImageResource(R.drawable.circle_new)
            }

            else -> {
                binding.firstStatusImage.setImageResource(R.drawable.circle)
                binding.leftIconImage.setImageResource(R.drawable.circle)
                binding.rightIconImage.setImageResource(R.drawable.circle)
                binding.secondStatusImage.setImageResource(R.drawable.circle)
            }

        }
    }
    private fun savePin(enteredPin:String){
        try {
            // The PIN is encrypted with keystoreCipher before storage. The reset of the attempt
            // count and the delayed move to the completed screen only happen if this call returns
            // without throwing.
            UserModel().registerPin(dBAdapter!!.db, userNamePref, keystoreCipher!!.encryptString(this,enteredPin), null ,installerName())
            Handler(Looper.getMainLooper()).postDelayed({ openCompletedScreenDelayed() }, 200)
            preferencesUtility().saveInvalidLoginAttemptCount(0)
        } catch (e: Exception) {
            showMessage2("Unable to update PIN.Try again.",true)
        }
    }
    private fun openCompletedScreenDelayed(){
        openCompletedScreen()
    }

    private fun initializeControl(){
        binding.fourthPinEntry.focus()
        warningText = findViewById(R.id.warning_label)
        binding.subtitleText.text = getString(R.string.lbl_old_pin)
        binding.detailsBinding.completeBtn.textView.text= getString(R.string.lbl_Cancel)
        binding.detailsBinding.completeBtn.visibility = View.GONE
        binding.detailsBinding.completeBtn.rippleSpeed = 70f
        binding.fourthPinEntry.addTextChangedListener(this)
        binding.thirdPinEntry.addTextChangedListener(this)
        binding.firstPinEntry.addTextChangedListener(this)
        binding.buttonLayout.setOnClickListener{ view-> onFirstPinClicked(view)}
        binding.fourthPinEntry.setOnFocusChangeListener{ view, focused-> onFirstFieldFocusChanged(view,focused) }
        binding.thirdPinEntry.setOnFocusChangeListener { view, focused-> onSecondFieldFocusChanged(view,focused) }
        binding.firstPinEntry.setOnFocusChangeListener{ view, focused-> onThirdFieldFocusChanged(view,focused) }
    }

    override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(text: Editable?) {
        when {
            // The field that fired is not used. The first non-empty focused field wins, and
            // otherwise the confirm entry is shown, which empties all dots when it is blank.
            binding.fourthPinEntry.text!!.isNotEmpty() && firstFieldFocused -> { updatePinDots(binding.fourthPinEntry.text.toString()) }
            binding.thirdPinEntry.text!!.isNotEmpty() && secondFieldFocused -> { updatePinDots(binding.thirdPinEntry.text.toString()) }
            else -> { updatePinDots(binding.firstPinEntry.text.toString()) }
        }

    }

    override fun onResume() {
        super.onResume()
        getInvalidAttemptLoginCount(warningText)
    }

    override fun onBackPress() {
        // Get the value from the intent for isNavigatedFromLoginSttingActivity
        isNavigatedFromLoginSetting = intent.getBooleanExtra("navigate_from_loginSettingActivity", false)

        // The intent flag decides between returning to login settings and simply closing.
        if (isNavigatedFromLoginSetting!!) {
            moveToLoginSettingActivity()
        } else  {
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.update_pin_layout)
        readHeaderFromIntent()
        setupTitleBarUI()
        hideRefreshAndNotification()
        // This assigns warningText, which onResume reads, so it must stay in onCreate.
        initializeControl()
        getContentFromPrefs()
        loadUserCursor("")
        setupPinListeners()
        headerText4?.let { setHeaderText(it) }
    }
}
