package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;

/**
 * The CardTheme of bank cards (BankCardFieldProvider and its card kinds): a card's value goes
 * getDisplayValue, then getFieldValue of the BankCardVo, then getFieldValue of the FieldTarget, so
 * each card kind's override is asked before the kind it extends. The base answers the fields every
 * bank card shows: its bank's name and icon and its masked holder.
 */
public class BaseFieldProvider extends CardTheme {

    @Override
    public Object getValue(ValueSource source, String key, String[] args) {
        return getDisplayValue((DisplayAccountModel) source, key, args);
    }

    public Object getDisplayValue(DisplayAccountModel model, String field, String[] args) {
        return getFieldValue((BankCardVo) model, field, args);
    }

    public Object getFieldValue(BankCardVo bankCardVo, String field, String[] args) {
        return getFieldValue((FieldTarget) bankCardVo, field, args);
    }

    public Object getFieldValue(FieldTarget fieldTarget, String field, String[] args) {
        CardAccountDisplayVo vo = (CardAccountDisplayVo) fieldTarget;
        switch (field) {
            case "bank_name":
            case "short_bank_name":
                return vo.getBankName();
            case "bank_icon":
                BankIconLookup.IconInfo iconInfo = new BankIconLookup.IconInfo();
                iconInfo.iconId = BankIconLookup.bankIconRes(vo.getBankName());
                iconInfo.label = vo.getBankName();
                return iconInfo;
            case "mask_host_name":
                return vo.getMaskHouseHolder();
            default:
                return null;
        }
    }
}
