package com.drarerex.frame.provider.widget;

/**
 * Callback that produces a T, either from an input V or with no input.
 */
public interface OnAsyncGetter<T, V>
{
    T onGet(V value);
    T onGet();
}
