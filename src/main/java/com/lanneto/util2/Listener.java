/*
 * Single-method callback taking no arguments and returning nothing.
 */
package com.lanneto.util2;

public interface Listener {
    public void onComplete();
}
