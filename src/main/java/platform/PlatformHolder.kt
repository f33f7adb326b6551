package platform

import app.ad.AdProvider
import app.exceptions.ThrowableSuppressor

/** The platform helpers in use: the fullest set, whose random source is ThreadLocalRandom. */
object PlatformHolder {
    @JvmField
    val instance: ThrowableSuppressor = AdProvider()
}
