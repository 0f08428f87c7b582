/*
 * Maps a template placeholder key to display content for one virtual card account. getValue casts
 * the template source to VirtualCardDisplayAccountVo and switches on the prefix, returning one of
 * four kinds of result: a truncated string, an icon descriptor, a size-styled SpannableString, or
 * a plain field value. Cases that fall through to the end turn a null result into an empty string,
 * but the early returns skip that step. digitRunLength supports the styled-amount case by
 * measuring the first run of digits.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.beltezo.core.vo.VirtualCardDisplayAccountVo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardDisplayTextProvider extends TemplateValueProvider {

    @Override
    public Object getValue(TemplateSource target, String prefix, String[] args) {
        Object result = null;
        // The cast throws ClassCastException if the template source is any other TemplateSource
        // type.
        VirtualCardDisplayAccountVo vo = (VirtualCardDisplayAccountVo) target;

        switch (prefix) {
            case "bank_name":// 读取银行名称配置
            case "short_bank_name":// 读取银行名称简称配置(仅有5个字符)
                if (StringUtils.isNotEmpty(vo.getCardName())) {
                    // Both name keys keep at most the first five characters, so a seven-character
                    // card name comes back as its first five.
                    if (vo.getCardName().length() > 5) {
                        return vo.getCardName().substring(0, 5);
                    } else {
                        return vo.getCardName();
                    }
                }

                break;
            case "bank_icon":// 获取银行图标
                // fill(vo) runs before getBankName is read, and the icon descriptor is built only
                // if the bank name passes the non-empty check afterwards.
                BankInfoFiller.getInstance().fill(vo);
                if (StringUtils.isNotEmpty(vo.getBankName())) {
                    BankIconLookup.IconInfo iconInfo = new BankIconLookup.IconInfo();
                    iconInfo.iconId = BankIconLookup.bankIconRes(vo.getBankName());
                    iconInfo.label = vo.getBankName();
                    result = iconInfo;
                }
                break;
            case "repay_button":// 还款按钮
                if (StringUtils.isNotEmpty(vo.getButtonName())) {
                    // Button text is limited to four characters, so a six-character name returns
                    // its first four.
                    if (vo.getButtonName().length() > 4) {
                        return vo.getButtonName().substring(0, 4);
                    } else {
                        return vo.getButtonName();
                    }
                }

                break;
            case "two_lenght_mask_host_name":// 户主信息星号
            case "mask_host_name":// 户主信息星号
                if (StringUtils.isNotEmpty(vo.getUserName())) {
                    // The user name is stored as the house holder before getTwoCharMaskHouseHolder
                    // is read, and both mask keys return that same value.
                    vo.setHouseHolder(vo.getUserName());
                    result = vo.getTwoCharMaskHouseHolder();
                }
                break;
            case "host_name"://姓名
                result = vo.getUserName();
                break;
            case "title_value":// 标题
                result = vo.getDescTitle();
                break;
            case "content_value":// 描述
                result = vo.getDescContent();
                break;
            case "real_need_pay":// 应还金额
            case "common_money":// 共用-大额字体
                // Only this exact title gets styling. The big span covers the first digitRunLength
                // characters from index 0 and the small span covers the rest. For example, "3个工作日"
                // gives a length of 1, so [0,1) is drawn at 14.625dp and [1,5) at 12.375dp.
                if (StringUtils.equals("审核时间", vo.getDescTitle())) {
                    SpannableString s4 = new SpannableString(vo.getDescContent());
                    s4.setSpan(new AbsoluteSizeSpan(DimensionUtil.dpToPx(AppContextHolder.getContext(), 14.625)), 0, digitRunLength(vo.getDescContent()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    s4.setSpan((new AbsoluteSizeSpan(DimensionUtil.dpToPx(AppContextHolder.getContext(), 12.375))), digitRunLength(vo.getDescContent()), vo.getDescContent().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    return s4;
                } else {
                    result = vo.getDescContent();
                }
                break;
            case "common_left_day":// 共用-剩余天数
                result = vo.getProgressDesc();
                break;
            case "card_repay_action_info":
                // 还款按钮文字
                // 还款弹框title
                result = vo.getDescTitle();
                break;

            default:
        }
        // Every case that reaches this point with no value yields "" rather than null.
        if (result == null) {
            result = "";
        }

        return result;

    }

    /**
     * Returns the length of the first \d+ match, or 0 when there is none. For "a1b234" the first
     * match is "1", giving 1, because the loop breaks after one find.
     */
    public int digitRunLength(String content) {
        int result = 0;
        Pattern p = Pattern.compile("\\d+");//正则表达式
        Matcher m = p.matcher(content);
        while (m.find()) {
            result = m.group(0).length();
            break;
        }
        return result;
    }

}
