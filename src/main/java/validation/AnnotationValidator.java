package validation;

import org.junit.runners.model.FrameworkField;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.TestClass;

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
  public List<Exception> validateClass(TestClass classInfo) {
    return NO_ERRORS;
  }

  public List<Exception> validateMethod(FrameworkMethod methodInfo) {
    return NO_ERRORS;
  }

  public List<Exception> validateField(FrameworkField fieldInfo) {
    return NO_ERRORS;
  }
}
