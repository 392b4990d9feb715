/*
 * Provides one thread pool, shared by every subclass instance, and helpers that run a TaskEvent
 * through a new DataFetchTask on that pool or on an executor the caller supplies. The pool is
 * built once, when the class loads.
 */
package com.example.zhidekan.smartlife.api;

import com.example.zhidekan.smartlife.file.DataFetchTask;
import com.example.zhidekan.smartlife.model.TaskEvent;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    private static final int CORE_POOL_SIZE = 10;
    private static final int MAX_POOL_SIZE = 40;
    private static final int KEEP_ALIVE_SECONDS = 30;
    private static ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Threads are named "ProjectCtrl #1", "#2" and so on, in creation order.
            return new Thread(r, "ProjectCtrl #" + threadCount.getAndIncrement());
        }
    };
    private static Executor executor;

    static {
        // New tasks fill the 10 core threads first, then the 256-slot queue, and only then extra
        // threads up to 40. So 296 tasks can be held at once, and the next is refused with
        // RejectedExecutionException under the default handler.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>(256), THREAD_FACTORY);
        // Core threads also exit after 30 idle seconds, so an idle app keeps no pool threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    /*默认执行器*/
    protected void execute(TaskEvent taskEvent, DataFetchTask.OnDataReturnListener... listeners) {
        // Each call makes a new DataFetchTask that receives the listeners and runs the event on
        // the shared pool.
        new DataFetchTask(listeners).executeOnExecutor(executor, taskEvent);
    }

    /*自定义执行器*/
    protected void execute(Executor executor, TaskEvent taskEvent, DataFetchTask.OnDataReturnListener...
            listeners) {
        new DataFetchTask(listeners).executeOnExecutor(executor, taskEvent);
    }
}
