package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter. Runtime retention lets the flag be read through reflection.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {

    /**
     * Specifies whether the parameter {@linkplain Encoded encoded} or not.
     *
     * @return true if is encoded, false otherwise.
     */
    boolean encoded() default false;
}
