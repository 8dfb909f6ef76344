package app.testing;

import junit.framework.TestCase;

import org.junit.internal.runners.JUnit38ClassRunner;
import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;

/**
 * A JUnit3Builder creates a runner for the test class only if the test
 * class is a JUnit3 TestCase.
 */
public class JUnit3Builder extends RunnerBuilder {
  @Override
  public Runner runnerForClass(Class<?> testClass) throws Throwable {
    return isJUnit3TestCase(testClass) ? new JUnit38ClassRunner(testClass) : null;
  }

  /**
   * Also true for TestCase itself, since isAssignableFrom accepts the same class.
   */
  boolean isJUnit3TestCase(Class<?> testClass) {
    return TestCase.class.isAssignableFrom(testClass);
  }
}
