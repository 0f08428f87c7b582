package unnamed;

/** An amount as a card shows it: a TextSpec with a flag and whether its unit is hidden. */
public class NumberTextSpec extends TextSpec {
    public int flag;
    public boolean hideUnit;
}
