package com.ixterio.billimport.login.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.ixterio.billimport.login.vo.EbankLoginInfo;
import com.ixterio.billimport.login.vo.EbankLoginInfoVo;
import com.ixterio.billimport.login.vo.EbankLogonVo;
import com.ixterio.billimport.login.vo.EmailLoginInfoVo;
import com.ixterio.billimport.login.vo.EmailLogonVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.NetLoanNotFoundException;

/** A login request crosses the Intent to the second-step screen whole, and each login result finds its account. */
@RunWith(RobolectricTestRunner.class)
public class ConvergeLoginParamTest {

    @Test
    public void parcelledRequestKeepsCredentialsAndMatchesResults() {
        ConvergeLoginParam param = ConvergeLoginParam.createFromEbankVo(
                new EbankLoginInfoVo(new EbankLogonVo("6225001", "pw1", "CMB"), 3));
        param.getEmailInfo().add(new EmailLoginInfoVo(new EmailLogonVo("a@qq.com", "pw2")));
        param.setSessionId("s1");

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(param, 0);
        parcel.setDataPosition(0);
        ConvergeLoginParam read = parcel.readParcelable(ConvergeLoginParam.class.getClassLoader());
        parcel.recycle();

        assertEquals("s1", read.getSessionId());
        EbankLoginInfo bank = new EbankLoginInfo();
        bank.setLoginName("6225001");
        bank.setBankCode("CMB");
        EbankLoginInfoVo vo = read.findEbankVoByLoginName(bank);
        assertEquals("pw1", vo.getLogon().getPwd());
        assertEquals(3, vo.getEntryId());
        EmailLoginInfo mail = new EmailLoginInfo();
        mail.setLoginName("a@qq.com");
        assertEquals("pw2", read.findEmailVoByLoginName(mail).getLogon().getPwd());

        bank.setBankCode("ICBC");
        try {
            read.findEbankVoByLoginName(bank);
            fail("an account of another bank must not match");
        } catch (NetLoanNotFoundException expected) {
        }
    }
}
