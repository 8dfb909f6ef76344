/*
 * Names the loading stages of a web page, plus Error and Destroyed.
 */
package com.navercorp.nid.webkit

enum class WebLoadingState {
    Unknown,
    Initial,
    LoadRequest,
    PageStarted,
    Progressing,
    PageFinished,

    Error,
    Destroyed,
}
