/*
 * Concrete MarketMover whose move() opens the store page for the fixed package name returned
 * below.
 */
package com.navercorp.android.smartboard.urischeme.market;

import android.content.Context;

public class SmartboardMarketMover extends MarketMover {

    public SmartboardMarketMover(Context context) {
        super(context);
    }

    @Override
    protected String getAppPackageName() {
        return "com.navercorp.android.smartboard";
    }
}
