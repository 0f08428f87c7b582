/*
 * Abstract property reference whose reflected counterpart comes from
 * ReflectionHelper.property0(this) through computeReflected. getDelegate, getGetter and getSetter
 * call into that reflected object cast to KMutableProperty, so a counterpart of any other type
 * throws ClassCastException.
 */
package unnamed;

public abstract class MutablePropertyReference extends ReflectiveMemberBase implements KMutableProperty {
    public MutablePropertyReference() {}

    public MutablePropertyReference(Object obj) {
        super(obj);
    }

    public MutablePropertyReference(Object obj, Class owner, String name, String signature, int flags) {
        super(obj, owner, name, signature, flags);
    }

    @Override
    public ReflectedCallable computeReflected() {
        return ReflectionHelper.property0(this);
    }

    @Override
    public Object getDelegate() {
        return ((KMutableProperty) getReflected()).getDelegate();
    }

    @Override
    public ReadableProperty.Getter getGetter() {
        ((KMutableProperty) getReflected()).getGetter();
        return null;
    }

    public PropertyMember.Getter getGetterReference() {
        getGetter();
        return null;
    }

    @Override
    public KMutableProperty.Setter getSetter() {
        ((KMutableProperty) getReflected()).getSetter();
        return null;
    }

    public PropertySetter getSetterReference() {
        getSetter();
        return null;
    }

    @Override
    public Object invoke() {
        // A no-argument invoke is treated as reading the property through get().
        return get();
    }
}
