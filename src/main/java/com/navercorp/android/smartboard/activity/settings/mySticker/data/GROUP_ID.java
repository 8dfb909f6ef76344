/*
 * Integer group codes that MyStickerInfo derives from a sticker id, plus a count of them taken by
 * reflection (three here).
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GROUP_ID {
    int DRAWING = 1;
    int ANIMAL = 2;
    int LJOKE = 3;

    final class GROUP_INFO {
        public static int getTypeCount() {
            return GROUP_ID.class.getFields().length;
        }
    }
}
