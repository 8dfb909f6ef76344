/*
 * Declares a LoadingPredicate that stores the NidWebBrowserActivity passed in.
 */
package com.navercorp.nid.browser

import web.callback.LoadingPredicate

class ActivityCallbackY internal constructor(internal val activity: NidWebBrowserActivity) : LoadingPredicate
