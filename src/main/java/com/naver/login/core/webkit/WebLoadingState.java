/*
 * Lists the loading phases of a web view, from Initial to PageFinished, plus Unknown, Error and
 * Destroyed.
 */
package com.naver.login.core.webkit;

import androidx.annotation.Keep;

@Keep
public enum WebLoadingState {
    Unknown,
    Initial,
    LoadRequest,
    PageStarted,
    Progressing,
    PageFinished,
    Error,
    Destroyed,
    ;
    private WebLoadingState(){
        
    }
}
