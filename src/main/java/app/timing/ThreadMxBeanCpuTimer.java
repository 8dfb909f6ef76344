package app.timing;

import java.lang.reflect.Method;

/**
 * ThreadMXBean을 리플렉션으로 호출하는 CpuTimer
 */
final class ThreadMxBeanCpuTimer implements CpuTimer {
    private final Object threadMXBean;

    ThreadMxBeanCpuTimer(Object threadMXBean) {
        this.threadMXBean = threadMXBean;
    }

    @Override
    public boolean isSupported() {
        Object supported = call("isThreadCpuTimeSupported");
        return Boolean.TRUE.equals(supported);
    }

    @Override
    public long getCurrentThreadCpuTime(long threadId) {
        Object time = call("getThreadCpuTime", threadId);
        if (time == null) {
            throw new UnsupportedOperationException();
        }
        return (Long) time;
    }

    private Object call(String methodName, Object... args) {
        try {
            Class<?>[] types = args.length == 0 ? new Class<?>[0] : new Class<?>[] {long.class};
            Method method = Class.forName("java.lang.management.ThreadMXBean").getMethod(methodName, types);
            return method.invoke(threadMXBean, args);
        } catch (ReflectiveOperationException | SecurityException e) {
            return null;
        }
    }
}
