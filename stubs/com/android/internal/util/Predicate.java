// Host stand-in: Fresco 1.0.1 needs this framework interface, which Android 15 (Robolectric's host) dropped.
package com.android.internal.util;

public interface Predicate<T> {
	boolean apply(T t);
}
