/*
 * Dispatches listeners by enum constant, using two separate maps: one of plain listener managers
 * and one of item listener managers. The same key can therefore have both kinds, and each fires
 * only through its own fireListeners overload. Managers are created lazily on the first add for a
 * key. While listenersDisabled is true, firing does nothing but new listeners still register.
 */
package gov.pelraro.headsup.gc.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A class to manage listeners based off of types
 */
public class TypeListener implements ITypeListener
{
    private final Map<Enum<?>, ListenerManager> listeners;
    private final Map<Enum<?>, ItemListenerManager<?>> itemListeners;
    private boolean listenersDisabled;

    public TypeListener ()
    {
        listeners = new HashMap<Enum<?>, ListenerManager>();
        itemListeners = new HashMap<Enum<?>, ItemListenerManager<?>>();
        listenersDisabled = false;
    }

    public void setListenersDisabled (final boolean disabled)
    {
        listenersDisabled = disabled;
    }

    @Override
    public void addListener (final Enum<?> type, final IListener listener)
    {
        if (listeners.get(type) == null)
        {
            listeners.put(type, new ListenerManager());
        }
        listeners.get(type).addListener(listener);
    }

    @Override
    public void fireListeners (final Enum<?> type)
    {
        // Firing a key that never had listeners added does nothing.
        if (listeners.get(type) != null && !listenersDisabled)
        {
            listeners.get(type).fireListeners();
        }
    }

    @Override
    public <T> void addListener (final Enum<?> type, final IItemListener<T> listener)
    {
        if (itemListeners.get(type) == null)
        {
            itemListeners.put(type, new ItemListenerManager<T>());
        }
        // Nothing ties the item type to the key, so each key must always be fired with the item
        // type its listeners were registered for.
        @SuppressWarnings("unchecked")
        ItemListenerManager<T> listeners = (ItemListenerManager<T>) itemListeners.get(type);
        listeners.addListener(listener);
    }

    @Override
    public <T> void fireListeners (final Enum<?> type, final T param)
    {
        @SuppressWarnings("unchecked")
        ItemListenerManager<T> listeners = (ItemListenerManager<T>) itemListeners.get(type);
        if (listeners != null && !listenersDisabled)
        {
            listeners.fireListeners(param);
        }
    }
}
