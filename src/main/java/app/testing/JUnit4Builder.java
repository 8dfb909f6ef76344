package app.testing;

import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;

/**
 * A JUnit4Builder creates a runner for every test class.
 *
 * This class assumes other builders are ahead of it in the chain and hence claims all
 * classes.
 */
public class JUnit4Builder extends RunnerBuilder {

  @Override
  public Runner runnerForClass(Class<?> testClass) throws Throwable {
    return new org.junit.runners.BlockJUnit4ClassRunner(testClass);
  }

}
