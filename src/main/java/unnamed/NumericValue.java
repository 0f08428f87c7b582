/*
 * Annotation holding one double, placed on fields or types and kept at runtime so that reflection
 * can read value().
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 携带一个数值的注解，可用于字段或类型
 */
@Documented
@Target({ElementType.FIELD,ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface NumericValue {
    double value();
}
