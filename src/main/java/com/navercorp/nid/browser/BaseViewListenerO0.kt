/*
 * Declares a LoadingCallback that takes no constructor arguments and holds no web view.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class BaseViewListenerO0 internal constructor() : LoadingCallback
