/*
 * Empty event class whose type alone tells receivers that something happened.
 */
package com.navercorp.android.smartboard.events;

public class ThemeSwitchEvent {

}
