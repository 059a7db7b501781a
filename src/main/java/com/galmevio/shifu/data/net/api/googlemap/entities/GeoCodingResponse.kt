/*
 * Top-level geocoding reply holding the matches and the status; absent fields stay null.
 */
package com.galmevio.shifu.data.net.api.googlemap.entities

class GeoCodingResponse {

    var results: List<GeoCodingResult>? = null
    var status: String? = null

}
