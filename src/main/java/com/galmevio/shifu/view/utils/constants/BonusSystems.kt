package com.galmevio.shifu.view.utils.constants

/**
 * The loyalty engine in use. The settings name it by number, which is the ordinal here:
 * 1 Poster bonuses, 2 Poster discount, 3 iiko card, 4 Plazius; anything else is NONE.
 */
enum class BonusSystems {
    NONE,
    POSTER_BONUSES,
    POSTER_DISCOUNT,
    IIKO_CARD,
    PLAZIUS
}
