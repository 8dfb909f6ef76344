package com.navercorp.nid.webkit.annotation

/** Names the page function (window.nidapi.<name>) that a JavaScript listener method answers. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NidAbsJSInterface(val name: String)
