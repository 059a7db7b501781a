/*
 * Carries an optional email and two app version strings, each of which may be null.
 */
package com.galmevio.shifu.domain.model.poster

data class WriteToUs(val email: String?,
                     val versionApp: String?,
                     val versionName: String?
)
