package unnamed;

import android.content.Context;

import com.feidee.sharelib.core.param.BaseShareContent;

/**
 * 分享目标
 */
public interface ShareTarget {

    /**
     * 分享
     * @param shareContent 内容
     * @param shareListener 分享监听器
     */
    void share(BaseShareContent shareContent, ShareListener2 shareListener) throws BaseError;

    /**
     * 平台名
     */
    String getPlatformName();

    /**
     * 设置分享监听器
     * @param shareListener 分享监听器
     */
    void setShareListener(ShareListener2 shareListener) throws BaseError;

    /**
     * 上下文
     *
     */
    Context getContext();

    /**
     * 释放
     */
    void release();
}
