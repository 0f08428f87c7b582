package unnamed

/**
 * 转换工厂
 */
object ConverterFactory {

    /**
     *生成ImageWrapper
     *
     * @param request 请求
     */
    @JvmStatic
    fun wrap(request: ImageRequest): ImageWrapper {
         // Each call returns a new ValueWrapper2 around the given request.
         return ValueWrapper2(request);
    }


}
