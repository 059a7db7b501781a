package com.galmevio.shifu.view.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a phone field in the shape of the settings' mask (e.g. "+380 (##) ###-##-##"): the country
 * code stays in front, typed digits fill the '#' places and the mask's other characters are put in
 * between. TextHelper.isNumberValidForMask tells whether the field is complete.
 */
class PhoneMaskWatcher(private val editText: EditText, private val mask: String, countryCode: String) : TextWatcher {

    private val codeDigits = TextHelper.formatPhoneNumber(countryCode)
    private var selfChange = false

    /** Shows the number (any format, with or without the country code) in the mask's shape. */
    fun setNumber(number: String) {
        editText.setText(format(number))
        editText.setSelection(editText.text.length)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (selfChange || s == null) return
        val formatted = format(s.toString())
        if (formatted != s.toString()) {
            selfChange = true
            s.replace(0, s.length, formatted)
            selfChange = false
        }
    }

    /** The mask filled with the number's digits, the country code digits first. */
    fun format(number: String): String {
        var digits = TextHelper.formatPhoneNumber(number)
        digits = if (digits.startsWith(codeDigits)) digits.substring(codeDigits.length) else digits
        val result = StringBuilder()
        var next = 0
        for (m in mask) {
            if (m == MASKING_SYMBOL) {
                if (next >= digits.length) break
                result.append(digits[next++])
            } else {
                // Past the first digit the mask's separators are written only up to the last typed
                // digit, so deleting a digit is not undone by a trailing separator.
                if (next > 0 && next >= digits.length) break
                result.append(m)
            }
        }
        return result.toString()
    }

    companion object {
        const val MASKING_SYMBOL = '#'
    }
}
