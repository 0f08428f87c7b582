package unnamed;

/** A bank card as BaseFieldProvider's getFieldValue reads it (CreditCardFieldFormatter). */
public interface BankCardVo extends FieldTarget {
}
