package gov.pelraro.headsup.gc.util;

/**
 * Basic interface for a listener
 */
public interface IListener
{
    /**
     * Called when the event fires; takes no payload.
     */
    void handle();
}
