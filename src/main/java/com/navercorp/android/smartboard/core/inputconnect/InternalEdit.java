/*
 * Lists operations on an editable text: clearing, checking for text, getting and setting the
 * selection by index or range, and reading the string and length.
 */
package com.navercorp.android.smartboard.core.inputconnect;

public interface InternalEdit {
    public void onClearText();

    public boolean hasText();

    public void setSelection(int paramInt);

    public void setSelection(int paramInt1, int paramInt2);

    public int getSelectionStart();

    public int getSelectionEnd();

    public String getString();

   public int length();
}
