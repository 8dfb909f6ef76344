package app.timing;

/**
 * CPU Timer 사용을 위한 인터페이스
 */
public interface CpuTimer {
    /**
     * 해당 디바이스에서 본 API 기능을 지원하는 지 여부
     * @return 기능 지원 여부 (true: 지원, false: 미지원)
     */
    boolean isSupported();

    /**
     * Thread의 Cpu 시간을 제공하는 API
     * @param threadId 타임을 읽을 Thread의 ID
     * @return Thread의 CPU 시간
     */
    long getCurrentThreadCpuTime(long threadId);
}
