/*
 * Checks two cases of ContinuationUnwrapper.unwrapIntercepted: for a ContinuationImpl it must
 * return what the context's interceptor made of it, and any other continuation must come back
 * unchanged. The test builds its own interceptor that always returns one fixed continuation, so an
 * identity comparison shows which path was taken.
 */
package app.coroutine.util;

import org.junit.Test;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import static org.junit.Assert.assertSame;

public class ContinuationUnwrapperTest {
    /**
     * A continuation that does nothing on resume; only its context matters here.
     */
    private static Continuation<Object> continuation(CoroutineContext context) {
        return new Continuation<Object>() {
            public CoroutineContext getContext() {
                return context;
            }

            public void resumeWith(Object result) {
            }
        };
    }

    /**
     * Registered under ContinuationInterceptor.Key, so looking up the interceptor in a context
     * that contains this element finds it.
     */
    static class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        /**
         * Created once per interceptor, so every interception returns this same object and
         * assertSame can recognise it.
         */
        final Continuation<Object> wrapped = continuation(EmptyCoroutineContext.INSTANCE);

        Interceptor() {
            super(ContinuationInterceptor.Key);
        }

        @SuppressWarnings("unchecked")
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            // Ignores the argument, so the result does not depend on what is being intercepted.
            return (Continuation<T>) wrapped;
        }

        public void releaseInterceptedContinuation(Continuation<?> continuation) {
        }
    }

    @Test
    public void returnsTheInterceptedContinuationOrTheArgument() {
        Interceptor interceptor = new Interceptor();
        // completion's context is the interceptor itself, and a ContinuationImpl takes its context
        // from its completion.
        Continuation<Object> completion = continuation(interceptor);
        ContinuationImpl impl = new ContinuationImpl(completion) {
            protected Object invokeSuspend(Object result) {
                return result;
            }
        };
        // Expects the interceptor's fixed continuation rather than impl, because impl is
        // intercepted through its context.
        assertSame(interceptor.wrapped, ContinuationUnwrapper.unwrapIntercepted(impl));
        // completion is not a ContinuationImpl, so it is expected back as is, even though its
        // context holds the interceptor.
        assertSame(completion, ContinuationUnwrapper.unwrapIntercepted(completion));
    }
}
