package com.navercorp.nid.webkit.js

/** An object a NidWebView binds to its pages (bindJavascriptInterface). */
interface OnNidJavaScriptInterface
