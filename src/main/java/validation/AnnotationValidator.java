package validation;

import c9.b_2;
import c9.d_2;
import c9.j_2;

import java.util.Collections;
import java.util.List;

/**
 * A validator for a specific annotation, based on where it is found.
 *
 * <p/>Validation errors are returned as a list of exceptions; an empty list means no errors.
 *
 */
public abstract class AnnotationValidator {

  private static final List<Exception> NO_ERRORS = Collections.emptyList();

  /**
   * Each default reports no errors, so a subclass overrides only the element kinds its annotation
   * can be placed on.
   */
  public List<Exception> validateClass(j_2 classInfo) {
    return NO_ERRORS;
  }

  public List<Exception> validateMethod(b_2 methodInfo) {
    return NO_ERRORS;
  }

  public List<Exception> validateField(d_2 fieldInfo) {
    return NO_ERRORS;
  }
}
