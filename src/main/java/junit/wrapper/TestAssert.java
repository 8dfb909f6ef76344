/*
 * Implements JUnit's Test on top of Assert, but every method, getTest included, throws a
 * NullPointerException through "throw null".
 */
package junit.wrapper;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestResult;

/**
 * An {@link Assert}-based {@link Test} stub.
 */
public class TestAssert extends Assert implements Test {
  public Test getTest() {
    throw null;
  }

  @Override
  public int countTestCases() {
    throw null;
  }

  @Override
  public void run(TestResult result) {
    throw null;
  }
}
