/*
 * Routes a keyed payload by the type of its value: JAVA goes to the Java handler and NATIVE to the
 * native one, each returning true, while any other type returns false.
 */
package unnamed;

public class CallRouter implements CallDispatcher {
  public final JavaCallHandler javaHandler;

  public final NativeCallHandler nativeHandler;

  public CallRouter(JavaCallHandler javaHandler, NativeCallHandler nativeHandler) {
    this.javaHandler = javaHandler;
    this.nativeHandler = nativeHandler;
  }

  @Override
  public boolean dispatch(KeyedPayload payload) {
    switch (payload.value.getType()) {
      case JAVA: {
        javaHandler.handle(payload);
        return true;
      }
      case NATIVE: {
        nativeHandler.handle(payload);
        return true;
      }
    }
    return false;
  }
}
