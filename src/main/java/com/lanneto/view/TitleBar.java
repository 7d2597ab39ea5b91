package com.lanneto.view;

import android.graphics.drawable.Drawable;
import android.view.View.OnClickListener;

/**
 * What CommonTitleView.setMode shows: the title, a left (back) button that is visible by default
 * and a right action that is hidden by default. Built by TitleModeBuilder.
 */
public class TitleBar {

    public CharSequence titleText;
    public boolean titleClickable;
    public OnClickListener titleClickListener;

    public boolean leftVisible = true;
    public Drawable leftDrawable;
    public int leftResId;
    public OnClickListener leftClickListener;

    public boolean rightVisible;
    public Drawable rightDrawable;
    public int rightResId;
    public CharSequence rightText;
    /** Style resource of the right text, 0 for the default look. */
    public int rightTextStyle;
    public OnClickListener rightClickListener;

    /** Red dot beside the right action. */
    public boolean notificationVisible;
}
