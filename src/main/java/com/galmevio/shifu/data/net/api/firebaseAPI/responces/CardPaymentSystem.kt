/*
 * Holds optional credentials for several card payment gateways plus a bank commission percent, and
 * picks which gateway to use. Three credential types here are Parcelable data classes with an
 * isDataValid check. getPaymentType walks the gateways in a fixed order and returns the
 * PaymentTypes value of the first one that is set and whose isDataValid returns true.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import android.os.Parcelable

import com.galmevio.shifu.view.utils.constants.PaymentTypes

import kotlinx.android.parcel.Parcelize

class CardPaymentSystem {
    var yandex: Yandex? = null
    var wayForPay: WayForPay? = null
    var fondy: Fondy? = null
    var velvetec: Velvetec? = null
    var uniPay: UniPay? = null
    var vivaWallet: VivaWallet? = null
    var liqPay: LiqPay? = null
    var clever: Clever? = null
    /**
     * Stays 0.0 unless assigned.
     */
    var bankCommissionPercent: Double = 0.0

    @Parcelize
    data class LiqPay(val privateKey: String,
                      val publicKey: String) : Parcelable {
        /**
         * Only emptiness is checked, so keys made of spaces still count as valid.
         */
        fun isDataValid(): Boolean {
            return privateKey.isNotEmpty() && publicKey.isNotEmpty()
        }
    }

    @Parcelize
    data class Clever(val merchantLogin: String,
                      val merchantPass: String) : Parcelable {
        fun isDataValid(): Boolean {
            return merchantLogin.isNotEmpty() && merchantPass.isNotEmpty()
        }
    }

    @Parcelize
    data class VivaWallet(val merchantId: String,
                          val secretKey: String,
                          val sourceCode: String?) : Parcelable {
        /**
         * sourceCode is never checked, so a null sourceCode still passes.
         */
        fun isDataValid(): Boolean {
            return merchantId.isNotEmpty() && secretKey.isNotEmpty()
        }
    }

    companion object {
        // Returns the first configured payment system with valid data, checked in priority order
        fun getPaymentType(system: CardPaymentSystem?): PaymentTypes {
            // A null system fails every branch and yields NONE; with both liqPay and fondy valid,
            // LIQPAY wins because its branch comes first.
            return when {
                // The ?: false turns a null safe-call result into false, so each condition stays a
                // plain Boolean.
                system?.liqPay != null && system.liqPay?.isDataValid() ?: false -> PaymentTypes.LIQPAY
                system?.yandex != null && system.yandex?.isDataValid() ?: false -> PaymentTypes.YANDEX
                system?.wayForPay != null && system.wayForPay?.isDataValid() ?: false -> PaymentTypes.WAYFORPAY
                system?.fondy != null && system.fondy?.isDataValid() ?: false -> PaymentTypes.FONDY
                system?.velvetec != null && system.velvetec?.isDataValid() ?: false -> PaymentTypes.VELVETEC
                system?.uniPay != null && system.uniPay?.isDataValid() ?: false -> PaymentTypes.UNIPAY
                system?.vivaWallet != null && system.vivaWallet?.isDataValid() ?: false -> PaymentTypes.VIVAWALLET
                system?.clever != null && system.clever?.isDataValid() ?: false -> PaymentTypes.CLEVER
                else -> PaymentTypes.NONE
            }
        }
    }
}
