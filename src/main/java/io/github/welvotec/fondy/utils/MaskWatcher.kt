/*
 * Formats digits typed into an Editable to fit a mask, where '#' marks a digit slot and any other
 * character is a literal separator. After each edit that grows the text, afterTextChanged compares
 * the text with the mask, inserts missing literals, drops non-digits from digit slots and trims
 * overflow.
 */
package io.github.welvotec.fondy.utils

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

class MaskWatcher(val mask: String) : TextWatcher {
    private var isRunning = false
    private var lastLength = 0

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return

        // Shrinking text counts as a deletion and is left unformatted, so backspace can remove
        // separators.
        val isDeleting = lastLength > s.length
        lastLength = s.length

        if (isRunning || isDeleting || lastLength <= 0) {
            return
        }

        // The edits below fire this watcher again, and this flag stops that re-entry.
        isRunning = true
        val savedFilter = s.filters
        s.filters = arrayOf()
        val length = if (lastLength < mask.length) lastLength else mask.length

        for (i in 0 until length) {
            val maskChar = mask[i]
            when {
                // With mask "##/##" and typed "123", the loop reaches i=2 with '/' against '3' and
                // inserts '/', giving "12/3".
                maskChar != '#' && s[i].isDigit() -> {
                    s.insert(i, mask, i, i + 1)
                }
                maskChar == '#' && !s[i].isDigit() -> {
                    s.delete(i, i + 1)
                }
                maskChar != '#' && maskChar != s[i] -> {
                    s.delete(i, i + 1)
                    s.insert(i, mask, i, i + 1)
                }
            }
        }

        s.filters = savedFilter
        if (s.length > mask.length) {
            s.delete(s.length - 1, s.length)
        }
        isRunning = false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
