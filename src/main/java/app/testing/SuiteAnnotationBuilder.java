/*
 * Gives classes annotated with org.junit.Ignore a SuiteRunner that reports them as ignored; any
 * other class gets null, leaving it to later builders.
 */
package app.testing;

import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;

public class SuiteAnnotationBuilder extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> testClass) {
        org.junit.Ignore annotation = testClass.getAnnotation(org.junit.Ignore.class);
        return annotation != null ? new SuiteRunner(testClass) : null;
    }
}
