package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * WebUrlInterceptor类，继承自BaseInterceptor，
 * 用于向路由 Postcard 添加 url 参数
 *
 * @see BaseInterceptor
 */
public class WebUrlInterceptor extends BaseInterceptor {

    /**
     * @param postcard 路由 Postcard
     */
    public WebUrlInterceptor(Postcard postcard) {
        super(postcard);
    }

    /**
     * 将URL参数添加到 Postcard 中
     */
    @Override
    public void attachUrlParam() {
        // Adds the index URL under the key "url" only when attaching is allowed. Otherwise the
        // postcard is left unchanged.
        if (shouldAttachUrl()) {
            postcard.withString("url", UrlConfig.getInstance().getIndexUrl());
        }
    }

    /**
     * @return 判断是否需要添加URL参数
     */
    @Override
    public boolean shouldAttachUrl() {
        return isAttachAllowed();
    }
}
