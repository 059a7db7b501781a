/*
 * Stores a MeasureUnit by its toString text and reads it back with valueOf, so the text must match
 * a constant name, and an unknown name throws.
 */
package com.galmevio.shifu.data.room.converters

import androidx.room.TypeConverter
import com.galmevio.shifu.domain.model.shifu.MeasureUnit

class MeasureConverter {

    @TypeConverter
    fun fromList(measure: MeasureUnit): String {
        return measure.toString()
    }

    @TypeConverter
    fun toList(data: String): MeasureUnit {
        return MeasureUnit.valueOf(data)
    }

}
