/*
 * Abstract subclass of ReflectiveMember whose three constructors pass their arguments unchanged to
 * the matching superclass constructors.
 */
package unnamed;

public abstract class ReflectiveMemberBase extends ReflectiveMember {
    public ReflectiveMemberBase() {
    }

    public ReflectiveMemberBase(Object obj) {
        super(obj);
    }

    public ReflectiveMemberBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
