package io.github.welvotec.fondy.utils

/**
 * CVV length by card scheme: American Express cards (numbers starting with 34 or 37) carry a
 * four-digit code on the front, every other card a three-digit one on the back.
 */
object CvvUtils {

    @JvmStatic
    fun isCvv4Length(cardNumber: String?): Boolean {
        if (cardNumber == null) return false
        val digits = cardNumber.replace(Regex("\\D"), "")
        return digits.startsWith("34") || digits.startsWith("37")
    }
}
