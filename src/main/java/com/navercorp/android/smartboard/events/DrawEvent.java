/*
 * Wraps a File reference, set through its package-visible field and read by getFile.
 */
package com.navercorp.android.smartboard.events;

import java.io.File;

public class DrawEvent {

    File file;

    public File getFile() {
        return file;
    }
}
