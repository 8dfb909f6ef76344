package com.navercorp.android.smartboard.common;

import android.app.Application;

/**
 * The Application base that NKeyboardApplication extends. It adds nothing to Application;
 * MultiDex is installed by NKeyboardApplication itself.
 */
public abstract class ComposerBase extends Application {
}
