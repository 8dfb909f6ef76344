package com.navercorp.android.smartboard.urischeme.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.navercorp.android.smartboard.utils.DebugLogger;

public abstract class MarketMover implements MarketMovable {

    protected Context context;

    public MarketMover(Context context) {
        this.context = context;
    }

    @Override
    public void move() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // The package name is appended to the query as is, without URI encoding.
        marketIntent.setData(Uri.parse("market://details?id=" + getAppPackageName()));

        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            DebugLogger.warn("MarketMover", e.getMessage());
        }
    }

    protected abstract String getAppPackageName();

}
