/*
 * Declares an empty public class with no fields or methods.
 */
package com.navercorp.android.smartboard.core.speech.client.utils;

public class AudioWriterPCM
{
}
