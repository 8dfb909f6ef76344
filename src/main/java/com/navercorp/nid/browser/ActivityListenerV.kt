/*
 * Declares a LoadingCallback tied to the given NidWebBrowserActivity.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class ActivityListenerV internal constructor(internal val activity: NidWebBrowserActivity) : LoadingCallback
