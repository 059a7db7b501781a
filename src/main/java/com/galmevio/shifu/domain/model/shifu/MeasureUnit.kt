package com.galmevio.shifu.domain.model.shifu

/**
 * How a product is counted: by the piece (SERVING) or by weight in grams (GRAM). Products travel
 * in parcels by ordinal and are stored in Room by name, so entries keep their order and names.
 */
enum class MeasureUnit {
    SERVING,
    GRAM
}
