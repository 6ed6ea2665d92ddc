/*
 * No-op static bodies that each default method of OnAsyncSetter delegates to, so an implementer
 * overrides only the callbacks it needs. Every method ignores both the setter and the result it is
 * given.
 */
package com.drarerex.frame.provider.widget;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Utility holding default fallback (no-op) bodies for every {@link OnAsyncSetter} method.
 */
public final class AsyncSetterNotifier<Type>
{
    public static void notifyBoolean(OnAsyncSetter setter, boolean result) {}
    public static void notifyInteger(OnAsyncSetter setter, int result) {}
    public static void notifyList(OnAsyncSetter setter, ArrayList object) {}
    public static void notifyObject(OnAsyncSetter setter, Object object) {}
    /**
     * Declares IOException only to match onObjectResultWithException's signature; the body never
     * throws it.
     */
    public static void notifyObjectOrThrow(OnAsyncSetter setter, Object object) throws IOException {}
    public static void notifyString(OnAsyncSetter setter, String result) {}
    public static void notifyVoid(OnAsyncSetter setter) {}
}
