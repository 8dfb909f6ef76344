/*
 * Static int-to-int mappings; any input a mapping does not accept is rejected by throwing null,
 * which raises a NullPointerException.
 */
package com.navercorp.nid.preference;

/**
 * 값을 변경해주는 Mapper 유틸리티 객체
 */
public final class ValueMapper {

    public static final int toIndex(int from) {
        int to = 0;
        switch (from) {
            case 0:
                // Only 0 is rejected; every other value, negatives included, comes back one lower,
                // so toIndex(3) gives 2.
                throw null;

            default: {
                to = from - 1;
                break;
            }
        }

        return to;
    }

    public static int toTransportCode(int from) {
        int to = 0;
        switch (from) {
            // Inputs 1 and 5 both give 4, so this mapping cannot be inverted.
            case 1:
                to = 4;
                break;
            case 2:
                to = 8;
                break;
            case 3:
                to = -1;
                break;
            case 4:
                to = 1;
                break;
            case 5:
                to = 4;
                break;

            default: {
                throw null;
            }
        }

        return to;
    }
}
