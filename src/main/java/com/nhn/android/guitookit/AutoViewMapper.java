/*
 * Declares ViewCtor, a callback that builds a View from a Context, with or without XML attributes.
 */
package com.nhn.android.guitookit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AutoViewMapper {
    public interface ViewCtor {
        View onCreateView(Context context);

        View onCreateView(Context context, AttributeSet attributeSet);
    }
}
