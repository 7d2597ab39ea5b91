/*
 * Wraps an AlertDialog.Builder: each setter passes its value on and returns this for chaining.
 * create builds the dialog and then applies the touch-outside choice, which the builder itself
 * does not hold.
 */
package com.lanneto.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Chained setup of the app's alert dialogs. The button listeners get the dialog and dismiss it
 * themselves.
 */
public class DialogBuilder {

    private final AlertDialog.Builder builder;
    /** Null keeps the theme's default. */
    private Boolean canceledOnTouchOutside;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /**
     * The value is only stored here; create applies it to the built dialog.
     */
    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public Dialog create() {
        AlertDialog dialog = builder.create();
        // It is set after builder.create() because it is a setting of the Dialog, not of the
        // builder.
        if (canceledOnTouchOutside != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return dialog;
    }

    /**
     * Same as create: every call builds a new dialog from the same settings.
     */
    public Dialog build() {
        return create();
    }
}
