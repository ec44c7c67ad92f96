/*
 * Keeps plain listeners in the order added and calls each one on fireListeners. Iteration walks a
 * snapshot, so adds or clear() during a pass do not change that pass.
 */
package gov.pelraro.headsup.gc.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class that manages a collection of listeners
 */
public class ListenerManager
{
    private final List<IListener> listeners = new CopyOnWriteArrayList<IListener>();

    public void addListener (final IListener listener)
    {
        listeners.add(listener);
    }

    public void fireListeners ()
    {
        for (IListener listener : listeners)
        {
            listener.handle();
        }
    }

    public void clear ()
    {
        listeners.clear();
    }

}
