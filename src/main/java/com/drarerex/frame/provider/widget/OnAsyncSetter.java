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
   void onStringResult(String result);
   void onIntegerResult(int result);
   void onBooleanResult(boolean result);
   void onObjectResult(Type object);
   void onListResult(ArrayList<Type> object);
   void onVoid();
   void onObjectResultWithException(Type object) throws IOException;
}
