/*
 * Sends a test-started event to each listener. It is created only after fireTestStarted has
 * checked that no stop was requested.
 */
package junit.listener;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

class TestStartedNotifier extends TestListenerNotifier.Notifier {
    final  TestListenerNotifier notifier;

    final  Description description;

    TestStartedNotifier(TestListenerNotifier notifier, Description description) {
        // Ties this inner Notifier to its outer instance and uses that instance's full listener
        // list.
        notifier.super();
        this.notifier = notifier;
        this.description = description;
    }

    @Override
    protected void notifyListener(RunListener l) throws Exception {
        l.testStarted(description);
    }
}
