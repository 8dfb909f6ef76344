package login

import android.content.Context
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NLoginGlobalStatus
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.preference.NidLoginPreferenceManager

/**
 * Where the app sets up the sign-in SDK when it starts: the app context, the service code and
 * client version sent with every sign-in request, whether the browser id cookie belongs to the
 * login cookies, and the app's server setting (ServerAPIConstants.url), which the SDK applies to
 * each of its requests.
 */
object LoginHelper {

    @JvmStatic
    fun initialize(sdk: NaverLoginSdk, context: Context, serviceCode: String, clientVersion: String, manageNnb: Boolean) {
        val appContext = context.applicationContext ?: context
        NidAppContext.init(appContext)
        NLoginGlobalStatus.init(appContext)
        sdk.serviceCode = serviceCode
        LoginDefine.SVC = serviceCode
        LoginDefine.VERSION = clientVersion
        LoginDefine.MANAGING_NNB = manageNnb
        NidRetrofit.urlMapper = { ServerAPIConstants.url(it) }
        NidLoginPreferenceManager.checkNeedMigration(null)
    }
}
