package validation;

import org.junit.runners.model.TestClass;

import java.util.List;

/**
 * Validator of a {@link TestClass}.
 *
 * <p/>Validation errors are returned as a list of exceptions; an empty list means no errors.
 *
 */
public interface ClassValidator {

  /**
   * Validates a class.
   *
   * @param classInfo The {@link TestClass} to validate.
   */
  List<Exception> validate(TestClass classInfo);
}
