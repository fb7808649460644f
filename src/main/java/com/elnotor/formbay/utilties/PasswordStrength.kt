package com.elnotor.formbay.utilties

import android.content.Context
import android.widget.TextView
import com.elnotor.formbay.R

/**
 * How strong a password is: one point each for 8 or more characters, both upper and lower case,
 * a digit, and a symbol (0 to 4). A score of 2 or more is good enough to show in green.
 */
class PasswordStrength private constructor(val score: Int, val msg: String) {

    /** Told the score of each password calculated for its screen. */
    interface ScoreListner {
        fun passwordScore(score: Int, lblPasswordGuide: TextView)
    }

    companion object {
        fun score(password: String): Int {
            var score = 0
            if (password.length >= 8) score++
            if (password.any { it.isUpperCase() } && password.any { it.isLowerCase() }) score++
            if (password.any { it.isDigit() }) score++
            if (password.any { !it.isLetterOrDigit() && !it.isWhitespace() }) score++
            return score
        }

        /**
         * Scores the password, hands the score to ctx when it is a [ScoreListner] (it colours
         * msgView), and returns the strength with its message.
         */
        fun calculate(password: String, ctx: Context, msgView: TextView): PasswordStrength {
            val score = score(password)
            val msg = ctx.getString(
                when (score) {
                    0, 1 -> R.string.password_strength_weak
                    2 -> R.string.password_strength_medium
                    3 -> R.string.password_strength_strong
                    else -> R.string.password_strength_very_strong
                }
            )
            (ctx as? ScoreListner)?.passwordScore(score, msgView)
            return PasswordStrength(score, msg)
        }
    }
}
