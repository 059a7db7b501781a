/*
 * Maps iiko streets to their names, and any null name throws, which fails the whole mapping.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko.StreetsIiko

import io.reactivex.functions.Function

internal object StreetNames : Function<List<StreetsIiko>, List<String>> {
    override fun apply(it: List<StreetsIiko>): List<String> = it.map { it.name!! }
}
