package com.galmevio.shifu.view.fragment.impl

/**
 * A child row of a group modifier shows its amount the same way as a plain modifier row.
 */
typealias ChildItemAmountUpdater = ModifierAmountUpdater
