package junit.listener;

import java.util.List;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Goes only to the listener list passed in. Each listener gets every failure in order, and
 * failures before a throw stay delivered.
 */
class FailureNotifier  extends TestListenerNotifier.Notifier {
    final  TestListenerNotifier notifier;

    final  List listenerFailures;

    FailureNotifier(TestListenerNotifier testlistenernotifier, List list, List list1) {
        testlistenernotifier.super(list);
        this.notifier = testlistenernotifier;
        listenerFailures = list1;
    }

    @Override
    protected void notifyListener(RunListener l) throws Exception {
        for (Failure each : (List<Failure>) listenerFailures) {
            l.testFailure(each);
        }
    }
}
