package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bridge: a page's fenritra:// call reaches H5BridgeEngine and its answer comes back to the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeEngineTest {

    @After
    public void clearUser() {
        UserPreferences.prefsEditor.clear().commit();
    }

    @Test
    public void userInfoCallGetsTheSignedInUserBack() {
        UserPreferences.setCurrentUserId("u-bridge");
        UserPreferences.setCurrentUserName("13900139000");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(page);
        page.setContentView(webView);

        assertTrue(H5BridgeEngine.getInstance().handleRequest(webView, Uri.parse("fenritra://api/getUserInfo?cb=onUser")));
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:window.onUser({"));
        assertTrue(answer, answer.contains("\"userId\":\"u-bridge\"") && answer.contains("\"uid\":\"13900139000\""));
        assertFalse(H5BridgeEngine.getInstance().handleRequest(webView, Uri.parse("fenritra://api/noSuchCall")));
    }

    /** A callback name that is no function name (here with a percent sign) gets the answer at the default callback. */
    @Test
    public void userInfoCallWithAnUnusableCallbackNameAnswersTheDefaultCallback() {
        UserPreferences.setCurrentUserId("u-bridge");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(page);
        page.setContentView(webView);

        assertTrue(H5BridgeEngine.getInstance().handleRequest(webView, Uri.parse("fenritra://api/getUserInfo?cb=on%25User")));
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:window.onGetUserInfo({") && answer.contains("\"userId\":\"u-bridge\""));
    }
}
