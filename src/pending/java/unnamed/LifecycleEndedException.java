/*
 * Signals an ended lifecycle; both constructors pass the message up to StacklessException.
 */
package unnamed;

/**
 * 生命周期已结束时抛出的异常。
 */
public class LifecycleEndedException extends StacklessException {
    /** 使用默认描述 “Lifecycle has ended!”。*/
    public LifecycleEndedException() {
        this("Lifecycle has ended!");
    }

    public LifecycleEndedException(String message) {
        super(message);
    }
}
