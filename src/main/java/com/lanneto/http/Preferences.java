package com.lanneto.http;

import com.lanneto.http.request.JsonRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The request queue: each request added is sent on one of a few daemon worker threads, and its
 * listeners are called on the main thread.
 */
public class Preferences {
    private final ExecutorService workers = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "request-worker");
            t.setDaemon(true);
            return t;
        }
    });

    public void add(JsonRequest request) {
        workers.execute(request);
    }
}
