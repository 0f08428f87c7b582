/*
 * Thread factory that names each thread prefix-N, where N comes from the AtomicLong it extends and
 * is incremented per call, so the first thread is prefix-1. Every thread gets the configured
 * priority, NORM_PRIORITY by default, and is a daemon, so it does not keep the JVM alive. With
 * useCustomThread set, each thread is an RxThread carrying the ThreadMarker interface.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 为指定前缀提供 RxJava 线程工厂。
 */
public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
    public final String namePrefix;
    public final int priority;
    public final boolean useCustomThread;

    public RxThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY, false);
    }


    @Override
    public Thread newThread(Runnable runnable) {
        String productNamePrefix = new StringBuilder(namePrefix).append('-').append(incrementAndGet()).toString();
        Thread thread;
        if (useCustomThread) {
            thread = new RxThread(runnable, productNamePrefix);
        } else {
            thread = new Thread(runnable, productNamePrefix);
        }
        thread.setPriority(priority);
        thread.setDaemon(true);

        return thread;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + namePrefix + "]";
    }

    public RxThreadFactory(String prefix, int priority) {
        this(prefix, priority, false);
    }

    public RxThreadFactory(String prefix, int priority, boolean useCustomThread) {
        this.namePrefix = prefix;
        this.priority = priority;
        this.useCustomThread = useCustomThread;
    }

    public static final class RxThread extends Thread implements ThreadMarker{
        public RxThread(Runnable run, String name) {
            super(run, name);
        }
    }
}
