package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltezo.sms.Screens;
import com.beltezo.sms.ui.sms.bean.CategoryReqBean;
import com.beltezo.sms.ui.sms.bean.CategoryReqBodyBean;
import com.beltezo.sms.ui.sms.bean.CategoryResponse;
import com.beltezo.sms.ui.sms.bean.CategoryResponseBean;
import com.fenritra.base.billimport.model.convergebill.LoginSign;
import com.fenritra.encrypt.Md5Digest;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's API classes against the replacement server (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @Test
    public void addedCategoryComesBackAndBadSignIsRefused() {
        Screens.hostServices();
        CategoryApi api = NetworkServiceFactory.getInstance().baseUrl(ApiUrls.NEW_HTTP_FENRITRA_API_URL)
                .create(CategoryApi.class);
        String id = "u" + System.nanoTime();
        String user = LoginSign.Companion.encrypt2(id); // the app stores the user id signed
        CategoryReqBean bean = new CategoryReqBean();
        bean.setUserID(user);
        bean.setCategoryName("宠物");
        CategoryReqBodyBean body = new CategoryReqBodyBean();
        body.getCategoryList().add(bean);
        Map<String, String> headers = new HashMap<>();
        headers.put("timeStamp", "1");
        headers.put("sign", "0");
        assertEquals("10001", api.addCategory(headers, body).blockingFirst().getCode());

        headers.put("sign", Md5Digest.digest(user + "宠物"));
        assertEquals("10000", api.addCategory(headers, body).blockingFirst().getCode());
        CategoryResponseBean list = api.getCategory("1", LoginSign.Companion.createSign(id)).blockingFirst();
        assertEquals(1, list.getData().size());
        CategoryResponse c = list.getData().get(0);
        assertTrue(user.equals(c.getUserID()) && "宠物".equals(c.getCategoryName()));
    }

    @Test
    public void categoryAddedThroughTheServiceComesBackInTheNextList() {
        Screens.hostServices();
        String user = "u" + System.nanoTime();
        CategoryReqBean bean = new CategoryReqBean();
        bean.setUserID(LoginSign.Companion.encrypt2(user)); // as AddCustomCategoryActivity sends it
        bean.setCategoryName("猫粮" + user);
        bean.setCategoryIcon("icon_other");
        CategoryReqBodyBean body = new CategoryReqBodyBean();
        body.getCategoryList().add(bean);
        // the calls run in turn on the calling thread, their answers on the main looper
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        try {
            CategoryApiService.Companion.requireInstance().uploadCategories(body, false);
            CategoryApiService.Companion.requireInstance().queryCategories(user);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(CategoryDao.getInstance().queryByNameAndType(bean.getCategoryName(), 0) != null);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void homePageTemplateReturnsTheServersTabs() throws Exception {
        Screens.hostServices();
        String res = ApiClient2.getInstance().postForString(ApiUrls.BASE_URL + "page-management/v1/template/homePage",
                "{\"entry\":\"首页\"}", RequestHeaders.build());
        JSONObject json = new JSONObject(res);
        assertEquals(200, json.optInt("code"));
        JSONArray tabs = new JSONObject(json.optString("data")).optJSONArray("tabList");
        assertEquals(2, tabs.length());
        assertEquals("我的", tabs.getJSONObject(1).optString("name"));
    }

    @Test
    public void encryptedCallsRoundTripAndBadEncryptionIsRefused() throws Exception {
        Screens.hostServices();
        String url = ApiUrls.BASE_FORM_URL + "ccrepayment/config/getConfig";
        BaseService2 service = new BaseService2();
        assertEquals("0000", service.parseJson(ApiClient2.getInstance().get(url, RequestHeaders.getCommonParams())).getResultCode());
        HashMap<String, String> bad = new HashMap<>();
        bad.put("data", "0123456789abcdefnot-encrypted");
        assertEquals("9001", service.parseJson(ApiClient2.getInstance().get(url, bad)).getResultCode());
        try {
            service.parseJson("{\"resultCode\":\"0000\",\"data\":\"0123456789abcdefAAAA\"}");
            throw new AssertionError("an answer that does not decrypt was accepted");
        } catch (java.text.ParseException expected) {
        }
    }
}
