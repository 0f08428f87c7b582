package unnamed;

/** An amount as a card shows it: a TextSpec and whether its unit is hidden. */
public class NumberTextSpec extends TextSpec {
    public boolean hideUnit;
}
