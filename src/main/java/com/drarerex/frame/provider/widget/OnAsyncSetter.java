package com.drarerex.frame.provider.widget;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Interface used set data in async way using a listener.
 * @param <Type> the Type of the generic object.
 */
public interface OnAsyncSetter<Type> {
   /**
    * Each method carries one kind of result; implementers that need only one can route the rest to
    * AsyncSetterNotifier's no-op bodies.
    */
   default void onStringResult(String result) { AsyncSetterNotifier.notifyString(this, result); }
   default void onIntegerResult(int result) { AsyncSetterNotifier.notifyInteger(this, result); }
   default void onBooleanResult(boolean result) { AsyncSetterNotifier.notifyBoolean(this, result); }
   default void onObjectResult(Type object) { AsyncSetterNotifier.notifyObject(this, object); }
   default void onListResult(ArrayList<Type> object) { AsyncSetterNotifier.notifyList(this, object); }
   default void onVoid() { AsyncSetterNotifier.notifyVoid(this); }
   default void onObjectResultWithException(Type object) throws IOException { AsyncSetterNotifier.notifyObjectOrThrow(this, object); }
}
