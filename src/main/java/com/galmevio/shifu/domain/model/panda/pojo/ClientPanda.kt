package com.galmevio.shifu.domain.model.panda.pojo

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * Holds the one Retrofit client of the FrontPad order API, built against Constants.domainAPI when
 * the instance is first requested.
 */
class ClientPanda {

    val apiPandaInterface: IApiPanda = RetrofitUtil
            .getBaseJsonRetrofit(KodeinX.kodein.instance<Constants>().domainAPI)
            .create(IApiPanda::class.java)

    /**
     * The holder object defers building the client until first use, and the JVM builds it once.
     */
    private object ClientHelper {
        val CLIENT_PANDA = ClientPanda()
    }

    companion object {
        @JvmStatic
        fun getInstance(): ClientPanda? = ClientHelper.CLIENT_PANDA
    }
}
