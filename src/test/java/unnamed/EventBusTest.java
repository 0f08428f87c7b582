package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    @Test
    public void deliversToRegisteredObserverOfItsKeyUntilUnregistered() {
        List<String> got = new ArrayList<>();
        SavedStateStore observer = new SavedStateStore() {
            public String getName2() { return ""; }
            public String[] getKeys() { return new String[] {"a"}; }
            public void saveState(String key, Bundle bundle) { got.add(key + bundle.getString("v", "")); }
        };
        EventBus.register(observer);
        Bundle b = new Bundle();
        b.putString("v", "1");
        EventBus.send("a", b);
        EventBus.send("b");
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.unregister(observer);
        EventBus.send("a");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a1"), got);
    }
}
