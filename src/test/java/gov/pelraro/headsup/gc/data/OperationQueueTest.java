/*
 * Robolectric tests of OperationQueue, driven through a fake ISynchronizer that logs each
 * executeOperation call as "run " plus the name and keeps the listener the queue registers. The
 * test acts as the synchronizer by calling finished.handle with an operation. The queue is then
 * expected to run that operation's callback or error callback and start the next one. Op writes
 * its callbacks into the same log and keeps the manager its error callback receives. This lets one
 * list check both the order of runs and callbacks and which manager the error path is given.
 */
package gov.pelraro.headsup.gc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import gov.pelraro.headsup.MainActivity;
import gov.pelraro.headsup.gc.GCApplication;
import gov.pelraro.headsup.gc.IActivityManager;
import gov.pelraro.headsup.gc.util.IItemListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The queue runs one operation at a time in arrival order, and after each one its callback or, when
 * it failed, its error callback, before the next starts; one queued after removeAllOperations runs
 * once the running one is done, and a blocking one needs no screen for its progress dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationQueueTest {

    /**
     * This log is shared by the fake synchronizer and every Op. JUnit makes a new test instance
     * per test, so each test starts with an empty log.
     */
    private final List<String> log = new ArrayList<String>();
    /**
     * Null until the queue passes its listener to addOperationListener on the fake synchronizer.
     */
    private IItemListener<IOperation> finished;
    private IActivityManager errorManager;

    @Test
    public void runsOneAtATimeInOrderWithCallbackOrErrorCallback() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GCApplication app = (GCApplication) RuntimeEnvironment.getApplication();
        OperationQueue queue = queue(app);
        Op a = new Op("a", false);
        Op b = new Op("b", true);
        Op c = new Op("c", false);
        queue.addOperation(a);
        queue.addOperation(b);
        queue.addOperation(c);
        // After three adds only the first has started; the other two wait for it to finish.
        assertEquals(Arrays.asList("run a"), log);

        finished.handle(a);
        // Finishing b, which reports an error, must give "error b" instead of a callback before c
        // runs.
        finished.handle(b);
        finished.handle(c);
        assertEquals(Arrays.asList("run a", "callback a", "run b", "error b", "run c", "callback c"), log);
        // The error callback receives the application, the same object the queue was built with.
        assertSame(app, errorManager);
        assertEquals(0, queue.size());
    }

    @Test
    public void anOperationQueuedAfterRemoveAllWhileAnotherRunsRunsNext() {
        Robolectric.buildActivity(MainActivity.class).setup();
        OperationQueue queue = queue((GCApplication) RuntimeEnvironment.getApplication());
        Op a = new Op("a", false);
        Op b = new Op("b", false);
        queue.addOperation(a);
        // The removal happens while a is running, and b is queued after it.
        queue.removeAllOperations();
        queue.addOperation(b);
        finished.handle(a);
        assertEquals(Arrays.asList("run a", "callback a", "run b"), log);
        // b has started but is not yet finished, and the size still counts it.
        assertEquals(1, queue.size());
    }

    @Test
    public void blockingOperationRunsAndFinishesWhileNoScreenIsRegistered() {
        // No activity is built here, so no screen is registered when the blocking operation runs.
        OperationQueue queue = queue((GCApplication) RuntimeEnvironment.getApplication());
        Op a = new Op("a", false, true);
        queue.addOperation(a);
        finished.handle(a);
        assertEquals(Arrays.asList("run a", "callback a"), log);
        assertEquals(0, queue.size());
    }

    private OperationQueue queue(IActivityManager manager) {
        return new OperationQueue(manager, new ISynchronizer() {
            @Override
            public void executeOperation(IOperation operation) {
                // The operation is only logged and never finished here; the test finishes it
                // through finished.handle. Its toString gives the name.
                log.add("run " + operation);
            }

            @Override
            public void addOperationListener(IItemListener<IOperation> listener) {
                finished = listener;
            }
        });
    }

    /**
     * An operation whose name, error result and blocking flag are fixed at construction, and which
     * logs its callbacks into the test's log.
     */
    private class Op implements IOperation {

        private final String name;
        private final boolean error;
        private final boolean blocking;

        Op(String name, boolean error) {
            // Non-blocking by default.
            this(name, error, false);
        }

        Op(String name, boolean error, boolean blocking) {
            this.name = name;
            this.error = error;
            this.blocking = blocking;
        }

        @Override
        public void execute() {
        }

        @Override
        public boolean errorOccurred() {
            return error;
        }

        @Override
        public boolean isBlocking() {
            return blocking;
        }

        @Override
        public void performCallback() {
            log.add("callback " + name);
        }

        @Override
        public void performErrorCallback(IActivityManager manager) {
            errorManager = manager;
            log.add("error " + name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
