/*
 * Base implementation for keyboard content panels. init inflates a layout into the given parent,
 * binds annotated views onto this object and stores the theme. After that, every visual call
 * (alpha, translation, visibility, bringToFront) is forwarded to the inflated root view. onOpen
 * and onClose are empty hooks that subclasses override.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.navercorp.android.smartboard.models.theme.Theme;

public class BaseKeyboardContentView implements BaseKeyboardContentsViewInterface {
    /**
     * Context passed to init; it is used to obtain the layout inflater.
     */
    protected Context context;
    /**
     * Root view inflated in init. All view-forwarding methods dereference it, so they must only be
     * called after init.
     */
    protected ViewGroup contentView;
    /**
     * Last non-null theme received. It stays null until a non-null theme is passed.
     */
    public Theme theme;

    @Override
    public void init(Context context, ViewGroup parent, int resId, Theme theme) {
        this.context = context;
        contentView = (ViewGroup) ((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(resId, parent, false);
        parent.addView(contentView);
        ButterKnife.bind(this, contentView);
        setTheme(theme);
    }

    @Override
    public void setTheme(Theme theme) {
        // A null theme is ignored and the previous one is kept. Calling setTheme(null) therefore
        // never clears the theme.
        if (theme != null) {
            this.theme = theme;
        }
    }

    @Override
    public void bringToFront() {
        // Moves the panel above its siblings in the parent it was added to in init.
        contentView.bringToFront();
    }

    @Override
    public void setAlpha(float alpha) {
        contentView.setAlpha(alpha);
    }

    @Override
    public void setTranslationY(float translationY) {
        contentView.setTranslationY(translationY);
    }

    @Override
    public void setTranslationX(float translationX) {
        contentView.setTranslationX(translationX);
    }

    @Override
    public float getAlpha() {
        return contentView.getAlpha();
    }

    @Override
    public float getTranslationX() {
        return contentView.getTranslationX();
    }

    @Override
    public float getTranslationY() {
        return contentView.getTranslationY();
    }

    @Override
    public int getVisibility() {
        return contentView.getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }
}
