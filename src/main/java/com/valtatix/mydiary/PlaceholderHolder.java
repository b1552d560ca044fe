/*
 * Empty final class with no members, which cannot be subclassed.
 */
package com.valtatix.mydiary;

public final class PlaceholderHolder {
}
