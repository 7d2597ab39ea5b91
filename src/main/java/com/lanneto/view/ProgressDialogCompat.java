package com.lanneto.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * ProgressDialog that is a horizontal bar or a spinner from the start.
 */
public class ProgressDialogCompat extends ProgressDialog {

    public ProgressDialogCompat(Context context, boolean horizontal) {
        super(context);
        setProgressStyle(horizontal ? STYLE_HORIZONTAL : STYLE_SPINNER);
    }
}
