/*
 * Payload-free marker; the explicit empty constructor adds nothing beyond the default one.
 */
package com.navercorp.android.smartboard.events;

public class CustomThemeEvent {

    public CustomThemeEvent() {

    }
}
