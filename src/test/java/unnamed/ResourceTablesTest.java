package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers the constant tables hold name the same resources in the packaged resource table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTablesTest {

    @Test
    public void tableNumbersNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("title_tv", res.getResourceEntryName(ResourceIds.title_tv));
        assertEquals("white", res.getResourceEntryName(ColorResIds.white));
        assertEquals("dialog_choice", res.getResourceEntryName(LayoutResources.dialog_choice));
        assertEquals(0xFFFFFFFF, res.getColor(ColorResIds.white, null));
        assertEquals("app_name", res.getResourceEntryName(com.beltezo.pushlibrary.R.string.app_name));
    }
}
