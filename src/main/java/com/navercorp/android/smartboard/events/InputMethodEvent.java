/*
 * Payload-free event; only its type carries meaning to receivers.
 */
package com.navercorp.android.smartboard.events;

public class InputMethodEvent {
    public InputMethodEvent() {}
}
