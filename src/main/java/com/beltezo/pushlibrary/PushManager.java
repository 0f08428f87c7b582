/*
 * Keeps one process-wide push manager that fronts the library. init builds a PushContext from the
 * Android Context and the stored debug flag, applies an optional ClientStrategy, and passes the
 * bundles to a PushExecutor that is created lazily. register later runs the executor's register,
 * but only after the context reports push as enabled. The query methods delegate to the
 * PushContext and fall back to null, false or an empty set when init has not run, reporting the
 * problem through Message. init must come before register, because executor() returns null until a
 * PushContext exists; setDebug may be called earlier.
 */
package com.beltezo.pushlibrary;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class PushManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static volatile PushManager INSTANCE = new PushManager();

    /**
     * Set by init or register and never cleared afterwards; every delegating method checks it for
     * null first.
     */
    private PushContext mPushContext;

    /**
     * Kept here so that a flag set before init reaches the PushContext constructor.
     */
    private boolean mDebug;

    /**
     * Built on first use and then reused, bound to whichever PushContext existed when it was
     * created.
     */
    private PushExecutor mExecutor;

    /**
     * Becomes true only after executor().init returns without throwing, so a failed init can be
     * retried with another init call.
     */
    private volatile boolean mHasInit = false;

    private PushManager() {

    }

    /**
     * 执行器
     */
    private synchronized PushExecutor executor() {
        // Without a PushContext there is nothing to build an executor from, so the error is
        // recorded and null is returned; register checks for that null.
        if (mPushContext == null) {
            Message.e().setThrowable(
                    new RuntimeException("call executor failed. Please execute init first"));
            return null;
        }
        // Lazy creation under the method's lock means at most one executor is ever built.
        if (mExecutor == null) {
            mExecutor = new PushExecutor(mPushContext);
        }
        return mExecutor;
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取当前的推送客户端类
     */
    public PushClient currentClient() {
        if (mPushContext != null) {
            return mPushContext.currentClient();
        }
        Message.e().setThrowable(
                new RuntimeException("call currentClient failed. Please execute init first"));
        return null;
    }

    public synchronized boolean enable() {
        if (mPushContext == null) {
            Message.e().setThrowable(
                    new RuntimeException(
                            "PushContext is null. " +
                                    "init(Context. PushBundle) must be executed first")).print();
        }
        // Answers false instead of failing when init has not run.
        return mPushContext == null ? false : mPushContext.enable();
    }

    /**
     * 获取所有安装了的推送客户端对象
     */
    public Set<PushClient> getAllInstelledPushClients() {
        // Returns a fresh empty HashSet before init, so callers can iterate without a null check.
        if (mPushContext == null) {
            return new HashSet<>();
        }
        return mPushContext.getInstalledClients();
    }

    public synchronized PushContext getPushContext() {
        if(mPushContext == null) {
            Message.e().setThrowable(
                    new RuntimeException(
                            "PushContext is null. " +
                                    "init(Context. PushBundle) must be executed first")).print();
        }
        return mPushContext;
    }

    /**
     * 初始化
     */
    public PushManager init(Context context, ClientStrategy strategy, PushBundle... bundles) {
        // After a successful init, later calls do nothing and return the same manager; their
        // strategy and bundles are ignored.
        if (mHasInit) {
            return this;
        }
        if (context == null) {
            Message.e().setThrowable(new RuntimeException(
                    "push initialization failure, missing necessary parameters context or config"
            )).print();
            return this;
        }
        // Reused if an earlier failed init already created it, so a retry keeps the same context.
        if (mPushContext == null) {
            mPushContext = new PushContext(context, mDebug);
        }
        try {
            // A null strategy leaves the context's current client strategy unchanged.
            if (strategy != null) {
                mPushContext.setClientStrategy(strategy);
            }
            // executor() cannot return null here because mPushContext was set just above.
            executor().init(context, bundles);
            mHasInit = true;
        } catch (Exception e) {
            // Exceptions from the strategy or executor setup go to PushActionNotifier together
            // with the current client name, and mHasInit stays false.
            PushActionNotifier.onInitError(context, mPushContext.currentClientName(), e.getMessage());
        }
        return this;
    }

    public synchronized  boolean isDebug() {
        if (mPushContext == null) {
            Message.e().setThrowable(
                    new RuntimeException(
                            "PushContext is null. " +
                                    "init(Context. PushBundle) must be executed first")).print();
        }
        return mPushContext == null ? false : mPushContext.isDebug();
    }

    /**
     * Same flow as the other init, minus the strategy step.
     */
    public PushManager init(Context context, PushBundle... bundles) {
        if (mHasInit) {
            return this;
        }
        if (context == null) {
            Message.e().setThrowable(new RuntimeException(
                    "push initialization failure, missing necessary parameters context or config"
            )).print();
            return this;
        }
        if (mPushContext == null) {
            mPushContext = new PushContext(context, mDebug);
        }
        try {
            executor().init(context, bundles);
            mHasInit = true;
        } catch (Exception e) {
            PushActionNotifier.onInitError(context, mPushContext.currentClientName(), e.getMessage());
        }
        return this;
    }

    /**
     * 注册推送
     * @return 当前的 PushManager 对象
     */
    public PushManager  register(Context context, PushBundle... bundles) {
        if (context == null) {
            Message.e().setThrowable(new RuntimeException(
                    "push register failure, missing necessary parameters context or config"
            )).print();
            return this;
        }
        // executor() returns null when no PushContext exists, so a register call made before init
        // ends here.
        if (executor() == null) {
            Message.e().setThrowable(new RuntimeException(
                    "push failed to onRegister, PushExecutor was not set"
            )).print();
            return this;
        }
        if (mPushContext == null) {
            mPushContext = new PushContext(context, mDebug);
        }
        // Registration is skipped unless the context reports push as enabled.
        if (!mPushContext.enable()) {
            Message.e().setThrowable(new RuntimeException(
                    "push failed to onRegister, push is unavailable"
            )).print();
            return this;
        }
        try {
            // A failure is printed and also forwarded to onRegisterError; in every case the
            // manager is returned for chaining.
            executor().register(context, bundles);
        } catch (Exception e) {
            Message.e().setThrowable(e).print();
            PushActionNotifier.onRegisterError(context, mPushContext.currentClientName(), e.getMessage());
        }
        return this;
    }

    /**
     * Also forwards the flag to Message and to an existing PushContext; if none exists yet, init
     * passes the stored flag when it creates one.
     */
    public PushManager setDebug(boolean pDebug) {
        mDebug = pDebug;
        Message.setDebug(pDebug);
        if (mPushContext != null) {
            mPushContext.setDebug(pDebug);
        }
        return this;
    }

}
