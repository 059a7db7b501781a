/*
 * Holds a Double balance together with its Wallet in a read-only data class.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser

data class WalletBalance (val balance: Double, val wallet: Wallet)
{

}
