/*
 * Clickable text span that draws in a fixed color without underline and passes clicks to an
 * optional listener.
 */
package com.lanneto.util2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {

    View.OnClickListener listener;
    int color;

    public LinkSpan(int textColor, View.OnClickListener listener) {
        this.listener = listener;
        this.color = textColor;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null)
            listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the default link look, which would use the paint's link color and an
        // underline.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

}
