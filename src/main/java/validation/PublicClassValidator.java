/*
 * Reports one error naming the test class when it is not public; otherwise it returns a shared
 * empty list.
 */
package validation;

import org.junit.runners.model.TestClass;

import java.util.Collections;
import java.util.List;

/**
 * Reports an error when the class is not public.
 *
 */
public class PublicClassValidator implements ClassValidator {
  /**
   * A shared immutable empty list, so the passing case allocates nothing.
   */
  private static final List<Exception> NO_ERRORS = Collections.emptyList();

  @Override
  public List<Exception> validate(TestClass classInfo) {
    if (classInfo.isPublic()) {
      return NO_ERRORS;
    } else {
      return Collections.singletonList(
        new Exception("The class " + classInfo.getName() + " is not public."));
    }
  }
}
