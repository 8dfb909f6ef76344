package app.testing;

import java.lang.reflect.Modifier;

import org.junit.runner.RunWith;
import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;
import org.junit.runners.model.InitializationError;

/**
 * A CustomRunnerBuilder attempts to create a runner for the test class given custom runner classes
 * annotated with {@link RunWith}. It attempts to
 * instantiate the custom runner class by trying constructor signatures in the following order:
 * <p/>
 * <li>{@code (Class testClass)}</li>
 * <li>{@code (Class testClass, RunnerBuilder rootRunnerBuilder)}</li>
 */
public class CustomRunnerBuilder extends RunnerBuilder {
    private final RunnerBuilder fallbackBuilder;

    public CustomRunnerBuilder(RunnerBuilder fallbackBuilder) {
        this.fallbackBuilder = fallbackBuilder;
    }

    @Override
    public Runner runnerForClass(Class<?> testClass) throws Exception {
        // Look for the annotation on the class, then on its non-static enclosing classes.
        for (Class<?> nextClass = testClass; nextClass != null;
             nextClass = getNonStaticEnclosingClass(nextClass)) {
            RunWith annotation = nextClass.getAnnotation(RunWith.class);
            if (annotation != null) {
                // An annotation found on an enclosing class still builds the runner for testClass
                // itself.
                return createCustomRunner(annotation.value(), testClass);
            }
        }

        return null;
    }

    /**
     * getConstructor sees public constructors only. Only NoSuchMethodException moves on to the
     * next signature; a failure inside a found constructor propagates to the caller.
     */
    public Runner createCustomRunner(
            Class<? extends Runner> runnerClass, Class<?> testClass)
            throws Exception {

        try {
            return runnerClass.getConstructor(Class.class).newInstance(testClass);
        } catch (NoSuchMethodException e) {
            // There is no (Class testClass) constructor, fall through to the next
            // case.
        }

        try {
            // The second signature receives the builder given to this builder's constructor.
            return runnerClass.getConstructor(Class.class, RunnerBuilder.class)
                    .newInstance(testClass, fallbackBuilder);
        } catch (NoSuchMethodException e) {
            // There is no (Class testClass, RunnerBuilder builder) constructor, error.
        }

        String simpleName = runnerClass.getSimpleName();
        throw new InitializationError(String.format(
                "Custom runner class %s should have a public constructor with signature %s(Class testClass)",
                simpleName, simpleName));
    }

    /**
     * Get the enclosing class if base is a non-static member class.
     *
     * @return the enclosing class of base, or null.
     */
    private Class<?> getNonStaticEnclosingClass(Class<?> base) {
        if (base.isMemberClass() && !Modifier.isStatic(base.getModifiers())) {
            return base.getEnclosingClass();
        }
        return null;
    }
}
