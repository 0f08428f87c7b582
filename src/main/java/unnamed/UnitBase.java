package unnamed;

/**
 * 单位基类
 *
 * @param <T> 实现方
 */
public abstract class UnitBase<T extends UnitBase> extends BaseUnit<T> {
}
