/*
 * Keeps one navigation source tag, reached through the lazily created singleton instance, that
 * callers set to a companion constant or to an H5 name prefixed with P_NAV_IMPORT_H5_HEADER. Every
 * write to pNav goes through verifyWhiteList, which tests the value already stored, not the
 * incoming one. Once pNav contains a whiteList entry, non-blank writes are dropped until a blank
 * value clears it. Accepted values are logged under TAG.
 */
package com.fenritra.base.analytis.count

import unnamed.TLogWrapper

/**
 * 导航助手
 */

class ImportNavInstance private constructor() {
	/**
	 * A rejected write keeps the old value and logs nothing here. For example, with pNav holding
	 * P_NAV_MAIN_PAGE_ONE_KEY, assigning P_NAV_ASSETS_ADD is ignored, while assigning "" succeeds.
	 */
	var pNav = ""
		set(value) {
			if (verifyWhiteList(value)) {
				field = value
				TLogWrapper.logTagged(TAG, value)
			}
		}

	/**
	 * @param pNav 会加上 P_NAV_IMPORT_H5_HEADER 前缀
	 */
	fun setImportH5PNav(pNav: String) {
		// For example, "abc" is stored as "import_h5_abc", and it still passes through the same
		// whitelist check.
		this.pNav = P_NAV_IMPORT_H5_HEADER + pNav
	}

	/**
	 * 新值为空时允许赋值；当前值包含白名单中的项时不允许再赋值
	 */
	private fun verifyWhiteList(s: String): Boolean {
		if (s.isBlank()) {
			TLogWrapper.logTagged(TAG, pNav + "置空")
			return true
		}
		for (it in whiteList) {
			// This is a substring match, so "import_h5_" followed by a whitelisted tag also locks
			// further writes.
			if (pNav.contains(it)) {
				TLogWrapper.logTagged(TAG, pNav + "在白名单")
				return false
			}
		}
		TLogWrapper.logTagged(TAG, pNav + "不在白名单")
		return true
	}

	companion object {
		const val P_NAV_CARD_BTN = "refresh_homepage_cardrefreshbutton"
		const val P_NAV_GLOBAL_REFRESH = "refresh_homepage_globalrefreshbutton"
		const val P_NAV_IMPORT_H5_HEADER = "import_h5_"

		//数据源详情页-刷新
		const val P_NAV_DATA_SOURCE_REFRESH = "refresh_datasource_refreshbutton"
		const val P_NAV_DATA_SOURCE_ADD_EBANK = "import_datasource_addebank"
		const val P_NAV_DATA_SOURCE_ADD_EMAIL = "import_datasource_addemail"

		const val P_NAV_MAIN_PAGE_TOP_ADD = "import_homepage_topaddbill"
		const val P_NAV_MAIN_PAGE_ONE_KEY = "import_homepage_oneclickclear"
		const val P_NAV_MAIN_PAGE_FAKE_CARD = "import_homepage_applycardvirtual"
		const val P_NAV_MAIN_PAGE_VIRTUAL_CARD = "import_homepage_virtualcard"
		const val P_NAV_MAIN_PAGE_SAMPLE_CARD = "import_homepage_samplecard"
		const val P_NAV_MAIN_PAGE_INTEREST_FREE = "import_homepage_interestfreeperiod"
		const val P_NAV_ASSETS_ADD = "import_account_addcard"
		const val P_NAV_BILL_MESSAGE = "refresh_push_click"
		const val P_NAV_INNER_REFRESH_BTN = "refresh_carddetail_bottomrefreshbutton"
		const val P_NAV_INNER_PAGE_EMAIL_CARD_REFRESH_BTN = "import_mailimportcarddetail_refreshbutton"
		const val P_NAV_INNER_PAGE_MANNUAL_CARD_IMPORT_MAIL = "import_manualimportcarddetail_importmailbill"
		const val P_NAV_INNER_PAGE_MANUAL_CARD_REFRESH = "import_manualimportcarddetail_refresh"
		const val P_NAV_INNER_PAGE_MANUAL_CARD_IMPORT = "import_manualimportcarddetail_importebankbill"

		const val P_NAV_INNER_PAGE_OTHER = "import_carddetail_other"


		val instance: ImportNavInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImportNavInstance() }

		/**
		 * 维护白名单
		 */
		var whiteList: List<String> = listOf(P_NAV_MAIN_PAGE_ONE_KEY, P_NAV_INNER_PAGE_MANUAL_CARD_IMPORT)


		private const val TAG = "ImportUpload"
	}

}
