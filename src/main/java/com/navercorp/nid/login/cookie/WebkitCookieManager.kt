package com.navercorp.nid.login.cookie

/**
 * The system web view's cookie store as AndroidWebView holds it; the sign-in cookies in it are
 * read and written through NidCookieManager.
 */
class WebkitCookieManager
