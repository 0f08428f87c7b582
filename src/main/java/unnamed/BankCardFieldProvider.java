/*
 * Resolves display values for bank card fields. The base provider is asked first, and its non-null
 * answers always win. Only when it returns null and the target is a BankCardDisPlayVo does the
 * code compute card_last_num, split_line or card_num from the card object. Any other field, or any
 * other target type, leaves the result null.
 */
package unnamed;

import com.beltezo.core.vo.BankCardDisPlayVo;

/**
 * 银行卡信息元数据管理
 */
public class BankCardFieldProvider extends BaseFieldProvider {

    @Override
    public Object getFieldValue(FieldTarget fieldTarget, String field, String[] keyPrefixArray) {
        // 根据字段名，获取银行卡数据
        Object fieldValue = super.getFieldValue(fieldTarget, field, keyPrefixArray);

        if (null == fieldValue) {
            if (fieldTarget instanceof BankCardDisPlayVo) {
                final BankCardDisPlayVo target = ((BankCardDisPlayVo) fieldTarget);
                if (null == fieldValue) {
                    switch (field) {
                        case "card_last_num":
                            // 是否为平铺模式 平铺为false则是聚合
                            if (target.isNoneGroupCard()){
                                // 这个是卡片号
                                fieldValue = target.getLastNum();
                            } else{
                            // 这个是由多个银行卡聚合而成的新卡，需要重新分配title
                                fieldValue = target.getCombineCardTitleStr();
                            }
                            break;
                        case "split_line":
                            // The separator appears only when the card has last digits, so the
                            // pieces join without a stray bar. For example, lastNum "1234" gives
                            // "|", while an empty or null lastNum gives "".
                            if (StringUtils.isEmpty(target.getLastNum())) {
                                fieldValue = "";
                            } else {
                                fieldValue = "|";
                            }
                            break;
                        case "card_num":
                            fieldValue = target.getOriginalCompleteCardnum();
                            break;
                        // Field names not listed here fall through, and the method returns null.
                        default:
                            break;
                    }
                }
            }
        }
        return fieldValue;
    }
}
