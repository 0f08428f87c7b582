/*
 * Exposes the list's scroll position as a plain Int function.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.lazy.LazyListState

/**
 * 获取第一个可见 Item 的索引，滚动偏移为 0 时返回 -1
 */
class FirstVisibleItemIndex(
    private val listState: LazyListState,
) : () -> Int {
    override operator fun invoke(): Int {
        // Index 3 with offset 12 gives 3; index 3 with offset 0 gives -1.
        return if (listState.firstVisibleItemScrollOffset == 0) -1 else listState.firstVisibleItemIndex
    }
}
