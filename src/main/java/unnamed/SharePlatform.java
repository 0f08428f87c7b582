package unnamed;

/** Where a share goes. */
public enum SharePlatform {
    WEIXIN, WEIXIN_TIMELINE, QQ, QZONE, WEIBO, SMS, COPYLINK
}
