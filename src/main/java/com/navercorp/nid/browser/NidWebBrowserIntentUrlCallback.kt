/*
 * Declares a LoadingCallback that holds the NidWebBrowserActivity it serves.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class NidWebBrowserIntentUrlCallback internal constructor(internal val activity: NidWebBrowserActivity) : LoadingCallback
