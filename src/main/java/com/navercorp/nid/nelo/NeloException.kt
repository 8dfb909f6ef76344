package com.navercorp.nid.nelo

import androidx.annotation.Keep

@Keep
class NeloException(
    val exception: Exception?
) {
    // 예외가 있으면 예외에서 스택 정보 추출, 예외가 없으면 현재 스레드의 스택 추출
    val stackTrace: String = run {
        // Without an exception, this records the stack at construction, including the
        // constructor's own frames.
        val stack = exception?.stackTrace ?: Thread.currentThread().stackTrace
        buildString {
            stack.forEach { element ->
                append(element.toString())
                append('\n')
            }
        }
    }

    val exceptionMessage: String? = exception?.toString()
}
