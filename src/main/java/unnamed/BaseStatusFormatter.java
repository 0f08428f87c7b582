package unnamed;

/**
 * The CardTheme of status-driven cards (NetLoanStatusFormatter): a card's value goes
 * getStatusDisplayValue, where this base answers first the fields every card shows, its bank's
 * name and icon (read from BaseFieldProvider, which answers them so for bank cards), and the card
 * kind's rules answer the rest.
 */
public class BaseStatusFormatter extends CardTheme {

    @Override
    public Object getValue(ValueSource source, String key, String[] args) {
        return getStatusDisplayValue((BaseDisplayVo) source, key, args);
    }

    public Object getStatusDisplayValue(BaseDisplayVo displayVo, String tagName, String[] logoColors) {
        String bankName = ((com.beltezo.core.vo.CardAccountDisplayVo) displayVo).getBankName();
        switch (tagName) {
            case "bank_name":
                return bankName;
            case "bank_icon":
                BankIconLookup.IconInfo iconInfo = new BankIconLookup.IconInfo();
                iconInfo.iconId = BankIconLookup.bankIconRes(bankName);
                iconInfo.label = bankName;
                return iconInfo;
            default:
                return null;
        }
    }
}
