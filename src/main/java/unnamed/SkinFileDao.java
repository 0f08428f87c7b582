package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltezo.core.model.SkinFileInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SkinEngine's table of skin records, one per skin id, kept as JSON in the app's "skin_file_info"
 * preferences.
 */
public class SkinFileDao {

    public static final SkinFileDao INSTANCE = new SkinFileDao();

    private final Gson gson = new Gson();

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("skin_file_info", Context.MODE_PRIVATE);
    }

    public List<SkinFileInfo> queryAll() {
        List<SkinFileInfo> result = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            result.add(gson.fromJson((String) entry.getValue(), SkinFileInfo.class));
        }
        return result;
    }

    public SkinFileInfo queryById(String skinId) {
        String json = prefs().getString(skinId, null);
        return json == null ? null : gson.fromJson(json, SkinFileInfo.class);
    }

    public boolean exists(String skinId) {
        return prefs().contains(skinId);
    }

    /** 0 when a record with this skin id is already kept, else 1. */
    public long insert(SkinFileInfo info) {
        if (info.getSkinId() == null || exists(info.getSkinId())) {
            return 0;
        }
        prefs().edit().putString(info.getSkinId(), gson.toJson(info)).apply();
        return 1;
    }

    public void update(SkinFileInfo info) {
        prefs().edit().putString(info.getSkinId(), gson.toJson(info)).apply();
    }

    public void deleteById(String skinId) {
        prefs().edit().remove(skinId).apply();
    }
}
