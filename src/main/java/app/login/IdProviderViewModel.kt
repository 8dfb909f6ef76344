/*
 * Exposes the login SDK's Google, Facebook and LINE identity providers, re-read from the SDK on
 * each access; any may be null.
 */
package app.login

import androidx.lifecycle.ViewModel

import com.navercorp.nid.idp.domain.usecase.IDProviderAction
import com.navercorp.nid.login.NaverLoginSdk

class IdProviderViewModel : ViewModel() {
	val googleProvider: IDProviderAction?
		get() = NaverLoginSdk.googleIDProvider

	val facebookProvider: IDProviderAction?
		get() = NaverLoginSdk.facebookIDProvider

	val lineProvider: IDProviderAction?
		get() = NaverLoginSdk.lineIDProvider
}
