/*
 * Creates AceClient instances that share this factory's context, one ClientInfo built from the app
 * id, and one executor, so the sends of every client it creates go through the same small thread
 * pool.
 */
package com.nhncorp.nstatlog;

import android.content.Context;

import com.nhncorp.nstatlog.ace.AceClient;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * AceClient 객체를 생성하는 Factory Class<br>
 * 
 */
public class StatLogClientFactory {
    private ExecutorService executor;
    private Context context;
    private ClientInfo clientInfo;

    public StatLogClientFactory(Context context, String appId) {
        this.context = context;
        this.clientInfo = new ClientInfo(appId, context);
        this.executor = createExecutor();
    }

    /**
     * Two threads run requests and at most four wait. When both threads are busy and the queue is
     * full, DiscardOldestPolicy drops the longest-waiting request to admit the new one. Keep-alive
     * is zero but has no effect, since core and max sizes match.
     */
    protected ThreadPoolExecutor createExecutor() {
        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardOldestPolicy();
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(4 /*queue size*/);
        return new ThreadPoolExecutor(2 /*core thread pool size*/, 2 /*max thread pool size*/,
                                0, TimeUnit.SECONDS, queue, handler);
    }

    /**
     * AceClient를 생성한다.
     * @param url statlog endpoint url
     * @return 생성된 AceClient
     */
    public AceClient createClient(String url) {
        return new AceClient(context, url, clientInfo, executor, true);
    }
}
