package com.navercorp.android.smartboard.event;

/**
 * Posted on the EventBus to ask LocationService for a fresh location; it carries nothing.
 */
public class RequestLocationEvent {
}
