/*
 * Claims a test class for a SuiteMethod runner when getMethod finds a public no-argument method
 * named suite, inherited ones included; otherwise it returns null so another builder decides.
 */
package app.testing;

import org.junit.internal.runners.SuiteMethod;
import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;

public class JUnit38SuiteBuilder extends RunnerBuilder {

  @Override
  public Runner runnerForClass(Class<?> testClass) throws Throwable {
    return hasSuiteMethod(testClass)
        ? new SuiteMethod(testClass)
        : null;
  }

  public boolean hasSuiteMethod(Class<?> testClass) {
    try {
      testClass.getMethod("suite");
    } catch (NoSuchMethodException e) {
      return false;
    }
    return true;
  }

}
