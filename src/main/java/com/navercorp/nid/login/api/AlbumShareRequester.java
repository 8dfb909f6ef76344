package com.navercorp.nid.login.api;

import android.os.AsyncTask;

import com.navercorp.nid.log.NidLog;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the SDK's blocking sign-in work (logout, SSO sign-in) in the background, and knows whether
 * any of it is still running.
 */
public final class AlbumShareRequester {
    private static final Set<AlbumResultInfo<?>> running = ConcurrentHashMap.newKeySet();

    private AlbumShareRequester() {
    }

    public static boolean isBusy() {
        return !running.isEmpty();
    }

    public static void cancel() {
        for (AlbumResultInfo<?> task : running) {
            task.cancel(true);
        }
        running.clear();
    }

    /** One piece of work: build() it with what to run, then execute it. */
    public static class AlbumResultInfo<T> extends AsyncTask<Void, Void, T> {
        private Callable<T> callable;

        public AlbumResultInfo<T> build(Callable<T> callable) {
            this.callable = callable;
            return this;
        }

        @Override
        protected void onPreExecute() {
            running.add(this);
        }

        @Override
        protected T doInBackground(Void... voids) {
            try {
                return callable.call();
            } catch (Exception e) {
                NidLog.w("AlbumShareRequester", e);
                return null;
            } finally {
                running.remove(this);
            }
        }

        @Override
        protected void onCancelled() {
            running.remove(this);
        }
    }
}
