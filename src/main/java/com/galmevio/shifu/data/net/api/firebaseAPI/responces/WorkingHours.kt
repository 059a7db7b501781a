/*
 * Stores one day's opening times as "HH:mm" text and parses them into [hour, minute] arrays on
 * every read. Unreadable text falls back to a default hour and minute 0. A missing delivery end
 * reuses the closing time.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class WorkingHours {
    var dayNumber: Int = 0
    var begin: String = "10:00"
    var end: String = "22:00"

    var deliveryEnd: String? = null

    val beginHourAndMinute: Array<Int> get() = convertToWorkingArray(begin, 10)

    val endHourAndMinute: Array<Int> get() = convertToWorkingArray(end, 22)

    val deliveryEndHourAndMinute: Array<Int>
        get() {
            // For example, deliveryEnd "21:30" gives [21, 30], while null or "" parses end
            // instead.
            return if (deliveryEnd.isNullOrEmpty()) {
                convertToWorkingArray(end, 22)
            } else {
                convertToWorkingArray(deliveryEnd!!, 22)
            }
        }

    // Parses "HH:mm"; falls back to defaultHour and minute 0 when the text can't be read
    private fun convertToWorkingArray(textHour: String, defaultHour: Int): Array<Int> {
        val beginTime = textHour.split(":").toTypedArray()
        var hour = defaultHour
        var minute = 0
        if (beginTime.size == 2) {
            // Each part falls back on its own, so "x:15" gives [defaultHour, 15], and "9" gives
            // [defaultHour, 0].
            hour = beginTime[0].toIntOrNull() ?: hour
            minute = beginTime[1].toIntOrNull() ?: minute
        }
        return arrayOf(hour, minute)
    }
}
