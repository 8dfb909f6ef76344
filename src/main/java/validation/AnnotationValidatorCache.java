/*
 * Builds one validator per distinct ValidatedBy annotation through its class's no-argument
 * constructor. Instances are kept in a static map shared by every cache.
 */
package validation;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps track of which {@link AnnotationValidator} classes have been instantiated
 * and caches them.
 *
 */
public class AnnotationValidatorCache {

  private static final ConcurrentHashMap<ValidatedBy, AnnotationValidator> VALIDATORS
      = new ConcurrentHashMap<>();

  public AnnotationValidator getValidator(ValidatedBy annotation) {

    AnnotationValidator validator = VALIDATORS.get(annotation);
    if (validator != null) {
      return validator;
    }

    Class<? extends AnnotationValidator> annotationValidator = annotation.value();
    try {
      // putIfAbsent followed by get makes concurrent callers return the same instance; a duplicate
      // built in a race is discarded.
      VALIDATORS.putIfAbsent(annotation, annotationValidator.newInstance());
      return VALIDATORS.get(annotation);
    } catch (Exception e) {
      // Any failure to construct the validator becomes an unchecked exception that names the
      // class.
      throw new RuntimeException(
        "Exception received when creating AnnotationValidator class "
        + annotationValidator.getName(), e);
    }
  }
}
