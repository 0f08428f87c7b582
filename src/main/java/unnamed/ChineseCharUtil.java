/*
 * Tests whether a char lies in one of seven Unicode blocks: the CJK ideograph blocks, CJK symbols
 * and punctuation, halfwidth and fullwidth forms, or general punctuation.
 */
package unnamed;

/**
 * 中文字符处理类
 * 此类提供一些基本的中文字符处理方法
 */
public class ChineseCharUtil {

    /**
     * 判断一个字符是否是中文
     *
     * @param c 待检测的字符
     * @return 如果该字符是中文，则返回true；否则，返回false。
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // A null block, as for code points in no block, gives false; punctuation counts, so '，'
        // and '—' return true while 'a' returns false.
        if (ub != null) {
            return ub.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                    || ub.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                    || ub.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                    || ub.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                    || ub.equals(Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                    || ub.equals(Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
                    || ub.equals(Character.UnicodeBlock.GENERAL_PUNCTUATION);
        }
        return false;
    }
}
