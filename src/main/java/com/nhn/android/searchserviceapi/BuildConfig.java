package com.nhn.android.searchserviceapi;

public final class BuildConfig {}
