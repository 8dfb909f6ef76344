/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.nhn.android.navernotice;

public class NaverNoticeUrls {}
