/*
 * Wraps the result of another converter in Optional. For types that tk0.a.b maps to
 * Optional.class, it gets a delegate from retrofit.j for what tk0.a.a extracts at index 0; for all
 * other types it returns null.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class OptionalConverterFactory extends tk0.a {
    public static final tk0.a INSTANCE = new OptionalConverterFactory();

    @Override
    @Nullable
    public tk0<ev3, ?> d(Type type, Annotation[] annotations, qv3 retrofit) {
        if (tk0.a.b(type) != Optional.class) {
            return null;
        }
        return new OptionalBodyConverter(retrofit.j(tk0.a.a(0, (ParameterizedType) type), annotations));
    }

    @IgnoreJRERequirement
    public static final class OptionalBodyConverter<T> implements tk0<ev3, Optional<T>> {
        public final tk0<ev3, T> delegate;

        public OptionalBodyConverter( tk0<ev3, T> delegate2) {
            this.delegate = delegate2;
        }

        @Override
        public Optional<T> a( ev3 value) throws IOException {
            // A null from the delegate becomes Optional.empty(); an IOException passes through.
            return Optional.ofNullable(this.delegate.a(value));
        }
    }
}
