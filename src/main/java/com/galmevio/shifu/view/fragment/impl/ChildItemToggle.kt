package com.galmevio.shifu.view.fragment.impl

/**
 * A child row of a group modifier is refreshed the same way as a plain modifier row.
 */
typealias ChildItemToggle = ModifierStateUpdater
