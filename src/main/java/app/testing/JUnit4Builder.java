package app.testing;

import org.junit.runner.Runner;

/**
 * A JUnit4Builder creates a runner for every test class.
 *
 * This class assumes other builders are ahead of it in the chain and hence claims all
 * classes.
 */
public class JUnit4Builder extends c9.f_2 {

  @Override
  public Runner b(Class<?> testClass) throws Throwable {
    return new b9.b_2(testClass);
  }

}
