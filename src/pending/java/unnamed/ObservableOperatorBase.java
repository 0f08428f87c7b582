/*
 * Keeps a final reference to a source that subclasses read.
 */
package unnamed;

public abstract class ObservableOperatorBase<T, U> extends fy2<U> {

    public final iz2<T> source; // 被观察者的内部引用

    public ObservableOperatorBase(iz2<T> source) {
        this.source = source;
    }
}
