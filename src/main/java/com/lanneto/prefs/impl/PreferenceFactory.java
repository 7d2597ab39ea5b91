/*
 * Returns a new request queue on every call; the context is not used.
 */
package com.lanneto.prefs.impl;

import android.content.Context;

import com.lanneto.http.Preferences;

/**
 * Builds the app's request queue.
 */
public class PreferenceFactory {

    public static Preferences create(Context context) {
        return new Preferences();
    }
}
