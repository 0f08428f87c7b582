/*
 * Runtime-retained method annotation carrying an HTTP method, a path and a body flag, which
 * reflection can read from API method declarations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HTTP method and path of an API method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)

public @interface HttpRoute {
	String method();

	String path() default "";

	boolean hasBody() default false;
}
