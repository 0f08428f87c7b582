package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 序列化注解用于定义字段序列化/反序列化的设置。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializeOptions {

    /**
     * 决定是否应该处理该字段的序列化。
     */
    boolean serialize() default true;
    /**
     * 决定是否应处理该字段的反序列化过程。
     */
    boolean deserialize() default true;
}
