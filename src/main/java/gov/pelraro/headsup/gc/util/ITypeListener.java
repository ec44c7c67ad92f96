package gov.pelraro.headsup.gc.util;

/**
 * Basic interface for a collection of types that listeners can be associated with.
 */
public interface ITypeListener
{
    /**
     * Plain listeners and item listeners for the same type are kept apart, and each is fired only
     * by its own fireListeners.
     */
    void addListener (Enum<?> type, IListener listener);
    void fireListeners (Enum<?> type);

    <T> void addListener (Enum<?> type, IItemListener<T> listener);
    <T> void fireListeners (Enum<?> type, T item);
}
