/*
 * A Serializable holder of cardId and netloanId, defaulting to 0 and "".
 */
package com.fenritra.base.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class CardIdVo(
		var cardId: Long = 0,
		var netloanId: String = ""
) : Serializable
