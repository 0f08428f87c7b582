package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于为类或字段指定转换器。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})

public @interface ConverterBinding {

    /** 目标转换器类。 */
    Class<?> value();

    /** 转换器是否为 Nullable。 */
    boolean nullSafe() default true;
}
