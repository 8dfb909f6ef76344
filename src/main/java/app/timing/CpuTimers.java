/*
 * Provides one shared CpuTimer, created on the first getInstance call through a nested holder
 * class. The holder looks up java.lang.management.ManagementFactory by reflection and calls
 * getThreadMXBean. It wraps the result in ThreadMxBeanCpuTimer, or falls back to
 * UnsupportedCpuTimer when the class or the call is not available.
 */
package app.timing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * CpuTimer 클래스를 생성
 */
public class CpuTimers {
    public static CpuTimer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 명시적으로 클래스 로딩 후 생성이 되도록 InstanceHolder를 개재시킨 형태
     * Initialize on Demand Holder Pattern
     */
    private static final class InstanceHolder {
        private static final CpuTimer INSTANCE;

        static {
            // Runs during class initialization of the holder, which the JVM does once and
            // thread-safely on first access; a null result selects the unsupported timer.
            INSTANCE = createTimer(ManagementFactoryAccess.callStatic("getThreadMXBean"));
        }

        private static final CpuTimer createTimer(Object threadMXBean) {
            if (threadMXBean != null) {
                return new ThreadMxBeanCpuTimer(threadMXBean);
            }

            return new UnsupportedCpuTimer();
        }
    }

    /**
     * ManagementFactory의 static 메서드를 리플렉션으로 호출
     */
    private final static class ManagementFactoryAccess {
        private static final Class<?> managementFactoryClass;

        static {
        Class<?> readClass = null;

        try {
            // Loaded by name so this code still loads where java.lang.management is absent; a
            // missing class leaves the field null.
            readClass = Class.forName("java.lang.management.ManagementFactory");
        } catch (ClassNotFoundException e) {
            // 클래스가 없으면 null로 둔다.
        }

        managementFactoryClass = readClass;
        }

        static Object callStatic(String methodName) {
            if (managementFactoryClass != null) {
                try {
                Method method = managementFactoryClass.getMethod(methodName);
                // A null receiver is passed because the target is a static method.
                return method.invoke((Object) null);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
                    return null;
                }
            }

            return null;
        }
    }
}
