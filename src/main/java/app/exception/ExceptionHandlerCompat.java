/*
 * Coroutine context element that hands an exception to the platform's uncaught-exception
 * pre-handler, but only on Android API levels 26 and 27. handleException checks the SDK level and
 * asks findPreHandler for a static Thread method looked up by name. It invokes that method to get
 * a handler object and, if the object is an UncaughtExceptionHandler, calls it with the current
 * thread. The reflective lookup runs once, and its result, the found method or null, is cached in
 * _preHandler.
 */
package app.exception;

import android.os.Build;

import coroutine.ContextExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.d_2;

public final class ExceptionHandlerCompat extends AbstractCoroutineContextElement implements ContextExceptionHandler {
    // Holds "this" until the reflective lookup has run, then the found method or null
    private volatile Object _preHandler;
    public ExceptionHandlerCompat() {
        super(ContextExceptionHandler.KEY);
        this._preHandler  = this;
    }


    // Looks up Thread.getUncaughtExceptionPreHandler once and caches the result
    public final Method findPreHandler() {
        Object thisHandler = this._preHandler;
        Method method;
        // Any value other than this means the lookup has already run; a cached null means it
        // failed, and it is not tried again.
        if (thisHandler != this) {
            method = (Method)thisHandler;
        } else {
            Method first;
            try {
                Method getUncaughtExceptionPreHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // The method is kept only if it is public and static, because it is later invoked
                // with a null receiver.
                first = Modifier.isPublic(getUncaughtExceptionPreHandler.getModifiers()) && Modifier.isStatic(getUncaughtExceptionPreHandler.getModifiers()) ? getUncaughtExceptionPreHandler : null;
            } catch (Throwable e) {
                first = null;
            }

            this._preHandler = first;
            method = first;
        }

        return method;
    }

    // Forwards the exception to the platform pre-handler on API 26 and 27
    @Override
    public void handleException( d_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;
        Thread.UncaughtExceptionHandler preHandler = null;
        if (26 <= sdkInt) {
            if (28 > sdkInt) {
                Method ourPreHandler = this.findPreHandler();
                Object handlerObject = null;
                if (ourPreHandler != null) {
                    handlerObject = ourPreHandler.invoke(null);
                }

                if (handlerObject instanceof Thread.UncaughtExceptionHandler) {
                    preHandler = (Thread.UncaughtExceptionHandler)handlerObject;
                }

                if (preHandler != null) {
                    preHandler.uncaughtException(Thread.currentThread(), exception);
                }

            }
        }
    }
}
