package unnamed;

/**
 * 该接口定义了生成数据加载器的接口。
 *
 */
public interface LoaderFactory<T> {
    /**
     * 根据loaderId生成相应的数据加载器。
     */
    ObjectSerializer<T> createLoader(int loaderId);
}
