/*
 * Contract for anything that opens a store listing through a single move() call.
 */
package com.navercorp.android.smartboard.urischeme.market;

public interface MarketMovable {
    void move();
}
