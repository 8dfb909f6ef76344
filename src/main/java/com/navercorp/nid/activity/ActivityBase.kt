package com.navercorp.nid.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the SDK's screens (an AppCompat activity, so that the theme mode can be forced).
 */
open class ActivityBase : AppCompatActivity()
