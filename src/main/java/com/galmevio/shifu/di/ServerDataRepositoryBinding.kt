/*
 * Binds IDataRepository to whatever repository the resolved Constants' serverType returns from
 * getRepository.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.view.utils.constants.Constants

internal object ServerDataRepositoryBinding : (NoArgBindingKodein) -> IDataRepository {
    override fun invoke(kodein: NoArgBindingKodein): IDataRepository {
        // The repository is chosen on each invoke, using the serverType value at that moment.
        return kodein.kodein.Instance<Constants>(ServerConstantsKodeinType()).serverType.getRepository()
    }
}
