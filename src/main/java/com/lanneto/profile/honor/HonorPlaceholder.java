/*
 * Declares an empty package-private class with no members.
 */
package com.lanneto.profile.honor;

class HonorPlaceholder {
}
