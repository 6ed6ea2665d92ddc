/*
 * Generic callback that maps an optional value to a result; both defaults return null.
 */
package com.drarerex.frame.provider.widget;

public interface OnAsyncGetter<T, V>
{
    @SuppressWarnings("unchecked")
    default T onGet(V value) { return (T) AsyncGetterFallback.nullResultFor(this, value); }
    @SuppressWarnings("unchecked")
    default T onGet() { return (T) AsyncGetterFallback.nullResult(this); }
}
