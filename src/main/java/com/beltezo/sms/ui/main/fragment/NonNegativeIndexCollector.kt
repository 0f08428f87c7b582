/*
 * Collector wrapper that forwards only indexes of zero or more, so -1 never reaches downstream.
 */
package com.beltezo.sms.ui.main.fragment

import kotlinx.coroutines.flow.FlowCollector

class NonNegativeIndexCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value >= 0) {
            downstream.emit(value)
        }
    }
}
