package unnamed;

/**
 * The root of the unit types (UnitBase, MillionUnit...); T is the implementing unit.
 */
public abstract class BaseUnit<T extends BaseUnit> {
}
