/*
 * Declares an empty public class with no fields or methods.
 */
package com.naver.login.core.util;

public class SafetyStackTracer {
}
