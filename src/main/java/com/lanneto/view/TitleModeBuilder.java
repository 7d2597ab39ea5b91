package com.lanneto.view;

import android.view.View.OnClickListener;

/**
 * Chained setup of a TitleBar. Several setters are other names for the same field: the "back"
 * setters set the left button, the "action" setters the right one.
 */
public class TitleModeBuilder {

    private final TitleBar titleBar = new TitleBar();

    public TitleModeBuilder setTitle(String title) {
        titleBar.titleText = title;
        return this;
    }

    /** A title with a listener is clickable and shows the filter arrow. */
    public TitleModeBuilder setTitleClickListener(OnClickListener listener) {
        titleBar.titleClickListener = listener;
        titleBar.titleClickable = true;
        return this;
    }

    public TitleModeBuilder setLeftVisible(boolean visible) {
        titleBar.leftVisible = visible;
        return this;
    }

    public TitleModeBuilder setBackVisible(boolean visible) {
        return setLeftVisible(visible);
    }

    public TitleModeBuilder setLeftIcon(int resId) {
        titleBar.leftResId = resId;
        return this;
    }

    public TitleModeBuilder setBackIcon(int resId) {
        return setLeftIcon(resId);
    }

    public TitleModeBuilder setLeftClickListener(OnClickListener listener) {
        titleBar.leftClickListener = listener;
        return this;
    }

    public TitleModeBuilder setLeftListener(OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    public TitleModeBuilder setBackListener(OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    public TitleModeBuilder setBackClickListener(OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    public TitleModeBuilder setRightVisible(boolean visible) {
        titleBar.rightVisible = visible;
        return this;
    }

    public TitleModeBuilder setActionVisible(boolean visible) {
        return setRightVisible(visible);
    }

    /** An icon also shows the right side. */
    public TitleModeBuilder setRightIcon(int resId) {
        titleBar.rightResId = resId;
        titleBar.rightVisible = true;
        return this;
    }

    /**
     * @param styleRes a style resource for the text (e.g. R.style.titlebar_right_text), or 0
     */
    public TitleModeBuilder setRightText(String text, int styleRes) {
        titleBar.rightText = text;
        titleBar.rightTextStyle = styleRes;
        return this;
    }

    public TitleModeBuilder setRightButton(String text, int styleRes) {
        return setRightText(text, styleRes);
    }

    /** Hiding clears the right text set so far; the icon stays. */
    public TitleModeBuilder setRightTextVisible(boolean visible) {
        if (!visible) {
            titleBar.rightText = null;
        }
        return this;
    }

    public TitleModeBuilder setRightClickListener(OnClickListener listener) {
        titleBar.rightClickListener = listener;
        return this;
    }

    public TitleModeBuilder setRightListener(OnClickListener listener) {
        return setRightClickListener(listener);
    }

    public TitleModeBuilder setActionListener(OnClickListener listener) {
        return setRightClickListener(listener);
    }

    public TitleModeBuilder setShowRedPoint(boolean show) {
        titleBar.notificationVisible = show;
        return this;
    }

    public TitleBar build() {
        return titleBar;
    }
}
