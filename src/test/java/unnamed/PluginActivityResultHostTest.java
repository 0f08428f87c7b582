package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.beltezo.sms.Screens;
import com.fenritra.usercenter.ui.UserLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityResultHostTest {

    private static final String MANUAL_IMPORT = "com.beltezo.sms.h5.call.manual.import.success";

    private static List<Intent> observe(Bundle event) {
        List<Intent> emitted = new ArrayList<>();
        PluginCommunicatorRegistry.getActivityResultHandler().observeResult(MANUAL_IMPORT, event).subscribe(emitted::add);
        return emitted;
    }

    /** The start registers the host: an import event reaches an open screen, and a successful import becomes the page's result. */
    @Test
    public void anImportEventReachesAnOpenScreenThroughTheRegisteredHost() {
        Screens.hostServices();
        ActivityController<UserLoginActivity> c = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        ImportResult imported = new ImportResult();
        imported.setSuccess(true);
        Bundle event = new Bundle();
        event.putSerializable("import_result_extra_key", imported);
        EventBus.send(MANUAL_IMPORT, event);
        shadowOf(Looper.getMainLooper()).idle(); // delivered through the activity's observeEvent
        assertFalse(c.get().isFinishing());

        List<Intent> emitted = observe(event);
        assertEquals(1, emitted.size());
        assertSame(imported, emitted.get(0).getSerializableExtra("extraDataParam"));
        imported.setSuccess(false);
        assertEquals(0, observe(event).size()); // a failed import gives the page nothing
        c.pause().stop().destroy();
    }
}
