/*
 * Parcelable holder for one emoji string, plus a category and key character that travel through
 * parcels. ofText sets only the string, leaving category and keyChar at zero. Equality and hashing
 * depend on the string alone.
 */
package com.navercorp.android.smartboard.core.emoji;

import android.os.Parcel;
import android.os.Parcelable;

public class Emojicon implements Parcelable {

    public static final Parcelable.Creator<Emojicon> CREATOR =
            new Parcelable.Creator<Emojicon>() {
                public Emojicon createFromParcel(Parcel in) {
                    return new Emojicon(in);
                }

                public Emojicon[] newArray(int size) {
                    return new Emojicon[size];
                }
            };

    private char keyChar;
    private int category;
    private String emoji;

    private Emojicon() {
    }

    public static Emojicon ofText(String text) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = text;

        return emojicon;
    }


    /**
     * Read order must match writeToParcel: category, the key character as an int, then the string.
     */
    public Emojicon(Parcel source) {
        category = source.readInt();
        keyChar = (char) source.readInt();
        emoji = source.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(category);
        dest.writeInt(keyChar);
        dest.writeString(emoji);
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        // Category and keyChar are ignored. Both equals and hashCode dereference emoji, so it must
        // be non-null for any instance that is compared or hashed.
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
