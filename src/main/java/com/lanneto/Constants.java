/*
 * A public final class that declares no constants or other members.
 */
package com.lanneto;

public final class Constants {
}
