package gov.pelraro.headsup.gc.util;

/**
 * A class to run and manage the execution of a thread
 */
public class ThreadRunner
{
    private Thread thread;

    /**
     * Interrupts the previous thread without waiting for it, so the two threads can briefly
     * overlap.
     */
    public void run (final Thread thread)
    {
        stop();
        this.thread = thread;
        thread.start();
    }

    public void stop ()
    {
        if (thread != null)
        {
            thread.interrupt();
        }
    }
}
