package com.navercorp.android.smartboard.common;

/**
 * 전역에서 사용되는 열거값을 이곳에 정의한다.
 *
 * @see Constants
 * @see Delay
 * @see DefaultOptionValues
 */
public interface Enums {

    enum Language
    {
        ENGLISH,
        KOREAN,
        JAPANESE,
        NONE
    }

    /**
     * Unknown comes first, so ordinal 0 is none of the three real shift states.
     */
    enum ShiftState {
        Unknown,
        Off,
        Shifted,
        CapsLock
    }

    /** Marks an int parameter that names a composer type. */
    @interface ComposerType {}
}
