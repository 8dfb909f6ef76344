/*
 * Sends a suite-finished event to each listener of the enclosing notifier. A listener that throws
 * is reported as a failure to the listeners that did not throw.
 */
package junit.listener;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

class SuiteFinishedNotifier extends TestListenerNotifier.Notifier {
    final  TestListenerNotifier notifier;

    final  Description description;

    SuiteFinishedNotifier(TestListenerNotifier notifier, Description description) {
        // Ties this inner Notifier to its outer instance and uses that instance's full listener
        // list.
        notifier.super();
        this.notifier = notifier;
        this.description = description;
    }

    @Override
    protected void notifyListener(RunListener l) throws Exception {
        l.testSuiteFinished(description);
    }
}
