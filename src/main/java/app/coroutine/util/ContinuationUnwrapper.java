package app.coroutine.util;

import coroutines.Resumable;
import coroutinesjvm.ResumableImpl;
import runtimechecks.NullChecks;

class ContinuationUnwrapper {
   /**
    * Returns the intercepted continuation when one exists. Otherwise it returns the argument
    * unchanged, including for types other than ResumableImpl.
    */
   public static <T> Resumable<T> unwrapIntercepted(Resumable<? super T> continuation) {
      NullChecks.checkParameter(continuation, "<this>");
      ResumableImpl impl = continuation instanceof ResumableImpl ? (ResumableImpl) continuation : null;
      if (impl != null) {
         Resumable<Object> intercepted = impl.intercepted();
         if (intercepted != null) {
            continuation = intercepted;
         }
      }
      return (Resumable<T>) continuation;
   }
}
