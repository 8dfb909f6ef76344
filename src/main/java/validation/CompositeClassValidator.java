/*
 * Collects a test class's validation errors by walking three kinds of element in a fixed order:
 * the class itself, then its annotated fields, then its annotated methods. For each element, every
 * annotation whose own type carries ValidatedBy gets a validator from a shared cache. The element
 * is then handed to the validator method that matches its kind. All results are concatenated, so
 * an empty list means no validator reported anything.
 */
package validation;

import org.junit.runners.model.Annotatable;
import org.junit.runners.model.FrameworkField;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.TestClass;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runs all {@link AnnotationValidator}s on a given {@link TestClass}.
 *
 */
public final class CompositeClassValidator implements ClassValidator {

  /**
   * The list order, class then fields then methods, sets the order of errors in the result.
   */
  private static final List<ElementChecks<?>> VALIDATORS = Arrays.asList(
    new ClassChecks(), new FieldChecks(), new MethodChecks());

  @Override
  public List<Exception> validate(TestClass classInfo) {
    List<Exception> exceptions = new ArrayList<>();
    for (ElementChecks<?> checks : VALIDATORS) {
      exceptions.addAll(checks.validate(classInfo));
    }
    return exceptions;
  }

  /**
   * Treats the class as its own single element.
   */
  private static class ClassChecks extends ElementChecks<TestClass> {

    @Override
    Iterable<TestClass> getElements(TestClass classInfo) {
      return Collections.singletonList(classInfo);
    }

    @Override
    List<Exception> validateElement(AnnotationValidator v, TestClass classInfo) {
      return v.validateClass(classInfo);
    }
  }

  private static class FieldChecks extends ElementChecks<FrameworkField> {

    @Override
    Iterable<FrameworkField> getElements(TestClass classInfo) {
      return classInfo.getAnnotatedFields();
    }

    @Override
    List<Exception> validateElement(AnnotationValidator v, FrameworkField fieldInfo) {
      return v.validateField(fieldInfo);
    }
  }

  private static class MethodChecks extends ElementChecks<FrameworkMethod> {

    @Override
    Iterable<FrameworkMethod> getElements(TestClass classInfo) {
      return classInfo.getAnnotatedMethods();
    }

    @Override
    List<Exception> validateElement(AnnotationValidator v, FrameworkMethod methodInfo) {
      return v.validateMethod(methodInfo);
    }
  }

  /**
   * Each subclass supplies which elements to visit and which validator method to call. The base
   * class finds the validated annotations and gathers the errors.
   */
  private static abstract class ElementChecks<T extends Annotatable> {
    private static final AnnotationValidatorCache CACHE = new AnnotationValidatorCache();

    private List<Exception> validateAnnotations(T annotatedElement) {
      List<Exception> exceptions = new ArrayList<>();
      for (Annotation annotation : annotatedElement.getAnnotations()) {
        // Annotations whose type has no ValidatedBy are skipped. An element carrying several
        // validated annotations is checked once for each.
        ValidatedBy validatedBy = annotation.annotationType().getAnnotation(ValidatedBy.class);
        if (validatedBy != null) {
          exceptions.addAll(validateElement(CACHE.getValidator(validatedBy), annotatedElement));
        }
      }
      return exceptions;
    }

    public List<Exception> validate(TestClass classInfo) {
      List<Exception> exceptions = new ArrayList<>();
      for (T element : getElements(classInfo)) {
        exceptions.addAll(validateAnnotations(element));
      }
      return exceptions;
    }

    abstract Iterable<T> getElements(TestClass classInfo);

    abstract List<Exception> validateElement(AnnotationValidator validator, T element);
  }
}
