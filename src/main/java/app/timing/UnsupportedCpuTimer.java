/*
 * Fallback timer that reports no support and throws UnsupportedOperationException on any CPU time
 * request, so callers must check isSupported first.
 */
package app.timing;

/**
 * 지원하지 않는 CpuTimer클래스
 */
final class UnsupportedCpuTimer implements CpuTimer {
    UnsupportedCpuTimer() {
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public long getCurrentThreadCpuTime(long threadId) {
        throw new UnsupportedOperationException();
    }
}
