package app.testing;

import org.junit.runner.Runner;

public class SuiteAnnotationBuilder extends c9.f_2 {
    @Override
    public Runner b(Class<?> testClass) {
        s8.g_2 annotation = testClass.getAnnotation(s8.g_2.class);
        return annotation != null ? new SuiteRunner(testClass) : null;
    }
}
