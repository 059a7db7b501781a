package io.github.welvotec.fondy.utils

import android.util.Patterns

/**
 * Checks the payer's e-mail with the platform's e-mail address pattern; blank input is invalid.
 */
object EmailValidator {

    @JvmStatic
    fun isValidEmail(email: String?): Boolean {
        return !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }
}
