package unnamed;

/** A card as BaseFieldProvider's getDisplayValue reads it (SavingsCardDisplayValueProvider). */
public interface DisplayAccountModel extends BankCardVo {
}
