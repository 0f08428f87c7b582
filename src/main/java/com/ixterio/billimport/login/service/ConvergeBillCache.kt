/*
 * Keeps one lazily created shared instance that stores a converge login parameter in CacheStore
 * under a single fixed key, or removes it. Saving runs as a task on AppExecutors.executor, so it
 * happens after the call returns; clearing runs on the caller's thread.
 */
package com.ixterio.billimport.login.service

import com.ixterio.billimport.login.model.ConvergeLoginParam

import unnamed.CacheStore
import unnamed.TLogWrapper
import unnamed.AppExecutors

internal class ConvergeBillCache private constructor() {
    companion object {
        private var instance: ConvergeBillCache? = null

        val requireInstance: ConvergeBillCache
            get() = getInstanceOrCreate()!!

        fun getInstanceOrCreate(): ConvergeBillCache? {
            if (instance == null) {
                instance = ConvergeBillCache()
            }
            return instance
        }
    }

    fun clearLoginParamCache() {
        TLogWrapper.d("ConvergeBillCache", "clearLoginParamCache")
        CacheStore.remove("converge_bill_param")
    }

    /**
     * The caller's object is changed too: sessionId is set on it inside the background task, so
     * the change shows up only once that task has run.
     */
    fun cacheLoginParam(convergeLoginParam: ConvergeLoginParam, sessionId: String) {
        AppExecutors.executor.execute(Runnable {
            convergeLoginParam.sessionId = (sessionId)
            TLogWrapper.d("ConvergeBillCache", "saveLoginParamCache: $convergeLoginParam")
            CacheStore.put("converge_bill_param", convergeLoginParam, 604800L)
        })
    }
}
