/*
 * Runner that runs no tests: it describes the class as a suite and reports that description to the
 * notifier as ignored.
 */
package app.testing;

import org.junit.runner.Description;
import org.junit.runner.Runner;

public class SuiteRunner extends Runner {
    private final Class<?> testClass;

    public SuiteRunner(Class<?> testClass) {
        this.testClass = testClass;
    }

    @Override
    public void run(org.junit.runner.notification.RunNotifier notifier) {
        notifier.fireTestIgnored(getDescription());
    }

    @Override
    public Description getDescription() {
        return Description.createSuiteDescription(testClass);
    }
}
