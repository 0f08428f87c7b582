package unnamed;

/**
 * Implementations answer js -> native calls and list the methods they serve.
 */
public interface JsMethodProvider {
    /**
     * 处理 js -> native 方法调用
     * @param js 请求
     * @return 是否已处理该method
     * @param method js -> native method.
     */
    boolean providerJsMethod(JsBridgeHandler2 js, String method, int index);

    /**
     * 返回提供的jsapi (js -> native api) 清单
     * @return api列表
     */
    NamedCode[] getMethods();
}
