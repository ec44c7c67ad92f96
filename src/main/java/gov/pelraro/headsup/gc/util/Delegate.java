/*
 * Holds a weakly referenced implementation of an interface and hands out a dynamic proxy of that
 * interface whenever none is set or the referent has been collected, so callers of get() never
 * receive null. The proxy's handler answers every call with null. set(null) keeps the proxy in a
 * strong field, so its weak reference is never cleared, while a real delegate is held only weakly.
 * clazz must be an interface, as Proxy.newProxyInstance requires.
 */
package gov.pelraro.headsup.gc.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A weak reference wrapper that always returns a valid value, even when the reference is nulled
 * out.
 */
public class Delegate<T>
{
    private WeakReference<T> delegate;
    private T proxy;
    private final Class<T> clazz;
    private InvocationHandler handler;


    public Delegate (Class<T> clazz)
    {
        this.clazz = clazz;

        handler = new InvocationHandler()
        {
            @Override
            public Object invoke (Object o, Method method, Object[] objects) throws Throwable
            {
                return null;
            }
        };

        set(null);
    }

    public void set (T delegate)
    {
        if (delegate == null)
        {
            //noinspection unchecked
            proxy = (T) (Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class[] { clazz }, handler));
            delegate = proxy;
        }
        else
        {
            proxy = null;
        }
        this.delegate = new WeakReference<T>(delegate);
    }

    public T get ()
    {
        // A real delegate may be collected between calls; a fresh proxy then replaces it.
        T delegate = this.delegate.get();
        if (delegate == null)
        {
            set(null);
            delegate = proxy;
        }
        return delegate;
    }
}
