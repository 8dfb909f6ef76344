/*
 * Contract for a keyboard content panel. A panel is created into a parent with init, then themed,
 * animated and shown or hidden through view-like setters and getters, and told when it opens and
 * closes.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.view.ViewGroup;

import com.navercorp.android.smartboard.models.theme.Theme;

public interface BaseKeyboardContentsViewInterface {
    /**
     * Builds the panel's views from the layout resId inside parent. Implementations such as
     * BaseKeyboardContentView need this to run before any other method.
     */
    void init(Context context, ViewGroup parent, int resId, Theme theme);

    void setTheme(Theme theme);

    void bringToFront();

    void setAlpha(float alpha);

    void setTranslationY(float translationY);

    void setTranslationX(float translationX);

    float getAlpha();

    float getTranslationX();

    float getTranslationY();

    int getVisibility();

    void setVisibility(int visibility);

    /**
     * Lifecycle hooks for when the panel is opened or closed.
     */
    void onOpen();

    void onClose();
}
