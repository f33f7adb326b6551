package app.advert.service

import android.content.Context
import ad.AdManager
import ad.stub.NoOpAdProvider

/**
 * Stand-in for the third-party ad services (splash and feed ads of outside ad networks): it
 * hands out an advert service that shows no ad and finishes the splash at once.
 */
object DynamicServiceManager {

    private val advertsService: AdManager = NoOpAdProvider()

    fun init(context: Context) {
    }

    fun getAdvertsService(): AdManager = advertsService
}
