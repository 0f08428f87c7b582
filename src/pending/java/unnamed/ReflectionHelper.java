/*
 * Static facade that forwards each call to a single ReflectionFactory chosen when the class loads.
 * It uses the full Kotlin reflection implementation if that class can be loaded and instantiated
 * by name, and a plain ReflectionFactory otherwise.
 */
package unnamed;

public class ReflectionHelper {

  /**
   * Set once in the static block and never reassigned, so every method uses the same factory.
   */
  public static final ReflectionFactory factory;
  public static final KClass[] EMPTY_K_CLASSES;

  static {
    ReflectionFactory ReflectionFactoryImpl = null;
    try {
      // Only the four exceptions below are caught; any of them leaves the variable null and
      // selects the fallback factory.
      ReflectionFactoryImpl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
    } catch (ClassCastException e) {
      // fall back to the default factory
    } catch (ClassNotFoundException e) {
      // fall back to the default factory
    } catch (InstantiationException e) {
      // fall back to the default factory
    } catch (IllegalAccessException e) {
      // fall back to the default factory
    }
    factory = ReflectionFactoryImpl != null ? ReflectionFactoryImpl : new ReflectionFactory();
    // A shared zero-length array for callers that need an empty KClass list.
    EMPTY_K_CLASSES = new KClass[0];
  }

  public static KType typeOf(TypeReference type) {
    return factory.typeOf(type);
  }

  public static KClass getOrCreateKotlinClass(Class clazz) {
    return factory.getOrCreateKotlinClass(clazz);
  }

  public static KPackage getOrCreateKotlinPackage(Class clazz) {
    // Without a module name, the factory receives an empty string.
    return factory.getOrCreateKotlinPackage(clazz, "");
  }

  public static KPackage getOrCreateKotlinPackageNamed(Class clazz, String moduleName) {
    return factory.getOrCreateKotlinPackage(clazz, moduleName);
  }

  public static KMutableProperty property0(MutablePropertyReference property) {
    return factory.property0(property);
  }

  public static KProperty1 property1(PropertyReference1 property) {
    return factory.property1(property);
  }

  public static KMutableProperty0 mutableProperty0(MutablePropertyReference0 property) {
    return factory.mutableProperty0(property);
  }

  public static KMutableProperty1 mutableProperty1(MutablePropertyReference1 property) {
    return factory.mutableProperty1(property);
  }

  public static String renderType(RenderableType type) {
    return factory.renderType(type);
  }

  public static String renderTypeOf(Lambda lambda) {
    return factory.renderTypeOf(lambda);
  }

}
