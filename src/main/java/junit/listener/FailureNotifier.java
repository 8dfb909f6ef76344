/*
 * Reports a list of failures to a given set of listeners. The enclosing notifier uses it both for
 * fired test failures and for exceptions thrown by listeners.
 */
package junit.listener;

import java.util.List;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

class FailureNotifier  extends TestListenerNotifier.Notifier {
    final  TestListenerNotifier notifier;

    final  List listenerFailures;

    FailureNotifier(TestListenerNotifier notifier, List listeners, List failures) {
        // Uses only the listeners passed in, for example those that did not throw. A listener that
        // throws here leaves the next round with fewer listeners.
        notifier.super(listeners);
        this.notifier = notifier;
        listenerFailures = failures;
    }

    @Override
    protected void notifyListener(RunListener l) throws Exception {
        for (Failure each : (List<Failure>) listenerFailures) {
            l.testFailure(each);
        }
    }
}
