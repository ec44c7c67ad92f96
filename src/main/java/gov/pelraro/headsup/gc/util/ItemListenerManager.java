/*
 * Keeps item listeners in the order added and calls each one with the same item. Firing walks a
 * snapshot, so listeners added during a pass miss it, and adding one listener twice calls it
 * twice.
 */
package gov.pelraro.headsup.gc.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener manager for listeners for item events.
 */
public class ItemListenerManager <T>
{
    private final List<IItemListener<T>> listeners = new CopyOnWriteArrayList<IItemListener<T>>();

    public void addListener (final IItemListener<T> listener)
    {
        listeners.add(listener);
    }

    public void fireListeners (final T item)
    {
        for (IItemListener<T> listener : listeners)
        {
            listener.handle(item);
        }
    }
}
