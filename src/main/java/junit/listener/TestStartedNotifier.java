package junit.listener;

import org.junit.runner.Description;

/**
 * Tells each listener that a test started; dispatch reports any listener exception as a failure.
 */
class TestStartedNotifier extends TestListenerNotifier.Notifier {
    final  TestListenerNotifier notifier;

    final  Description description;

    TestStartedNotifier(TestListenerNotifier testlistenernotifier, Description description) {
        testlistenernotifier.super();
        this.notifier = testlistenernotifier;
        this.description = description;
    }

    @Override
    protected void notifyListener(Listener l) throws Exception {
        l.testStarted(description);
    }
}
