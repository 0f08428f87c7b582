/*
 * Holds optional lists of tabs and recommended bank items, serializable and annotated @Keep
 * against shrinking.
 */
package com.ixterio.billimport.ui.main.model.vo

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList
import unnamed.BankItem
import unnamed.TabInfo

@Keep
class MainResult : Serializable {
  var tabs: ArrayList<TabInfo>? = null

  var recommends: ArrayList<BankItem>? = null
}
