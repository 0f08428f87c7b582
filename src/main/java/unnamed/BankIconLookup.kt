/*
 * Maps bank, lender and other account names to drawable resource ids for icons and watermarks, and
 * decodes logo bitmaps. Two shared HashMaps are filled once by the init block. Each lookup method
 * derives a key from its input, reads one map and falls back to a fixed default drawable on a
 * miss, so none of them returns null. bankIconRes and loanIconRes shorten names through
 * BankNameHelper before the lookup, while bankIconResRaw and waterIconRes use the name as given.
 * loadLogoBitmap builds on loanIconRes.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BankIconLookup {
	/**
	 * Watermark icons keyed by exact name, read only by waterIconRes. Both maps are public and
	 * mutable, so code elsewhere can add or replace entries at runtime. They are plain HashMaps
	 * with no locking. They must stay declared above init, because initializers run in order and
	 * the maps have to exist before init fills them.
	 */
	@JvmField
	val waterIcons: MutableMap<String, Int> = java.util.HashMap<String, Int>(64)
	/**
	 * Main icon table read by bankIconRes, bankIconResRaw and loanIconRes. Several keys share one
	 * drawable, for example two keys map to loanicon_zhaolian, so distinct names can return the
	 * same id.
	 */
	@JvmField
	val bankIcons: MutableMap<String, Int> = java.util.HashMap<String, Int>(128)

	/**
	 * Looks up the key produced by BankNameHelper.getFirstWord, so a longer name still resolves if
	 * that word matches a key. Any key not in the map yields bankicon_default.
	 */
	@JvmStatic
	fun bankIconRes(bankName: String?): Int {
		val shortName = BankNameHelper.getFirstWord(bankName)
		val res = bankIcons[shortName]
		return res ?: R.drawable.bankicon_default
	}

	/**
	 * Exact-match variant of bankIconRes: the name is used unchanged as the key, so it must equal
	 * an init key character for character. A null name finds no entry in the HashMap and returns
	 * bankicon_default.
	 */
	@JvmStatic
	fun bankIconResRaw(bankName: String?): Int {
		val res = bankIcons[bankName]
		return res ?: R.drawable.bankicon_default
	}

	/**
	 * Types 4 and 5 first try the fixed suixinloan_logo, and for every other type bm stays null.
	 * Whenever bm is still null, the bitmap is decoded from loanIconRes(logoName). That covers all
	 * other types and a failed decode of the fixed logo. Example: type 2 with a name whose derived
	 * key is missing decodes loanicon_local_default. The result can still be null, because
	 * BitmapFactory.decodeResource returns null when a resource cannot be decoded.
	 */
	@JvmStatic
	fun loadLogoBitmap(logoName: String?, type: Int): Bitmap? {
		var logoName = logoName
		// Normalization runs before both branches, so validate and loanIconRes both see the
		// normalized name.
		logoName = LogoNameResolver.normalize(logoName)
		var bm: Bitmap? = null
		// Types 4 and 5 always use the fixed logo
		if (type == 4 || type == 5) {
			bm = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.suixinloan_logo)
		} else {
			LogoNameResolver.validate(logoName)
		}
		if (bm == null) {
			bm = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), loanIconRes(logoName))
		}
		return bm
	}

	/**
	 * Turns a bank code or name into a key in three BankNameHelper steps: code to full name, full
	 * name to simple name, simple name to first word. It then looks the key up in bankIcons.
	 * Unlike bankIconRes, a miss returns loanicon_local_default, and init also maps one key to
	 * that same drawable, so a hit and a miss can look alike.
	 */
	@JvmStatic
	fun loanIconRes(bankName: String?): Int {
		val fullName = BankNameHelper.getBankNameByBankCode(bankName)
		val name = BankNameHelper.getSimpleBankName(fullName)
		val shortName = BankNameHelper.getFirstWord(name)
		val res = bankIcons[shortName]
		return res ?: R.drawable.loanicon_local_default
	}

	/**
	 * Exact-name lookup in waterIcons, falling back to icon_water_yl. The keys here are a subset
	 * of the bankIcons keys. Names that bankIcons maps to loanicon_*, icon_mail_* and other
	 * non-bank drawables have no watermark entry, so they get the default.
	 */
	@JvmStatic
	fun waterIconRes(bankName: String?): Int {
		val res = waterIcons[bankName]
		return res ?: R.drawable.icon_water_yl
	}




	/**
	 * Mutable pair of a display label and an icon resource id, where label starts as null and
	 * iconId as 0.
	 */
	class IconInfo {
		@JvmField
		var label: String? = null
		@JvmField
		var iconId = 0
	}



	/**
	 * Runs once, when the object is first initialized, and JVM class initialization makes any
	 * concurrent first callers wait for it. A later put with one of these keys replaces the value,
	 * since a HashMap holds one value per key.
	 */
	init {
		bankIcons["招商银行"] = R.drawable.bankicon_zs
		bankIcons["建设银行"] = R.drawable.bankicon_js
		bankIcons["中国银行"] = R.drawable.bankicon_zg
		bankIcons["农业银行"] = R.drawable.bankicon_ny
		bankIcons["工商银行"] = R.drawable.bankicon_gs
		bankIcons["民生银行"] = R.drawable.bankicon_ms
		bankIcons["平安银行"] = R.drawable.bankicon_pa
		bankIcons["兴业银行"] = R.drawable.bankicon_xy
		bankIcons["交通银行"] = R.drawable.bankicon_jt
		bankIcons["光大银行"] = R.drawable.bankicon_gd
		bankIcons["中信银行"] = R.drawable.bankicon_zx
		bankIcons["华夏银行"] = R.drawable.bankicon_hx
		bankIcons["邮储银行"] = R.drawable.bankicon_yz
		bankIcons["浦发银行"] = R.drawable.bankicon_pf
		bankIcons["广发银行"] = R.drawable.bankicon_gf
		bankIcons["南京银行"] = R.drawable.bankicon_nj
		bankIcons["重庆银行"] = R.drawable.bankicon_cq
		bankIcons["大连银行"] = R.drawable.bankicon_dl
		bankIcons["广州银行"] = R.drawable.bankicon_gz
		bankIcons["宁波银行"] = R.drawable.bankicon_nb
		bankIcons["杭州银行"] = R.drawable.bankicon_hz
		bankIcons["上海银行"] = R.drawable.bankicon_sh
		bankIcons["天津银行"] = R.drawable.bankicon_tj
		bankIcons["温州银行"] = R.drawable.bankicon_wz
		bankIcons["徽商银行"] = R.drawable.bankicon_hs
		bankIcons["汉口银行"] = R.drawable.bankicon_hk
		bankIcons["包商银行"] = R.drawable.bankicon_bs
		bankIcons["江苏银行"] = R.drawable.bankicon_jiangsu
		bankIcons["上海农商银行"] = R.drawable.bankicon_shns
		bankIcons["长沙银行"] = R.drawable.bankicon_cs
		bankIcons["哈尔滨银行"] = R.drawable.bankicon_heb
		bankIcons["盛京银行"] = R.drawable.bankicon_sj
		bankIcons["兰州银行"] = R.drawable.bankicon_lz
		bankIcons["河北银行"] = R.drawable.bankicon_hb
		bankIcons["东亚银行"] = R.drawable.bankicon_dy
		bankIcons["宁夏银行"] = R.drawable.bankicon_nx
		bankIcons["重庆农商银行"] = R.drawable.bankicon_cqns
		bankIcons["成都农商银行"] = R.drawable.bankicon_cdns
		bankIcons["江苏农信银行"] = R.drawable.bankicon_jsnx
		bankIcons["鄞州银行"] = R.drawable.bankicon_yinzhou
		bankIcons["云南农信银行"] = R.drawable.bankicon_ynnxs
		bankIcons["台州银行"] = R.drawable.bankicon_tz
		bankIcons["富滇银行"] = R.drawable.bankicon_fd
		bankIcons["北京银行"] = R.drawable.bankicon_bj
		bankIcons["北京农商银行"] = R.drawable.bankicon_bjns
		bankIcons["锦州银行"] = R.drawable.bankicon_jz
		bankIcons["龙江银行"] = R.drawable.bankicon_lj
		bankIcons["青海银行"] = R.drawable.bankicon_qh
		bankIcons["花旗银行"] = R.drawable.bankicon_huaqi
		bankIcons["汇丰银行"] = R.drawable.bankicon_huifeng
		bankIcons["郑州银行"] = R.drawable.bankicon_zhengzhou
		bankIcons["苏宁任性付"] = R.drawable.bank_icon_sn
		bankIcons["分期乐"] = R.drawable.bank_icon_fql
		bankIcons["宜人贷"] = R.drawable.loanicon_yrd
		bankIcons["拍拍贷"] = R.drawable.loanicon_ppd
		bankIcons["你我贷"] = R.drawable.loanicon_nwd
		bankIcons["钱站"] = R.drawable.loanicon_aqj
		bankIcons["好期贷"] = R.drawable.loanicon_zhaolian
		bankIcons["任性花"] = R.drawable.loanicon_renxinghua
		bankIcons["量化派"] = R.drawable.loanicon_xyqb
		bankIcons["我来贷"] = R.drawable.loanicon_wolaidai
		bankIcons["马上金融"] = R.drawable.loanicon_mashang
		bankIcons["厚贷"] = R.drawable.loanicon_houben
		bankIcons["功夫贷"] = R.drawable.loanicon_gfd
		bankIcons["中腾信"] = R.drawable.loanicon_zhongtengxin
		bankIcons["小花钱包"] = R.drawable.loanicon_xiaohuaqianbao
		bankIcons["叮当贷"] = R.drawable.loanicon_dingdangdai
		bankIcons["乐花"] = R.drawable.loanicon_fenqile
		bankIcons["鑫牛贷"] = R.drawable.loanicon_nanjingyinhang
		bankIcons["招联"] = R.drawable.loanicon_zhaolian
		bankIcons["闪银"] = R.drawable.loanicon_local_default
		bankIcons["蜂贷"] = R.drawable.loanicon_fengdai
		bankIcons["利信"] = R.drawable.loanicon_lixin
		bankIcons["浦发银行贷"] = R.drawable.bankicon_pf
		bankIcons["币下"] = R.drawable.bankicon_bixia
		bankIcons["分期X"] = R.drawable.bankicon_fenqix
		bankIcons["成长钱包"] = R.drawable.bankicon_czqb
		bankIcons["手动添加"] = R.drawable.icon_manual_add
		bankIcons["短信导入"] = R.drawable.icon_sms_import
		bankIcons["公积金"] = R.drawable.bank_icon_fund
		bankIcons["社会保险"] = R.drawable.bank_icon_shebao
		bankIcons["房贷"] = R.drawable.house_loan_icon
		bankIcons["车贷"] = R.drawable.car_loan_icon
		bankIcons["电费"] = R.drawable.electric_icon
		bankIcons["燃气费"] = R.drawable.gas_icon
		bankIcons["房租"] = R.drawable.house_rent_icon
		bankIcons["自定义"] = R.drawable.self_define_icon
		bankIcons["更多"] = R.drawable.icon_more
		bankIcons["更多贷款"] = R.drawable.loan_icon_more
		bankIcons["QQ邮箱"] = R.drawable.icon_mail_qq
		bankIcons["163邮箱"] = R.drawable.icon_mail_163
		bankIcons["126邮箱"] = R.drawable.icon_mail_126
		bankIcons["其他邮箱"] = R.drawable.icon_mail_other
		waterIcons["招商银行"] = R.drawable.icon_water_zs
		waterIcons["建设银行"] = R.drawable.icon_water_jsyh
		waterIcons["中国银行"] = R.drawable.icon_water_zgyh
		waterIcons["农业银行"] = R.drawable.icon_water_nyyh
		waterIcons["工商银行"] = R.drawable.icon_water_gs
		waterIcons["民生银行"] = R.drawable.icon_water_ms
		waterIcons["平安银行"] = R.drawable.icon_water_pingan
		waterIcons["兴业银行"] = R.drawable.icon_water_xy
		waterIcons["交通银行"] = R.drawable.icon_water_jtyh
		waterIcons["光大银行"] = R.drawable.icon_water_gd
		waterIcons["中信银行"] = R.drawable.icon_water_zhongxin
		waterIcons["华夏银行"] = R.drawable.icon_water_hx
		waterIcons["邮储银行"] = R.drawable.icon_water_yz
		waterIcons["浦发银行"] = R.drawable.icon_water_pufa
		waterIcons["广发银行"] = R.drawable.icon_water_gf
		waterIcons["南京银行"] = R.drawable.icon_water_nj
		waterIcons["重庆银行"] = R.drawable.icon_water_cq
		waterIcons["大连银行"] = R.drawable.icon_water_dalian
		waterIcons["广州银行"] = R.drawable.icon_water_gz
		waterIcons["宁波银行"] = R.drawable.icon_water_nb
		waterIcons["杭州银行"] = R.drawable.icon_water_hz
		waterIcons["上海银行"] = R.drawable.icon_water_sh
		waterIcons["天津银行"] = R.drawable.icon_water_tj
		waterIcons["温州银行"] = R.drawable.icon_water_wz
		waterIcons["徽商银行"] = R.drawable.icon_water_weishang
		waterIcons["汉口银行"] = R.drawable.icon_water_hk
		waterIcons["包商银行"] = R.drawable.icon_water_bs
		waterIcons["江苏银行"] = R.drawable.icon_water_js
		waterIcons["上海农商银行"] = R.drawable.icon_water_shns
		waterIcons["长沙银行"] = R.drawable.icon_water_cs
		waterIcons["哈尔滨银行"] = R.drawable.icon_water_heb
		waterIcons["盛京银行"] = R.drawable.icon_water_sj
		waterIcons["兰州银行"] = R.drawable.icon_water_ncxyc
		waterIcons["河北银行"] = R.drawable.icon_water_hb
		waterIcons["东亚银行"] = R.drawable.icon_water_dy
		waterIcons["宁夏银行"] = R.drawable.icon_water_nx
		waterIcons["重庆农商银行"] = R.drawable.icon_water_cqns
		waterIcons["成都农商银行"] = R.drawable.icon_water_cdns
		waterIcons["江苏农信银行"] = R.drawable.icon_water_jsnx
		waterIcons["鄞州银行"] = R.drawable.icon_water_yz
		waterIcons["云南农信银行"] = R.drawable.icon_water_ncxyc
		waterIcons["台州银行"] = R.drawable.icon_water_tz
		waterIcons["富滇银行"] = R.drawable.icon_water_fd
		waterIcons["北京银行"] = R.drawable.icon_water_bj
		waterIcons["北京农商银行"] = R.drawable.icon_water_ncxyc
		waterIcons["锦州银行"] = R.drawable.icon_water_jz
		waterIcons["青海银行"] = R.drawable.icon_water_qh
		waterIcons["花旗银行"] = R.drawable.icon_water_citybank
		waterIcons["汇丰银行"] = R.drawable.icon_water_huifeng
		waterIcons["郑州银行"] = R.drawable.icon_water_zhengzhou
	}
}
