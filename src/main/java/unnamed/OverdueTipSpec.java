package unnamed;

/** A reminder card's tail (RemindCardValueProvider): "天内还款", or "可能逾期" with its tip icon. */
public class OverdueTipSpec extends IconTextSpec {
}
