/*
 * Stand-in for the app maker's ad library (not published, not in the first commit): its
 * operation-slot loader, which reads the slots its ad service (BMS) configures per position. The ad service is not rebuilt here (the app server stand-in answers
 * no operation slot), so every position loads nothing.
 */
package com.fenritra.base.model.adv

import unnamed.RepayInfo

object AdvDataLoader {

    /** The content of the operation slot at [position]; null: no slot is configured. */
    fun load(position: String): RepayInfo? = null
}
