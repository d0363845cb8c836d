package app.coroutine.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

class ContinuationUnwrapper {
   /**
    * Returns the intercepted continuation when one exists. Otherwise it returns the argument
    * unchanged, including for types other than ContinuationImpl.
    */
   public static <T> Continuation<T> unwrapIntercepted(Continuation<? super T> continuation) {
      Intrinsics.checkNotNullParameter(continuation, "<this>");
      ContinuationImpl impl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
      if (impl != null) {
         Continuation<Object> intercepted = impl.intercepted();
         if (intercepted != null) {
            continuation = intercepted;
         }
      }
      return (Continuation<T>) continuation;
   }
}
