package gov.pelraro.headsup.gc.util;

/**
 * Listener for type of listener events that come with a payload object.
 */
public interface IItemListener <T>
{
    /**
     * Called with the payload of the event.
     */
    void handle (T item);
}
