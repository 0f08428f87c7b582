package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands requests to WeChat (mini programs) and keeps the listeners that WXEntryActivity tells of
 * each response WeChat sends back.
 */
public class WechatHelper {

    public interface OnRespListener {
        void onResp(BaseResp baseResp);
    }

    private static final WechatHelper INSTANCE = new WechatHelper();

    private final List<OnRespListener> respListeners = new CopyOnWriteArrayList<>();

    public static WechatHelper getInstance() {
        return INSTANCE;
    }

    public List<OnRespListener> getRespListeners() {
        return respListeners;
    }

    /** miniProgramType: "0" release, "1" test, "2" preview; anything else opens the release. */
    public static void openMiniProgram(String userName, String path, String miniProgramType) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        if ("1".equals(miniProgramType)) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
        } else if ("2".equals(miniProgramType)) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        WXAPIFactory.createWXAPI(AppContextHolder.getContext(), null).sendReq(req);
    }
}
