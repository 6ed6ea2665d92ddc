package com.drarerex.frame.provider.widget;

import java.util.List;

/**
 * Utility holding default fallback bodies for {@link OnAsyncGetter}; every one returns null.
 */
public final class AsyncGetterFallback<T, V>
{
    /**
     * Every helper here ignores its arguments and returns null; the list helpers also return null,
     * not an empty list.
     */
    public static Object nullResult(OnAsyncGetter getter)
    {
        return null;
    }

    public static Object nullResultFor(OnAsyncGetter getter, Object value)
    {
        return null;
    }

    public static List emptyList(OnAsyncGetter getter)
    {
        return null;
    }

    public static List emptyListFor(OnAsyncGetter getter, Object value)
    {
        return null;
    }
}
