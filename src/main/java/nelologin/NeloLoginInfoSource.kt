package nelologin

import com.navercorp.nid.nelo.base.LoginInfoService

/**
 * Which account a log entry is about, when the app told NidCoreFeatureModule how to ask.
 */
class NeloLoginInfoSource(private val service: LoginInfoService?) {
    fun id(): String = service?.id().orEmpty()

    fun idNo(): String = service?.idNo().orEmpty()
}
