package validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for annotations that are themselves validated.
 *
 * <p/>Names the {@link AnnotationValidator} class used to validate elements carrying the
 * annotated annotation.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
@Inherited
public @interface ValidatedBy {
  /**
   * The cache creates this class reflectively, so it needs an accessible no-argument constructor
   * or lookup throws.
   */
  Class<? extends AnnotationValidator> value();
}
