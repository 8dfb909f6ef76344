/*
 * Sends one assumption failure to each listener of the enclosing notifier. A listener that throws
 * is reported as a failure to the listeners that did not throw.
 */
package junit.listener;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

class AssumptionFailureNotifier extends TestListenerNotifier.Notifier {
    final  TestListenerNotifier notifier;

    final  Failure failure;

    AssumptionFailureNotifier(TestListenerNotifier notifier, Failure failure) {
        // Ties this inner Notifier to its outer instance and uses that instance's full listener
        // list.
        notifier.super();
        this.notifier = notifier;
        this.failure = failure;
    }

    @Override
    protected void notifyListener(RunListener l) throws Exception {
        l.testAssumptionFailure(failure);
    }
}
