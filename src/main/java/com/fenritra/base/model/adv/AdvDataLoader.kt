/*
 * Written (missing from the first commit): the app's own operation-slot loader, through which the first
 * commit's RepayInfoRepository loads the repay page's loan-repay slot ("repay_info") as a RepayInfo. What
 * fills a slot the first commit does not show, and the app's config service (the server stand-in) answers
 * no operation slot, so every position loads nothing.
 */
package com.fenritra.base.model.adv

import unnamed.RepayInfo

object AdvDataLoader {

    /** The content of the operation slot at [position]; null: no slot is configured. */
    fun load(position: String): RepayInfo? = null
}
