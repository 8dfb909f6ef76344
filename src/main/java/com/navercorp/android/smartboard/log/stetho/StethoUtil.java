/*
 * Offers initStetho, whose body is empty, so calling it has no effect.
 */
package com.navercorp.android.smartboard.log.stetho;

import android.app.Application;

public class StethoUtil {

    public static void initStetho(Application app) {
    }

}
