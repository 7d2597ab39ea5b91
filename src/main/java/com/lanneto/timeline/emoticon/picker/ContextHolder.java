/*
 * Keeps the Context given to the constructor in a private field; nothing in this class reads it
 * back.
 */
package com.lanneto.timeline.emoticon.picker;

import android.content.Context;

/**
 * 用于存储Context的对象。
 */
public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
