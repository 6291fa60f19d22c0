/*
 * Stand-in for Fresco's Supplier (Fresco does not start under Robolectric here).
 */
package com.facebook.common.internal;

public interface Supplier<T> {
    T get();
}
