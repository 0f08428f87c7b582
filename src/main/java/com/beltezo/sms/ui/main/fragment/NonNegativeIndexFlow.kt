/*
 * Cold flow wrapper that drops negative values from its source.
 */
package com.beltezo.sms.ui.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤小于 0 的索引
 */
class NonNegativeIndexFlow(
    private val source: Flow<Int>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect starts a fresh source collection through a new filtering collector.
        source.collect(NonNegativeIndexCollector(collector))
    }
}
