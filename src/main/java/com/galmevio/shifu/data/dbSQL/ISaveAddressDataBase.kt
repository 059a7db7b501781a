/*
 * Declares asynchronous save, update, delete and list operations on SaveAddressItem records, each
 * returned as an RxJava Single.
 */
package com.galmevio.shifu.data.dbSQL

import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem

import io.reactivex.Single

interface ISaveAddressDataBase {
    fun saveAddress(saveAddressItem: SaveAddressItem): Single<Any>
    fun deleteAddress(saveAddressItem: SaveAddressItem): Single<Any>
    fun updateAddress(saveAddressItem: SaveAddressItem): Single<Any>
    fun getSaveAddressList(): Single<MutableList<SaveAddressItem>>
}
