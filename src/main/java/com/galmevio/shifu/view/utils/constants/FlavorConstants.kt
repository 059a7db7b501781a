/*
 * Selects Poster as this flavor's server type by overriding the base constants.
 */
package com.galmevio.shifu.view.utils.constants

internal class FlavorConstants : Constants() {
    override val serverType = ServerTypes.POSTER
}
