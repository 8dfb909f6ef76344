package validation;

import c9.j_2;

import java.util.List;

/**
 * Validator of a {@link j_2}.
 *
 * <p/>Validation errors are returned as a list of exceptions; an empty list means no errors.
 *
 */
public interface ClassValidator {

  /**
   * Validates a class.
   *
   * @param classInfo The {@link j_2} to validate.
   */
  List<Exception> validate(j_2 classInfo);
}
