/*
 * Holds static lookup tables that map bank and loan-product names to short names, codes, display
 * types and card-number prefixes, and provides static helpers over them. The static initializer
 * fills bankNameToSimpleName, bankNameToCode and bankNameToType first. It then builds
 * bankCodeToName by inverting bankNameToCode, adds extra code aliases, and fills the prefix table
 * last. The inverted map is a snapshot taken once, so later changes to bankNameToCode never reach
 * it. Lookups chain through these maps: card prefix to code to name, name to code to a
 * bank-or-loan test on the code's first letter, and name to short name with a rule-based fallback.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the maps are public mutable HashMaps, so every caller in the process
 * shares and can change the same tables.
 */
public class BankNameHelper {
    /**
     * The array reference is final but its two elements can still be reassigned, because final
     * binds only the reference.
     */
    public static final int bankTypeSuffixes[] = {0, 1};

    /**
     * Full name to code. The case of a code's first letter drives isBankCode: an upper-case code
     * makes the name a bank, a lower-case one makes it a net-loan product. Its key set alone
     * decides isKnownBankName.
     */
    public static Map<String, String> bankNameToCode = new HashMap<String, String>();
    /**
     * Filled only in the static initializer, as the inverse of bankNameToCode plus four alias
     * codes. It is not kept in step with later edits to bankNameToCode.
     */
    public static Map<String, String> bankCodeToName = new HashMap<String, String>();
    /**
     * Read forward by getSimpleBankName and scanned backward, value to key, by getBankName. A name
     * missing here falls back to the rule-based simplifyBankName.
     */
    public static Map<String, String> bankNameToSimpleName = new HashMap<String, String>();
    /**
     * Keys are exact eight-character strings. getBankCodeByNumber does a whole-key match, so a
     * full card number finds nothing unless the caller first cuts it to this form.
     */
    public static Map<String, String> cardNumberPrefixToBankCode = new HashMap<String, String>();
    /**
     * Unknown names get type 3 from getBankTypeByName. A name may have a type here without being
     * in bankNameToCode.
     */
    public static Map<String, Integer> bankNameToType = new HashMap<String, Integer>();


    static {
        // Each put replaces any earlier value for the same key, so a name listed twice keeps its
        // lower entry. 四川天府银行 ends up as 四川天 in this map and as SCTF in bankNameToCode.
        bankNameToSimpleName.put("四川天府银行", "天府");
        bankNameToSimpleName.put("招商银行", "招行");
        bankNameToSimpleName.put("中国银行", "中行");
        bankNameToSimpleName.put("农业银行", "农行");
        bankNameToSimpleName.put("工商银行", "工行");
        bankNameToSimpleName.put("建设银行", "建行");
        bankNameToSimpleName.put("平安银行", "平安");
        bankNameToSimpleName.put("广发银行", "广发");
        bankNameToSimpleName.put("民生银行", "民生");
        bankNameToSimpleName.put("华夏银行", "华夏");
        bankNameToSimpleName.put("光大银行", "光大");
        bankNameToSimpleName.put("兴业银行", "兴业");
        bankNameToSimpleName.put("交通银行", "交行");
        bankNameToSimpleName.put("中信银行", "中信");
        bankNameToSimpleName.put("浦发银行", "浦发");
        bankNameToSimpleName.put("邮储银行", "邮储");
        bankNameToSimpleName.put("宁波银行", "宁波");
        bankNameToSimpleName.put("北京银行", "北京");
        bankNameToSimpleName.put("大连银行", "大连");
        bankNameToSimpleName.put("徽商银行", "徽商");
        bankNameToSimpleName.put("重庆银行", "重庆");
        bankNameToSimpleName.put("温州银行", "温州");
        bankNameToSimpleName.put("东亚银行", "东亚");
        bankNameToSimpleName.put("成都农商银行", "成商");
        bankNameToSimpleName.put("富滇银行", "富滇");
        bankNameToSimpleName.put("河北银行", "河北");
        bankNameToSimpleName.put("宁夏银行", "宁夏");
        bankNameToSimpleName.put("杭州银行", "杭州");
        bankNameToSimpleName.put("重庆农商银行", "重商");
        bankNameToSimpleName.put("鄞州银行", "鄞州");
        bankNameToSimpleName.put("广州银行", "广州");
        bankNameToSimpleName.put("兰州银行", "兰州");
        bankNameToSimpleName.put("青海银行", "青海");
        bankNameToSimpleName.put("长沙银行", "长沙");
        bankNameToSimpleName.put("台州银行", "台州");
        bankNameToSimpleName.put("青岛银行", "青岛");
        bankNameToSimpleName.put("锦州银行", "锦州");
        bankNameToSimpleName.put("江苏银行", "江苏");
        bankNameToSimpleName.put("南京银行", "南京");
        bankNameToSimpleName.put("上海银行", "上海");
        bankNameToSimpleName.put("花旗银行", "花旗");
        bankNameToSimpleName.put("汇丰银行", "汇丰");
        bankNameToSimpleName.put("广州农商银行", "广州农商");
        bankNameToSimpleName.put("成都银行", "成都");
        bankNameToSimpleName.put("哈尔滨银行", "哈尔滨");
        bankNameToSimpleName.put("上饶银行", "上饶");
        bankNameToSimpleName.put("东莞农商行", "东农");
        bankNameToSimpleName.put("东莞银行", "东莞");
        bankNameToSimpleName.put("东营银行", "东营");
        bankNameToSimpleName.put("中原银行", "中原");
        bankNameToSimpleName.put("乌市商行", "乌商");
        bankNameToSimpleName.put("乌海银行", "乌海");
        bankNameToSimpleName.put("乌鲁木齐银行", "乌鲁木齐");
        bankNameToSimpleName.put("九江银行", "九江");
        bankNameToSimpleName.put("内蒙古农村信用社", "内蒙古农");
        bankNameToSimpleName.put("内蒙古银行", "内蒙古");
        bankNameToSimpleName.put("农发行", "农发");
        bankNameToSimpleName.put("华润银行", "华润");
        bankNameToSimpleName.put("华融湘江银行", "华融湘江");
        bankNameToSimpleName.put("南充商行", "南农商");
        bankNameToSimpleName.put("南昌银行", "南昌");
        bankNameToSimpleName.put("南洋商业银行", "南商");
        bankNameToSimpleName.put("南海农商银行", "南海农");
        bankNameToSimpleName.put("友利银行", "友利");
        bankNameToSimpleName.put("吉林农信", "吉农");
        bankNameToSimpleName.put("吉林银行", "吉林");
        bankNameToSimpleName.put("吴江农村商业银行", "吴商");
        bankNameToSimpleName.put("商丘银行", "商丘");
        bankNameToSimpleName.put("商丘商行", "商商");
        bankNameToSimpleName.put("四川农信", "四川");
        bankNameToSimpleName.put("四川天府银行", "四川天");
        bankNameToSimpleName.put("天津农商银行", "天津农");
        bankNameToSimpleName.put("威海市商业银行", "威海");
        bankNameToSimpleName.put("安徽农金", "安徽");
        bankNameToSimpleName.put("尧都农商银行", "尧农");
        bankNameToSimpleName.put("山东农信", "山东");
        bankNameToSimpleName.put("常熟农商银行", "常熟");
        bankNameToSimpleName.put("广东农信", "广东");
        bankNameToSimpleName.put("广东华兴银行", "广华");
        bankNameToSimpleName.put("广东南粤银行", "广东南");
        bankNameToSimpleName.put("广西农信", "广西");
        bankNameToSimpleName.put("广西北部湾银行", "广西北");
        bankNameToSimpleName.put("德阳银行", "德阳");
        bankNameToSimpleName.put("恒丰银行", "恒丰");
        bankNameToSimpleName.put("新华村镇银行", "新华");
        bankNameToSimpleName.put("新疆农信", "新疆");
        bankNameToSimpleName.put("新韩银行", "新韩");
        bankNameToSimpleName.put("无锡农村商业银行", "无锡");
        bankNameToSimpleName.put("昆仑银行", "昆仑");
        bankNameToSimpleName.put("晋商银行", "晋商");
        bankNameToSimpleName.put("晋城银行", "晋城");
        bankNameToSimpleName.put("杭州联合银行", "杭联");
        bankNameToSimpleName.put("杭锦大众银行", "杭锦");
        bankNameToSimpleName.put("柳州银行", "柳州");
        bankNameToSimpleName.put("桂林银行", "桂林");
        bankNameToSimpleName.put("武汉农商银行", "武汉");
        bankNameToSimpleName.put("民泰银行", "民泰");
        bankNameToSimpleName.put("江南银行", "江南");
        bankNameToSimpleName.put("江西农信", "江西");
        bankNameToSimpleName.put("江西银行", "江西银");
        bankNameToSimpleName.put("沈阳农商银行", "沈农");
        bankNameToSimpleName.put("沧州银行", "沧州");
        bankNameToSimpleName.put("河北农信", "河农");
        bankNameToSimpleName.put("河南农信", "河南农");
        bankNameToSimpleName.put("泉州银行", "泉州");
        bankNameToSimpleName.put("泰隆银行", "泰隆");
        bankNameToSimpleName.put("泸州商行", "泸州");
        bankNameToSimpleName.put("洛阳银行", "洛阳");
        bankNameToSimpleName.put("济宁银行", "济宁");
        bankNameToSimpleName.put("浙江农信", "浙农");
        bankNameToSimpleName.put("浙江稠州商业银行", "浙稠商");
        bankNameToSimpleName.put("海南农信", "海农");
        bankNameToSimpleName.put("深圳农商", "深圳");
        bankNameToSimpleName.put("渤海银行", "渤海");
        bankNameToSimpleName.put("湖北农信", "湖农");
        bankNameToSimpleName.put("湖北银行", "湖北");
        bankNameToSimpleName.put("湖南农信", "湖南农");
        bankNameToSimpleName.put("珠海农信", "珠海");
        bankNameToSimpleName.put("甘肃信合", "甘信");
        bankNameToSimpleName.put("甘肃银行", "甘肃");
        bankNameToSimpleName.put("福建农信", "福农");
        bankNameToSimpleName.put("秦皇岛银行", "秦皇岛");
        bankNameToSimpleName.put("绵阳市商业银行", "绵阳");
        bankNameToSimpleName.put("网商银行", "网商");
        bankNameToSimpleName.put("苏州银行", "苏州");
        bankNameToSimpleName.put("莱商银行", "莱商");
        bankNameToSimpleName.put("萧山农村合作银行", "萧山农");
        bankNameToSimpleName.put("贵州农信", "贵农");
        bankNameToSimpleName.put("贵阳银行", "贵阳");
        bankNameToSimpleName.put("赣州银行", "赣州");
        bankNameToSimpleName.put("邢台银行", "邢台");
        bankNameToSimpleName.put("邯郸银行", "邯郸");
        bankNameToSimpleName.put("鄂尔多斯银行", "鄂尔多斯");
        bankNameToSimpleName.put("鄢陵郑银村镇银行", "郑银");
        bankNameToSimpleName.put("重庆三峡银行", "重庆三峡");
        bankNameToSimpleName.put("重庆农村商业银行", "重农");
        bankNameToSimpleName.put("铁岭银行", "铁岭");
        bankNameToSimpleName.put("长城华西银行", "长城");
        bankNameToSimpleName.put("长安银行", "长安");
        bankNameToSimpleName.put("长江银行", "长江");
        bankNameToSimpleName.put("阜新银行", "阜新");
        bankNameToSimpleName.put("陕西信合", "陕西");
        bankNameToSimpleName.put("顺德农商银行", "顺德");
        bankNameToSimpleName.put("黑龙江农信", "黑龙江");
        bankNameToSimpleName.put("齐商银行", "齐商");
        bankNameToSimpleName.put("齐鲁银行", "齐鲁银行");
        bankNameToSimpleName.put("西安银行", "西安");
        bankNameToSimpleName.put("深发银行", "深发");

        // For these lenders the short name equals the full name, so getSimpleBankName returns the
        // input unchanged.
        bankNameToSimpleName.put("宜人贷", "宜人贷");
        bankNameToSimpleName.put("拍拍贷", "拍拍贷");
        bankNameToSimpleName.put("你我贷", "你我贷");
        bankNameToSimpleName.put("钱站", "钱站");

        // Several product names share one short value here. When given that short value, the
        // reverse scan in getBankName can only return one of them. If the short value is itself a
        // key of bankNameToCode, getBankName returns it as is before any scan.
        bankNameToSimpleName.put("宜人贷借款", "宜人贷");
        bankNameToSimpleName.put("玖富-叮当贷", "叮当贷");
        bankNameToSimpleName.put("招联-好期贷", "好期贷");

        bankNameToSimpleName.put("任性花", "任性花");
        bankNameToSimpleName.put("量化派-信用钱包", "量化派");
        bankNameToSimpleName.put("我来贷-口袋银行", "我来贷");
        bankNameToSimpleName.put("我来贷-公积金贷", "我来贷");
        bankNameToSimpleName.put("马上金融", "马上金融");
        bankNameToSimpleName.put("拍拍贷-极速借款", "拍拍贷");
        bankNameToSimpleName.put("厚本金融-厚贷", "厚贷");
        bankNameToSimpleName.put("功夫贷-极速借款", "功夫贷");
        bankNameToSimpleName.put("中腾信-卡易贷", "中腾信");


        bankNameToSimpleName.put("中腾信-公积金贷", "中腾信");
        bankNameToSimpleName.put("小花钱包-公积金贷", "小花钱包");
        bankNameToSimpleName.put("宜人贷-公积金模式", "宜人贷");
        bankNameToSimpleName.put("玖富-叮当公积金贷", "叮当贷");
        bankNameToSimpleName.put("量化派-公积金", "量化派");
        bankNameToSimpleName.put("厚贷-公积金贷", "厚贷");
        bankNameToSimpleName.put("分期乐-公积金贷", "乐花");
        bankNameToSimpleName.put("南京银行-公积金贷", "鑫牛贷");
        bankNameToSimpleName.put("招联-公积金贷", "招联");
        bankNameToSimpleName.put("闪银", "闪银");
        bankNameToSimpleName.put("蜂贷-公积金贷", "蜂贷");
        bankNameToSimpleName.put("利信-公积金贷", "利信");
        bankNameToSimpleName.put("马上金融-公积金贷", "马上金融");
        bankNameToSimpleName.put("浦发银行-公积金贷", "浦发银行贷");

        // Every key put into this map gets a non-empty code. As a result, each known name is
        // exactly one of isMailBillBank or isNetLoanBank, decided by whether the code starts
        // upper-case.
        bankNameToCode.put("四川天府银行", "SCTF");
        bankNameToCode.put("招商银行", "CMB");
        bankNameToCode.put("中国银行", "BOC");
        bankNameToCode.put("农业银行", "ABC");
        bankNameToCode.put("工商银行", "ICBC");
        bankNameToCode.put("建设银行", "CCB");
        bankNameToCode.put("平安银行", "PINGAN");
        bankNameToCode.put("广发银行", "CGB");
        bankNameToCode.put("民生银行", "CMBC");
        bankNameToCode.put("华夏银行", "HUAXIA");
        bankNameToCode.put("光大银行", "CEB");
        bankNameToCode.put("兴业银行", "CIB");
        bankNameToCode.put("交通银行", "BCOM");
        bankNameToCode.put("中信银行", "CNCB");
        bankNameToCode.put("浦发银行", "SPD");
        bankNameToCode.put("邮储银行", "PSBC");
        bankNameToCode.put("宁波银行", "NBCB");
        bankNameToCode.put("北京银行", "BOB");
        bankNameToCode.put("大连银行", "DLCB");
        bankNameToCode.put("徽商银行", "HSCB");
        bankNameToCode.put("重庆银行", "CQCB");
        bankNameToCode.put("温州银行", "WZCB");
        bankNameToCode.put("东亚银行", "BEA");
        bankNameToCode.put("成都农商银行", "CDRCB");
        bankNameToCode.put("富滇银行", "FDB");
        bankNameToCode.put("河北银行", "HBCB");
        bankNameToCode.put("宁夏银行", "YCCB");
        bankNameToCode.put("杭州银行", "HZB");
        bankNameToCode.put("重庆农商银行", "CQRCB");
        bankNameToCode.put("鄞州银行", "BEEB");
        bankNameToCode.put("广州银行", "GZB");
        bankNameToCode.put("兰州银行", "LZB");
        bankNameToCode.put("青海银行", "BANKQH");
        bankNameToCode.put("长沙银行", "CSCB");
        bankNameToCode.put("台州银行", "TZB");
        bankNameToCode.put("青岛银行", "QDCCB");
        bankNameToCode.put("锦州银行", "JZB");
        bankNameToCode.put("江苏银行", "JSB");
        bankNameToCode.put("南京银行", "NJCB");
        bankNameToCode.put("上海银行", "SH");
        bankNameToCode.put("花旗银行", "CITIBANK");
        bankNameToCode.put("汇丰银行", "HSBC");
        bankNameToCode.put("哈尔滨银行", "HRBB");
        bankNameToCode.put("广州农商银行", "GRCB");
        bankNameToCode.put("成都银行", "BOCD");
        bankNameToCode.put("天津银行", "TJB");
        bankNameToCode.put("汉口银行", "HKB");
        bankNameToCode.put("包商银行", "BSB");
        bankNameToCode.put("上海农商银行", "SRCB");
        bankNameToCode.put("盛京银行", "SJB");
        bankNameToCode.put("江苏农信银行", "JSNXB");
        bankNameToCode.put("云南农信银行", "YNRCC");
        bankNameToCode.put("北京农商银行", "BJRCB");
        bankNameToCode.put("龙江银行", "LJB");
        bankNameToCode.put("渣打银行", "ZDB");
        // This mixed-case code starts with an upper-case letter, so isBankCode counts it as a bank
        // code like the all-capital ones.
        bankNameToCode.put("郑州银行", "ZhengZhou");
        // These codes start lower-case, so isNetLoanBank is true for these names and
        // isMailBillBank is false.
        bankNameToCode.put("苏宁任性付", "sn");
        bankNameToCode.put("分期乐", "fql");
        bankNameToCode.put("浙商银行", "CZB");
        bankNameToCode.put("东莞农商行", "DRC");
        bankNameToCode.put("上饶银行", "BOSR");
        bankNameToCode.put("东莞银行", "BODG");
        bankNameToCode.put("东营银行", "BODY");
        bankNameToCode.put("中原银行", "ZYB");
        bankNameToCode.put("乌市商行", "URUMQI");
        bankNameToCode.put("乌海银行", "WUHAI");
        bankNameToCode.put("乌鲁木齐银行", "URUMQI");
        bankNameToCode.put("九江银行", "JIUJIANG");
        bankNameToCode.put("内蒙古银行", "BOIM");
        bankNameToCode.put("内蒙古农村信用社", "IMRCC");
        bankNameToCode.put("农发行", "ADBC");
        bankNameToCode.put("华润银行", "HUARUN");
        bankNameToCode.put("华融湘江银行", "HRXJB");
        bankNameToCode.put("南充商行", "SCTFB");
        bankNameToCode.put("南昌银行", "JXB");
        bankNameToCode.put("南洋商业银行", "NCB");
        bankNameToCode.put("南海农商银行", "NRCB");
        bankNameToCode.put("友利银行", "WB");
        bankNameToCode.put("吉林农信", "JLPRCB");
        bankNameToCode.put("吉林银行", "JLB");
        bankNameToCode.put("吴江农村商业银行", "WJRCB");
        bankNameToCode.put("商丘银行", "SQB");
        bankNameToCode.put("四川农信", "SCRCU");
        // This puts the same code again for a key already set above, so the map does not change.
        bankNameToCode.put("四川天府银行", "SCTF");
        bankNameToCode.put("天津农商银行", "TRCB");
        bankNameToCode.put("威海市商业银行", "WHCCB");
        bankNameToCode.put("安徽农金", "AHRCU");
        bankNameToCode.put("尧都农商银行", "YDNSB");
        bankNameToCode.put("山东农信", "RCCOSD");
        bankNameToCode.put("常熟农商银行", "CSRCB");
        bankNameToCode.put("广东农信", "GDRC");
        bankNameToCode.put("广东华兴银行", "GDHXB");
        bankNameToCode.put("广东南粤银行", "GDNYB");
        bankNameToCode.put("广西农信", "GXRCU");
        bankNameToCode.put("广西北部湾银行", "GXBBGB");
        bankNameToCode.put("德阳银行", "DYB");
        bankNameToCode.put("恒丰银行", "HFB");
        bankNameToCode.put("新华村镇银行", "XHTB");
        bankNameToCode.put("新疆农信", "XJRCC");
        bankNameToCode.put("新韩银行", "SHB");
        bankNameToCode.put("无锡农村商业银行", "WRCB");
        bankNameToCode.put("昆仑银行", "KLB");
        bankNameToCode.put("晋商银行", "JSHB");
        bankNameToCode.put("晋城银行", "JCB");
        bankNameToCode.put("杭州联合银行", "HZUB");
        bankNameToCode.put("杭锦大众银行", "HZDZCZ");
        bankNameToCode.put("柳州银行", "LZHB");
        bankNameToCode.put("桂林银行", "GLB");
        bankNameToCode.put("武汉农商银行", "WHRCB");
        bankNameToCode.put("民泰银行", "ZJMTCB");
        bankNameToCode.put("江南银行", "JNRCB");
        bankNameToCode.put("江西农信", "JXRCU");
        bankNameToCode.put("江西银行", "JXB");
        bankNameToCode.put("沈阳农商银行", "SYRCB");
        bankNameToCode.put("沧州银行", "CZHB");
        bankNameToCode.put("河北农信", "HBRCC");
        bankNameToCode.put("河南农信", "HNRCU");
        bankNameToCode.put("泉州银行", "QZB");
        bankNameToCode.put("泰隆银行", "TLCB");
        bankNameToCode.put("泸州商行", "LZCB");
        bankNameToCode.put("洛阳银行", "LYB");
        bankNameToCode.put("济宁银行", "JNB");
        bankNameToCode.put("浙江农信", "ZJRC");
        bankNameToCode.put("浙江稠州商业银行", "ZJCZCB");
        bankNameToCode.put("海南农信", "HNB");
        bankNameToCode.put("深发银行", "SZDB");
        bankNameToCode.put("深圳农商", "SZRCB");

        bankNameToCode.put("渤海银行", "BHB");
        bankNameToCode.put("湖北农信", "HBRCC");
        bankNameToCode.put("湖北银行", "HBCLB");
        bankNameToCode.put("湖南农信", "HNRCC");
        bankNameToCode.put("珠海农信", "ZHRC");
        bankNameToCode.put("甘肃信合", "GSPRCU");
        bankNameToCode.put("甘肃银行", "GSB");
        bankNameToCode.put("福建农信", "FJRCC");
        bankNameToCode.put("秦皇岛银行", "QHDB");
        bankNameToCode.put("绵阳市商业银行", "MYCCB");
        bankNameToCode.put("网商银行", "MB");
        bankNameToCode.put("苏州银行", "BSZ");
        bankNameToCode.put("莱商银行", "LSB");
        bankNameToCode.put("萧山农村合作银行", "XSRCB");
        bankNameToCode.put("西安银行", "XAB");
        bankNameToCode.put("贵州农信", "GZRC");
        bankNameToCode.put("贵阳银行", "GYB");
        bankNameToCode.put("赣州银行", "GZHB");
        bankNameToCode.put("邢台银行", "XTB");
        bankNameToCode.put("邯郸银行", "HDB");
        bankNameToCode.put("鄂尔多斯银行", "ORDOSB");
        bankNameToCode.put("鄢陵郑银村镇银行", "YLZYCB");
        bankNameToCode.put("重庆三峡银行", "CQTGB");
        bankNameToCode.put("重庆农村商业银行", "CQRCB");
        bankNameToCode.put("铁岭银行", "TLB");
        bankNameToCode.put("长城华西银行", "GWWB");
        bankNameToCode.put("长安银行", "CAB");
        bankNameToCode.put("长江银行", "JSCJCB");
        bankNameToCode.put("阜新银行", "FXB");
        bankNameToCode.put("陕西信合", "SXRCCU");
        bankNameToCode.put("顺德农商银行", "SDRCB");
        bankNameToCode.put("黑龙江农信", "HLJRCU");
        bankNameToCode.put("齐商银行", "QSB");
        bankNameToCode.put("齐鲁银行", "QLB");

        // All codes from here to the end of this map start lower-case. That makes every name below
        // a net-loan product for isNetLoanBank and keeps it out of isMailBillBank.
        bankNameToCode.put("宜人贷", "yrd");
        bankNameToCode.put("拍拍贷", "ppd");
        bankNameToCode.put("你我贷", "nwd");
        bankNameToCode.put("钱站", "qz");

        bankNameToCode.put("宜人贷借款", "shunshidai");
        bankNameToCode.put("玖富-叮当贷", "dingdang");
        bankNameToCode.put("招联-好期贷", "linglinghua");

        bankNameToCode.put("任性花", "fenqiX");
        bankNameToCode.put("量化派-信用钱包", "xinyongqianbao");
        bankNameToCode.put("我来贷-口袋银行", "wolaidai");
        bankNameToCode.put("我来贷-公积金贷", "wolaidai_fund");
        bankNameToCode.put("马上金融", "mashangjinrong");
        bankNameToCode.put("拍拍贷-极速借款", "paipaidai_s");
        bankNameToCode.put("厚本金融-厚贷", "houbenjinrong_s");
        bankNameToCode.put("功夫贷-极速借款", "dashujinrong");
        bankNameToCode.put("中腾信-卡易贷", "zhongtengxin_s");


        bankNameToCode.put("中腾信-公积金贷", "zhongtengxin_fund");
        bankNameToCode.put("小花钱包-公积金贷", "xiaohua_fund");
        bankNameToCode.put("宜人贷-公积金模式", "shunshidai_fund");
        bankNameToCode.put("玖富-叮当公积金贷", "dingdang_fund");
        bankNameToCode.put("量化派-公积金", "xinyongqianbao_fund");
        bankNameToCode.put("厚贷-公积金贷", "houbenjinrong_fund");
        bankNameToCode.put("分期乐-公积金贷", "fenqile_fund");
        bankNameToCode.put("南京银行-公积金贷", "nanjingbank_fund");
        bankNameToCode.put("招联-公积金贷", "linglinghua_fund");
        bankNameToCode.put("闪银", "shanyin_s");
        bankNameToCode.put("蜂贷-公积金贷", "fengdai_fund");
        bankNameToCode.put("利信-公积金贷", "lixin_fund");
        bankNameToCode.put("马上金融-公积金贷", "mashangjinrong_fund");
        bankNameToCode.put("浦发银行-公积金贷", "pufabank_fund");



        // These names have codes but no bankNameToSimpleName entry. getSimpleBankName therefore
        // logs and falls back to simplifyBankName, which returns them unchanged because none
        // contains 银行 or the rural-bank phrases.
        bankNameToCode.put("币下", "cardniuloan");
        bankNameToCode.put("分期X", "fenqix");
        bankNameToCode.put("成长钱包", "growthWallet");
        bankNameToCode.put("瑞贷", "ruidai");
        bankNameToCode.put("福贷", "fudai");

        // Only the names put here and below have a stored type, in the range 0 to 7. Any other
        // name, including most of bankNameToCode, gets the default of 3.
        bankNameToType.put("招商银行", 0);
        bankNameToType.put("中国银行", 0);
        bankNameToType.put("农业银行", 2);
        bankNameToType.put("工商银行", 0);
        bankNameToType.put("广发银行", 0);
        bankNameToType.put("建设银行", 1);
        bankNameToType.put("平安银行", 3);
        bankNameToType.put("民生银行", 2);
        bankNameToType.put("华夏银行", 0);
        bankNameToType.put("光大银行", 4);
        bankNameToType.put("兴业银行", 1);
        bankNameToType.put("交通银行", 1);
        bankNameToType.put("中信银行", 0);
        bankNameToType.put("浦发银行", 1);
        bankNameToType.put("邮储银行", 2);
        bankNameToType.put("北京银行", 0);
        bankNameToType.put("大连银行", 0);
        bankNameToType.put("徽商银行", 0);
        bankNameToType.put("重庆银行", 2);
        bankNameToType.put("温州银行", 3);
        bankNameToType.put("东亚银行", 0);
        bankNameToType.put("成都农商银行", 2);
        bankNameToType.put("富滇银行", 0);
        bankNameToType.put("河北银行", 1);
        bankNameToType.put("宁夏银行", 0);
        bankNameToType.put("重庆农商银行", 0);
        bankNameToType.put("鄞州银行", 3);
        bankNameToType.put("广州银行", 0);
        bankNameToType.put("兰州银行", 1);
        bankNameToType.put("青海银行", 4);
        bankNameToType.put("长沙银行", 0);
        bankNameToType.put("锦州银行", 0);
        bankNameToType.put("江苏银行", 1);
        bankNameToType.put("南京银行", 0);
        bankNameToType.put("上海银行", 1);
        bankNameToType.put("花旗银行", 1);
        bankNameToType.put("汇丰银行", 0);
        bankNameToType.put("哈尔滨银行", 0);
        bankNameToType.put("广州农商银行", 0);
        bankNameToType.put("杭州银行", 5);
        bankNameToType.put("台州银行", 5);
        bankNameToType.put("汉口银行", 5);

        // These keys are not in bankNameToCode. isKnownBankName is false for them, yet
        // getBankTypeByName still returns the type stored here.
        bankNameToType.put("房贷", 4);
        bankNameToType.put("房租", 1);
        bankNameToType.put("车贷", 2);
        bankNameToType.put("电费", 5);
        bankNameToType.put("燃气费", 0);
        bankNameToType.put("自定义", 5);
        bankNameToType.put("我的股票", 6);
        bankNameToType.put("瑞贷", 7);

        // Inverts bankNameToCode. Several names share one code (URUMQI, JXB, HBRCC, CQRCB).
        // For such a code, the name kept is whichever one the HashMap iterates last, not the last
        // one put above. So getBankNameByBankCode("JXB") may give either 南昌银行 or 江西银行.
        for (String bankName : bankNameToCode.keySet()) {
            String bankCode = bankNameToCode.get(bankName);
            bankCodeToName.put(bankCode, bankName);
        }
        // These puts run after the inversion loop, so they add alias codes on top of it. Round
        // trips differ: getBankName on the alias yields a full name, but getBankCodeByBankName on
        // that name returns the code from bankNameToCode, not the alias.
        bankCodeToName.put("YNNXB", "云南农信银行");
        bankCodeToName.put("SHNSHB", "上海农商银行");
        bankCodeToName.put("BJNSB", "北京农商银行");
        // The loop has already stored this pair from bankNameToCode, so this put leaves the value
        // as it was.
        bankCodeToName.put("ZhengZhou", "郑州银行");


        // Each key maps to an upper-case code that is also a value in bankNameToCode.
        // getBankNameByNumber can therefore resolve it through bankCodeToName.
        cardNumberPrefixToBankCode.put("01020000", "ICBC");
        cardNumberPrefixToBankCode.put("01040000", "BOC");
        cardNumberPrefixToBankCode.put("01050000", "CCB");
        cardNumberPrefixToBankCode.put("01030000", "ABC");
        cardNumberPrefixToBankCode.put("03010000", "BCOM");
        cardNumberPrefixToBankCode.put("03080000", "CMB");
        cardNumberPrefixToBankCode.put("63100000", "SPD");
        cardNumberPrefixToBankCode.put("03030000", "CEB");
        cardNumberPrefixToBankCode.put("06105840", "PINGAN");
        cardNumberPrefixToBankCode.put("01000000", "PSBC");
        cardNumberPrefixToBankCode.put("03090000", "CIB");
        cardNumberPrefixToBankCode.put("03040000", "HUAXIA");
        cardNumberPrefixToBankCode.put("03020000", "CNCB");
        cardNumberPrefixToBankCode.put("03050000", "CMBC");
        cardNumberPrefixToBankCode.put("03060000", "CGB");
        cardNumberPrefixToBankCode.put("04031000", "BOB");
        cardNumberPrefixToBankCode.put("04010000", "SH");
        cardNumberPrefixToBankCode.put("04135810", "GZB");
        // Two different prefixes map to the same code, so both resolve to the same bank name.
        cardNumberPrefixToBankCode.put("04422610", "HRBB");
        cardNumberPrefixToBankCode.put("64422610", "HRBB");
        cardNumberPrefixToBankCode.put("05083000", "JSB");
        cardNumberPrefixToBankCode.put("03190001", "CITIBANK");

        cardNumberPrefixToBankCode.put("03210000", "HSBC");


    }


    /**
     * Returns false for a null or empty input without touching s1 or s2. Otherwise it is a plain
     * substring test, and a null s1 or s2 would throw from String.contains.
     */
    public static boolean containsEither(String in, String s1, String s2) {
        if (TextUtils.isEmpty(in)) {
            return false;
        }
        return in.contains(s1) || in.contains(s2);
    }

    /**
     * @param bankName 银行名称
     * @return 银行代码
     */
    public static String getBankCodeByBankName(String bankName) {
        // HashMap accepts a null key, so a null name simply misses. A miss, or a stored empty
        // code, is logged and turned into "", so callers never get null from this method.
        String bankCode = bankNameToCode.get(bankName);
        if (TextUtils.isEmpty(bankCode)) {
            TLogWrapper.logTagged("BaseBankHelper", "error,getBankCodeByBankName,bankCode is empty,bankName=" + bankName);
            bankCode = "";
        }
        return bankCode;
    }

    /**
     * @param numberPrefix 卡号前缀
     * @return 银行代码
     */
    public static String getBankCodeByNumber(String numberPrefix) {
        // Unlike the other lookups, a miss here returns null rather than "". getBankNameByNumber
        // handles both through TextUtils.isEmpty.
        return cardNumberPrefixToBankCode.get(numberPrefix);
    }

    /**
     * @param bankName 银行名
     * @return 银行类型
     */
    public static int getBankTypeByName(String bankName) {
        // Unboxes the stored Integer. The null check comes first because unboxing a missing entry
        // would throw a NullPointerException.
        Integer type = bankNameToType.get(bankName);
        if (type != null) {
            return type;
        } else {
            return 3;
        }
    }

    /**
     * @param bankCode NJCB
     * @return 银行名称
     */
    public static String getBankNameByBankCode(String bankCode) {
        // A miss is logged and becomes "". The platform-code check runs after the lookup, so a
        // platform code absent from bankCodeToName still logs before the fixed name is returned.
        String bankName = bankCodeToName.get(bankCode);
        if (TextUtils.isEmpty(bankName)) {
            TLogWrapper.logTagged("BaseBankHelper", "error,getBankNameByBankCode,bankName is empty,bankCode=" + bankCode);
            bankName = "";
        }
        // The three codes tested by isRuidaiPlatform, in any letter case, always return the same
        // fixed name. This replaces whatever bankCodeToName held for them.
        if (BankNameHelper.isRuidaiPlatform(bankCode)) {
            return "瑞贷";
        } else {
            return bankName;
        }
    }

    public static String getBankNameByNumber(String numberPrefix) {
        // Chains prefix to code to name. An unknown prefix returns "" without logging, while a
        // known prefix whose code has no name gets "" from getBankNameByBankCode after it logs.
        String bankCode = getBankCodeByNumber(numberPrefix);
        if (TextUtils.isEmpty(bankCode)) {
            return "";
        } else {
            return getBankNameByBankCode(bankCode);
        }

    }

    //工商银行 消息，只取工商银行
    public static String getFirstWord(String bankDsb) {
        // Traces: "abc" with no space returns as is. "abc def" splits to two parts and returns
        // "abc". "abc " splits to one part (Java drops trailing empties), keeps the whole string
        // and trims it to "abc". " abc" splits to "" and "abc" and returns "". A run of only
        // spaces splits to zero parts, and trimming gives "".
        if (TextUtils.isEmpty(bankDsb)) {
            return "";
        } else if (!bankDsb.contains(" ")) {
            return bankDsb;
        } else {
            String[] strs = bankDsb.split(" ");
            String bankNameStr = bankDsb;
            if (strs.length > 1) {
                bankNameStr = strs[0];
            }
            return bankNameStr.trim();
        }
    }

    /**
     * 获取卡号的后四位
     */
    public static String getLastFour(String cardNumber) {
        // Only strings longer than four characters are cut. A null, or one of four or fewer
        // characters, comes back unchanged: "123456" gives "3456", "12" gives "12".
        if (cardNumber != null && cardNumber.length() > 4) {
            cardNumber = cardNumber.substring(cardNumber.length() - 4);
        }
        return cardNumber;
    }

    /**
     * 简化银行名称
     */
    public static String simplifyBankName(String bankName) {
        // The branches are exclusive and tested in order, so only the first matching rule applies.
        // "XX农村商业银行" becomes "XX农商", and "XY银行" becomes "X行". "银行" alone is only two characters
        // and stays unchanged. A name containing 农村商业 but not followed by 银行 takes the first
        // branch, where replace finds nothing, so it also stays unchanged.
        if (StringUtils.isNotEmpty(bankName)) {
            if (bankName.contains("农村商业")) {
                bankName = bankName.replace("农村商业银行", "农商");
            } else if (bankName.contains("农村信用社")) {
                bankName = bankName.replace("农村信用社", "农信");
            } else if (bankName.contains("农信银行")) {
                bankName = bankName.replace("农信银行", "农信");
            } else if (bankName.contains("银行") && bankName.length() >= 3) {
                bankName = bankName.substring(0, 1) + "行";
            }
        }
        return bankName;
    }

    public static String getSimpleBankName(String bankName) {
        // The map entry wins when present. Otherwise the miss is logged and simplifyBankName
        // derives a short form from the name's wording. An empty stored value also counts as a
        // miss.
        String simpleBankName = bankNameToSimpleName.get(bankName);
        if (TextUtils.isEmpty(simpleBankName)) {
            TLogWrapper.logTagged("BaseBankHelper", "error,getSimpleBankNameByBankName,bankName=" + bankName + ",no simpleBankName");
            return simplifyBankName(bankName);
        } else {
            return simpleBankName;
        }
    }

    /**
     * The bank's full name as the cards keep it, from its full name, its bank code or its short
     * name (招行 gives 招商银行); any other text comes back as given.
     */
    public static String getBankName(String bankName) {
        // The order matters. A full name returns as is before any code or short-name matching, so
        // a string that is both a full name and another name's short value resolves to itself.
        // Next the input is tried as a code through bankCodeToName, and only then as a short name.
        if (TextUtils.isEmpty(bankName) || bankNameToCode.containsKey(bankName)) {
            return bankName;
        }
        String byCode = bankCodeToName.get(bankName);
        if (!TextUtils.isEmpty(byCode)) {
            return byCode;
        }
        // A linear scan over every short name. When several keys share the matching value, the key
        // returned is whichever HashMap iteration reaches first, not the first one put.
        for (Map.Entry<String, String> entry : bankNameToSimpleName.entrySet()) {
            if (bankName.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return bankName;
    }

    /** Whether the bank sends its credit-card bills by mail (its bills can be read from a bound mailbox): a bank of this table. */
    public static boolean isMailBillBank(String bankName) {
        // A name is a bank here only if it is a key of bankNameToCode and its code starts with an
        // upper-case letter. Names that appear only in the short-name or type maps return false.
        return isKnownBankName(bankName) && isBankCode(bankNameToCode.get(bankName));
    }

    /** Bank codes start with an upper-case letter; lending platform codes start with a lower-case one. */
    private static boolean isBankCode(String code) {
        // Tests just the first character with Character.isUpperCase. "CMB" passes; "yrd" and
        // "fenqiX" fail, because their first letter is lower-case even though later ones are not.
        return !TextUtils.isEmpty(code) && Character.isUpperCase(code.charAt(0));
    }

    /** Whether the name is one of the banks this table knows (it has a bank code). */
    public static boolean isKnownBankName(String bankName) {
        // The null guard makes the answer false for null without relying on HashMap's null-key
        // handling.
        return bankName != null && bankNameToCode.containsKey(bankName);
    }

    /** Whether a loan's name is a credit line (授信) entry rather than a lender's name. */
    public static boolean isCreditCenterName(String bankName) {
        // A plain substring test, so 授信 anywhere in the name makes it match.
        return bankName != null && bankName.contains("授信");
    }

    /** Whether the bank (a loan product) has its own repay app to send the user to (NetLoanUtil.getRepayAppIntent). */
    public static boolean hasRepayApp(String bankName) {
        // getBankCodeByBankName returns "" rather than null for an unknown name. That "" is passed
        // to NetLoanUtil.getRepayAppIntent, and the answer depends on whether that returns
        // non-null.
        String code = getBankCodeByBankName(bankName);
        return code != null && NetLoanUtil.getRepayAppIntent(code) != null;
    }

    /**
     * Whether the name is a net-loan product rather than a bank: it has a code in this table that
     * is not a bank code.
     */
    public static boolean isNetLoanBank(String bankName) {
        // The exact complement of isMailBillBank among known names. Since every code in the table
        // is non-empty, each key of bankNameToCode makes exactly one of the two true, and unknown
        // names make both false.
        return isKnownBankName(bankName) && !isBankCode(bankNameToCode.get(bankName));
    }

    public static boolean isFenqileApp(String bankName) {
        // equalsIgnoreCase on the literal returns false for a null argument, so null needs no
        // separate guard here or in the similar checks below.
        return "分期乐".equalsIgnoreCase(bankName) || "苏宁任性付".equalsIgnoreCase(bankName);
    }

    public static boolean isNiuloanPlatform(String bankName) {
        // Compares names, not codes. All three names are keys of bankNameToCode with lower-case
        // codes, so isNetLoanBank is also true for each.
        return "币下".equalsIgnoreCase(bankName) || "分期X".equalsIgnoreCase(bankName) || "成长钱包".equalsIgnoreCase(bankName);
    }

    public static boolean isFudaiApp(String bankName) {
        // A single exact-name check, with the same null handling as the checks above.
        return "福贷".equalsIgnoreCase(bankName);
    }

    @Deprecated
    public static boolean isLegacyLoanApp(String bankName) {
        // These four names are the keys put first in the lender block of bankNameToCode.
        // isLegacyLoanCode tests their codes.
        return "宜人贷".equalsIgnoreCase(bankName)
                || "拍拍贷".equalsIgnoreCase(bankName)
                || "你我贷".equalsIgnoreCase(bankName)
                || "钱站".equalsIgnoreCase(bankName);
    }

    @Deprecated
    public static boolean isLegacyLoanCode(String bankCode) {
        // Matches the four codes that bankNameToCode gives to the names in isLegacyLoanApp, in any
        // letter case.
        return "yrd".equalsIgnoreCase(bankCode)
                || "nwd".equalsIgnoreCase(bankCode)
                || "ppd".equalsIgnoreCase(bankCode)
                || "qz".equalsIgnoreCase(bankCode);
    }

    public static boolean isRuidaiPlatform(String bankCode) {
        // Only one of these three codes is a value in bankNameToCode. The other two reach
        // getBankNameByBankCode only from outside the table, and they still yield the fixed name
        // there.
        return "SUIXINYONG".equalsIgnoreCase(bankCode)
                || "QIANXIANJINKE".equalsIgnoreCase(bankCode)
                || "ruidai".equalsIgnoreCase(bankCode);
    }

    public static boolean isRuidaiApp(String bankName) {
        // Matches the name whose code in bankNameToCode is one of the codes accepted by
        // isRuidaiPlatform.
        return "瑞贷".equalsIgnoreCase(bankName);
    }

    public static boolean isCmbBank(String bankName) {
        // Matches the full name or the short name anywhere in the text, so a longer message that
        // contains either one also counts.
        return containsEither(bankName, "招商银行", "招行");
    }

    public static boolean isValidCardNumber(String number) {
        // Requires digits only and a length from 4 to 20 inclusive: "1234" passes, "123" and
        // "12a4" fail.
        return !StringUtils.isEmpty(number) && TextUtils.isDigitsOnly(number) && number.length() >= 4 && number.length() <= 20;
    }
}
