package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Navigation service. resolveUrl only returns a link string. The open and navigate methods act on
 * the given Context.
 */
public interface RouterService extends BaseService {
    /**
     * 打开页面
     *
     * @param context 上下文对象
     * @param scheme  要打开的页面
     */
    void openPage(Context context, String scheme);

    /**
     * 根据参数url和linkbase转换成scheme协议的link
     *
     * @param linkbase 跳转协议
     * @param url      要转换的url
     *
     * @return 转换后的链接
     */
    String resolveUrl(String linkbase, String url);

    /**
     * 根据标题title来打开页面
     *
     * @param context 上下文对象
     * @param title   打开页面的标题
     */
    void openPageWithTitle(Context context, String title);

    /**
     * 跳转到登录页面, 注意登录成功后再次跳转到uri对应的页面
     *
     * @param context 上下文对象
     * @param uri     需要登录后跳转到的地址
     */
    void navigateToLogin(Context context, Uri uri);

    /**
     * 打开页面
     *
     * @param context 上下文对象
     * @param uri     跳转的地址协议
     */
    void openUri(Context context, Uri uri);
}
