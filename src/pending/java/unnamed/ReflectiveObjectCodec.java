/*
 * Converts objects to and from name-to-value maps by reflection over declared fields, from the
 * runtime class up to but excluding Object. convert gathers non-null field values, wrapped by
 * ValueWrapper, into a TreeMap sorted by field name. deserialize builds an instance and fills the
 * fields named in a JsonObjectWrapper, converting each through JsonConverter2 by its generic type.
 * Any exception is rethrown unchanged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public final class ReflectiveObjectCodec implements JsonSerializer, ObjectConverter {
    @Override
    public final boolean supports(final Class<?> clazz) {
        return true;
    }

    @Override
    public final Object deserialize(final Object o, final Type type) {
        try {
            // Only an object of exactly JsonObjectWrapper is read; a subclass or any other class
            // gives null.
            if (!o.getClass().equals(JsonObjectWrapper.class)) {
                return null;
            }
            final JsonObjectWrapper wrapper = (JsonObjectWrapper)o;
            // The type must be a Class with an accessible no-argument constructor.
            Class clazz = (Class)type;
            final Object newInstance = clazz.newInstance();
            for (; !clazz.equals(Object.class); clazz = clazz.getSuperclass()) {
                final Field[] declaredFields = clazz.getDeclaredFields();
                if (declaredFields != null && declaredFields.length > 0) {
                    final int length = declaredFields.length;
                    int i = 0;
                    while (i < length) {
                        final Field field = declaredFields[i];
                        final String name = field.getName();
                        final Type genericType = field.getGenericType();
                        final int modifiers = field.getModifiers();
                        // Static final fields are skipped. A name declared at several levels is
                        // set at each level from the same entry.
                        if (wrapper.containsKey(name) && !(Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers))) {
                            field.setAccessible(true);
                            field.set(newInstance, JsonConverter2.deserialize(wrapper.get(name), genericType));
                        }
                        ++i;
                    }
                }
            }
            return newInstance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object convert(Object o) {
        try {
            final Map<String, Object> treeMap = new TreeMap<String, Object>();
            Class clazz = o.getClass();
            while (true) {
                final Field[] declaredFields = clazz.getDeclaredFields();
                if (clazz.equals(Object.class)) {
                    break;
                }
                if (declaredFields != null && declaredFields.length > 0) {
                    for (int length = declaredFields.length, i = 0; i < length; ++i) {
                        Object value = null;
                        final Field field = declaredFields[i];
                        // this$0 holds an inner class's outer instance, so it is left out.
                        if (field != null && !"this$0".equals(field.getName())) {
                            final boolean accessible = field.isAccessible();
                            field.setAccessible(true);
                            final Object value2 = field.get(o);
                            if (value2 != null) {
                                field.setAccessible(accessible);
                                value = ValueWrapper.wrap(value2);
                            }
                        }
                        if (value != null) {
                            // Superclass fields come later, so on a shared name the superclass
                            // value replaces the subclass one.
                            treeMap.put(field.getName(), value);
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            }
            o = treeMap;
            return o;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is erased at run time, so the throwable passes unchecked.
        throw (T) thrown;
    }
}
