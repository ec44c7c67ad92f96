package gov.pelraro.headsup.gc.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager
{
    private Handler handler;
    private Timer timer;

    /**
     * Create new instance using a handler that will ensure tasks run on the main thread. This
     * should be destroyed by calling the cleanup method.
     */
    public TimerManager (final Handler handler)
    {
        this.handler = handler;
    }

    /** Start a repeating timer task */
    public void startRepeatingTimer (final TimerTask task, final String timerName,
                                     final long period)
    {
        // Only one timer runs at a time; starting a new timer cancels the previous one.
        if (timer != null)
        {
            stopTimer();
        }

        timer = new Timer(timerName);
        timer.schedule(taskOnHandlerThread(task), period, period);
    }

    /** Stop the currently running timer */
    public void stopTimer ()
    {
        if (timer != null)
        {
            timer.cancel();
        }
        timer = null;
    }

    /** Start a timer that fires once after being run */
    public void startSingleExecutionTimer (final TimerTask task, final String timerName,
                                           final long period)
    {
        if (timer != null)
        {
            stopTimer();
        }

        timer = new Timer(timerName);
        timer.schedule(taskOnHandlerThread(task), period);
    }

    /**
     * Cleanup this instance of timer manager. This should be called when the timer manager will no
     * longer be used.
     */
    public void cleanup ()
    {
        stopTimer();
        this.handler = null;
    }

    private TimerTask taskOnHandlerThread (final TimerTask originalTask)
    {
        return new TimerTask()
        {
            @Override
            public void run ()
            {
                // Only the hop to the handler runs on the timer thread; the task itself runs on
                // the handler's thread.
                handler.post(originalTask);
            }
        };
    }
}
