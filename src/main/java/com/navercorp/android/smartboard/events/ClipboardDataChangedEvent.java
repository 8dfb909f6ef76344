/*
 * Empty marker class; its type alone is the message, with no payload.
 */
package com.navercorp.android.smartboard.events;

public class ClipboardDataChangedEvent {

}
