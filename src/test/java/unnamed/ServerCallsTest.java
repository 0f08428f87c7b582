package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltezo.sms.Screens;
import com.beltezo.sms.ui.sms.bean.CategoryReqBean;
import com.beltezo.sms.ui.sms.bean.CategoryReqBodyBean;
import com.fenritra.base.billimport.model.convergebill.LoginSign;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's API classes against the replacement server: the app's own handling of what the server answers. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    /** Two categories uploaded in one batch (the app signs its first entry) come back on the next list. */
    @Test
    public void categoriesAddedThroughTheServiceComeBackInTheNextList() {
        Screens.hostServices();
        String user = "u" + System.nanoTime();
        CategoryReqBodyBean body = new CategoryReqBodyBean();
        String[] names = {"猫粮" + user, "鱼粮" + user};
        for (int i = 0; i < names.length; i++) {
            CategoryReqBean bean = new CategoryReqBean();
            bean.setUserID(LoginSign.Companion.encrypt2(user)); // as AddCustomCategoryActivity sends it
            bean.setCategoryID(i + 1);
            bean.setCategoryName(names[i]);
            bean.setCategoryIcon("icon_other");
            body.getCategoryList().add(bean);
        }
        // the calls run in turn on the calling thread, their answers on the main looper
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        try {
            CategoryApiService.Companion.requireInstance().uploadCategories(body, false);
            CategoryApiService.Companion.requireInstance().queryCategories(user);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (String name : names) {
                assertTrue(name, CategoryDao.getInstance().queryByNameAndType(name, 0) != null);
            }
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    /** The payment service's answers are decrypted by the app; one that does not decrypt is refused. */
    @Test
    public void encryptedAnswerIsReadAndBadEncryptionIsRefused() throws Exception {
        Screens.hostServices();
        String url = ApiUrls.BASE_FORM_URL + "ccrepayment/config/getConfig";
        BaseService2 service = new BaseService2();
        assertEquals("0000", service.parseJson(ApiClient2.getInstance().get(url, RequestHeaders.getCommonParams())).getResultCode());
        try {
            service.parseJson("{\"resultCode\":\"0000\",\"data\":\"0123456789abcdefAAAA\"}");
            throw new AssertionError("an answer that does not decrypt was accepted");
        } catch (java.text.ParseException expected) {
        }
    }
}
