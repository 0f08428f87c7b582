/*
 * Pairs a ContextInitializer subclass with a capacity that its only constructor fixes at 16.
 */
package unnamed;

public final class TypedConfig {
    public final Class<? extends ContextInitializer> target;
    public final int capacity;

    public TypedConfig(Class<? extends ContextInitializer> target){
        this.target = target;
        this.capacity = 16;
    }
}
