package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beltezo.core.model.SkinFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SkinChoiceTest {

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    /** J13: switching to an unpacked skin records it in the skin table as in use and keeps its title and look. */
    @Test
    public void chosenSkinIsSavedAsTheSkinInUse() throws IOException {
        File blue = new File(SkinEngine.getInstance().skinDir, "blue");
        write(new File(blue, "skin_profile.json"),
                "{\"SkinProfile\":{\"skinId\":\"blue\",\"title\":\"蓝色\",\"category\":\"经典主题\",\"versionCode\":2}}");
        write(new File(blue, "skinInfo_light.json"), "{\"SkinInfo\":{\"mainTextColor\":\"#333333\",\"isDark\":true}}");

        SkinEngine.getInstance().switchToSkin("blue");

        SkinFileInfo record = SkinFileDao.INSTANCE.queryById("blue");
        assertTrue(record.isUsing());
        assertEquals(2, record.getVersionCode());
        assertEquals("蓝色", AppPrefs.getUsingThemeTitle());
        assertNotNull(SkinEngine.getInstance().getCurrentSkin());
        assertTrue(SkinEngine.getInstance().getCurrentSkin().isDark());
        assertTrue(SkinEngine.getInstance().loadCachedSkin().isDark());
    }
}
