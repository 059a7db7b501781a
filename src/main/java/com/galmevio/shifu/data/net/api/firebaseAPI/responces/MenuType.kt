/*
 * A menu type with an id, a name and its category ids, which default to an empty list.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class MenuType {
    var id: String? = null


    var categoriesIds:  List<String>  = listOf()

    var name: String? = null
}
