/*
 * Declares a LoadingCallback that takes no constructor arguments and holds no activity.
 */
package com.navercorp.nid.browser

import web.callback.LoadingCallback

class ActivityListenerR internal constructor() : LoadingCallback
