/*
 * Maps each supported server type to a factory for its data repository, so callers pick a backend
 * by enum constant and receive an IDataRepository without naming the concrete class. Each constant
 * overrides the abstract getRepository with its own implementation, and FlavorConstants sets
 * POSTER as the serverType in use.
 */
package com.galmevio.shifu.view.utils.constants

import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.repository.impl.FastOperatorRepository
import com.galmevio.shifu.data.repository.impl.FirebaseDataRepository
import com.galmevio.shifu.data.repository.impl.FirebasePandaDataRepository
import com.galmevio.shifu.data.repository.impl.FrontPadDataRepository
import com.galmevio.shifu.data.repository.impl.IikoDataRepository
import com.galmevio.shifu.data.repository.impl.PosterDataRepository
import com.galmevio.shifu.data.repository.impl.RKeeperDataRepository
import com.galmevio.shifu.data.repository.impl.SmartTouchRepository
import com.galmevio.shifu.data.repository.impl.SquareDataRepository

enum class ServerTypes {
    POSTER { override fun getRepository(): IDataRepository = PosterDataRepository() },
    IIKO { override fun getRepository(): IDataRepository = IikoDataRepository() },
    FIREBASE { override fun getRepository(): IDataRepository = FirebaseDataRepository() },
    FRONTPAD { override fun getRepository(): IDataRepository = FrontPadDataRepository() },
    FAST_OPERATOR { override fun getRepository(): IDataRepository = FastOperatorRepository() },
    /**
     * Builds the same FastOperatorRepository class as FAST_OPERATOR, so getRepository does not
     * tell the two constants apart.
     */
    FAST_OPERATOR_V2 { override fun getRepository(): IDataRepository = FastOperatorRepository() },
    R_KEEPER { override fun getRepository(): IDataRepository = RKeeperDataRepository() },
    SQUARE { override fun getRepository(): IDataRepository = SquareDataRepository() },
    SMART_TOUCH { override fun getRepository(): IDataRepository = SmartTouchRepository() },
    FIREBASE_PANDA { override fun getRepository(): IDataRepository = FirebasePandaDataRepository() };

    /**
     * Every constant constructs a new repository on each call and nothing is cached here, so
     * callers that need one shared instance should keep the returned object.
     */
    abstract fun getRepository(): IDataRepository
}
