/*
 * Lets Room store a nullable string list as one semicolon-joined column and read it back, with a
 * null column read as an empty list.
 */
package com.galmevio.shifu.data.room.converters

import androidx.room.TypeConverter

class DescriptionConverter {

    @TypeConverter
    fun fromList(description: ArrayList<String>?): String? {
        return description?.joinToString(";")
    }

    @TypeConverter
    fun toList(data: String?): ArrayList<String> {
        if (data != null) {
            return ArrayList(data.split(";"))
        }
        return ArrayList()
    }

}
