/*
 * Declares a LoadingPredicate that keeps a NidWebBrowserActivity reference.
 */
package com.navercorp.nid.browser

import web.callback.LoadingPredicate

class ActivityCallbackJ internal constructor(internal val activity: NidWebBrowserActivity) : LoadingPredicate
