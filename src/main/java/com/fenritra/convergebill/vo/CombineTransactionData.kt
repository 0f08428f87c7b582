/*
 * Pairs a flat transaction list with a list of transaction lists; both properties can be
 * reassigned.
 */
package com.fenritra.convergebill.vo

import androidx.annotation.Keep

@Keep
data class CombineTransactionData(
    var simpleTransactionList: ArrayList<TransactionData>,
    var containsRepeatTransactionDoubleList: ArrayList<ArrayList<TransactionData>>
)
