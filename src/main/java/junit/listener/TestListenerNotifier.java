package junit.listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.StoppedByUserException;
import org.junit.runner.notification.RunListener;

/**
 * A notifier that dispatches test events to listeners and reports exceptions thrown by listeners as failures
 */
public class TestListenerNotifier {
    /**
     * Copy-on-write lets dispatch iterate a snapshot while other threads add listeners.
     */
    private final List<RunListener> listeners= new CopyOnWriteArrayList<>();

    /**
     * Volatile so that a change made on another thread is seen by fireTestStarted.
     */
    private volatile boolean stopped= false;

    public void addListener(RunListener listener) {
        if (listener == null) {
            throw new NullPointerException("Cannot add a null listener");
        }
        listeners.add(wrapListener(listener));
    }

    /**
     * Asks the run to stop; the next fireTestStarted throws StoppedByUserException.
     */
    public void pleaseStop() {
        stopped= true;
    }

    public void fireAssumptionFailure(Failure failure) {
        new AssumptionFailureNotifier(this, failure).dispatch();
    }

    abstract class Notifier {
        private final List<RunListener> listeners;

        protected abstract void notifyListener(RunListener each) throws Exception;

        Notifier(List<RunListener> listeners) {
            this.listeners = listeners;
        }

        Notifier() {
            this(TestListenerNotifier.this.listeners);
        }

        /**
         * A listener that throws is left out only for this event. Its exception goes as a
         * TEST_MECHANISM failure to the listeners that did not throw. With three listeners and one
         * throwing, the other two each get one failure.
         */
        void dispatch() {
            final int size = listeners.size();
            final List<RunListener> safeListeners = new ArrayList<>(size);
            final List<Failure> listenerFailures = new ArrayList<>(size);
            for (RunListener listener : listeners) {
                try {
                    notifyListener(listener);
                    safeListeners.add(listener);
                } catch (Exception e) {
                    listenerFailures.add(new Failure(Description.TEST_MECHANISM, e));
                }
            }
            // FailureNotifier reaches only the listeners that did not throw. Each nested round can
            // only shrink the list, so it ends.
            notifyFailures(safeListeners, listenerFailures);
        }
    }

    public void fireTestFailure(Failure failure) {
        // Sent to every registered listener, not a subset.
        notifyFailures(listeners, Arrays.asList(failure));
    }

    private void notifyFailures(List<RunListener> safeListeners, List<Failure> listenerFailures) {
        // Nothing is dispatched when every listener succeeded.
        if (!listenerFailures.isEmpty()) {
            new FailureNotifier(this, safeListeners, listenerFailures).dispatch();
        }
    }

    public void fireTestFinished(Description description) {
        new TestFinishedNotifier(this, description).dispatch();
    }

    public void fireTestIgnored(Description description) {
        new TestIgnoredNotifier(this, description).dispatch();
    }

    /**
     * Checked before any listener is told, so a stopped run throws instead of starting the test.
     */
    public void fireTestStarted(Description description) throws StoppedByUserException {
        if (stopped) {
            throw new StoppedByUserException();
        }
        new TestStartedNotifier(this, description).dispatch();
    }

    public void fireSuiteFinished(Description description) {
        new SuiteFinishedNotifier(this, description).dispatch();
    }

    public void fireSuiteStarted(Description description) {
        new SuiteStartedNotifier(this, description).dispatch();
    }
    /**
     * Returns the {@link RunListener} itself if its class is annotated with
     * {@link RunListener.ThreadSafe}, otherwise a wrapper around it.
     * @param listener a new {@link RunListener}. Must not be <code>null</code>
     * @return the listener or its wrapper. Never <code>null</code>
     */
    RunListener wrapListener(RunListener listener) {
        // Annotated listeners are stored as they are; all others are stored wrapped in SynchronizedRunListener.
        if (listener.getClass().isAnnotationPresent(RunListener.ThreadSafe.class)) {
            return listener;
        }
        return new SynchronizedRunListener(listener, this);
    }
}
