package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ixterio.billimport.login.model.ConvergeLoginParam;

import java.util.ArrayList;
import java.util.List;

/** Tells the bill-import server to stop the login of one account of a session. */
@Keep
public class CancelLoginInfoVo {

    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("ebank_info")
    private final List<EbankLoginInfoVo> ebankInfo = new ArrayList<>();
    @SerializedName("email_info")
    private final List<EmailLoginInfoVo> emailInfo = new ArrayList<>();

    public static CancelLoginInfoVo generateVo(ConvergeLoginParam param, BaseLoginInfoVo loginInfoVo) {
        CancelLoginInfoVo vo = new CancelLoginInfoVo();
        vo.sessionId = param.getSessionId();
        if (loginInfoVo instanceof EbankLoginInfoVo) {
            vo.ebankInfo.add((EbankLoginInfoVo) loginInfoVo);
        } else if (loginInfoVo instanceof EmailLoginInfoVo) {
            vo.emailInfo.add((EmailLoginInfoVo) loginInfoVo);
        }
        return vo;
    }
}
