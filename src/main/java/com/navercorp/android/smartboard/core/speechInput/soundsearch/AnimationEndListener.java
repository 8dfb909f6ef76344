/*
 * Declares no methods; the button code passes it only as null.
 */
package com.navercorp.android.smartboard.core.speechInput.soundsearch;

/**
 * Type of the listener argument that SoundSearchButton hands to the intensity view's
 * cancelRecognition and failRecognition, always as null there, and that setOnAnimationEndListener
 * accepts.
 */
public interface AnimationEndListener {
}
