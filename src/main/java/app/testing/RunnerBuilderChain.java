/*
 * Picks a JUnit runner for a test class by asking builders in a fixed order: the @Ignore check,
 * @RunWith custom runners, the subclass fallback, JUnit 3 TestCase, then plain JUnit 4. The first
 * non-null runner wins. The protected create methods are hooks through which subclasses can
 * replace any builder.
 */
package app.testing;

import java.util.Arrays;

import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;

public class RunnerBuilderChain extends RunnerBuilder {

    private final boolean enabled;

    public RunnerBuilderChain() {
        enabled = true;
    }

    @Override
    public Runner runnerForClass(Class<?> testClass) throws Throwable {
        for (RunnerBuilder builder : Arrays.asList(
                createSuiteAnnotationBuilder(),
                createCustomRunnerBuilder(),
                createFallbackBuilder(),
                createJUnit3Builder(),
                createJUnit4Builder())) {
            Runner runner = builder.safeRunnerForClass(testClass);
            if (runner != null)
                return runner;
        }
        return null;
    }

    protected CustomRunnerBuilder createCustomRunnerBuilder() {
        // Passing the chain itself lets a custom runner built with the (Class, RunnerBuilder)
        // constructor resolve nested classes through the whole chain.
        return new CustomRunnerBuilder(this);
    }

    protected SuiteAnnotationBuilder createSuiteAnnotationBuilder() {
        return new SuiteAnnotationBuilder();
    }

    protected JUnit3Builder createJUnit3Builder() {
        return new JUnit3Builder();
    }

    protected JUnit4Builder createJUnit4Builder() {
        return new JUnit4Builder();
    }

    protected RunnerBuilder createFallbackBuilder() {
        throw null;
    }

}
