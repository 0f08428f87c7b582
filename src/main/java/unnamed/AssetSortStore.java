package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** Keeps the assets page's card order (AssetSortInfo rows) across runs, in the object store. */
public class AssetSortStore {
    private static final String[] KEY = {"unnamed.AssetSortInfo", "all"};
    private static final AssetSortStore INSTANCE = new AssetSortStore();

    public static AssetSortStore getInstance() {
        return INSTANCE;
    }

    /** The stored order of one group's cards, by account key. */
    @SuppressWarnings("unchecked")
    public SparseArray<AssetSortInfo> querySortInfos(int cardType) {
        SparseArray<AssetSortInfo> infos = new SparseArray<>();
        Object stored = SkinPersistence.load(ArrayList.class, KEY);
        if (stored != null) {
            for (AssetSortInfo info : (List<AssetSortInfo>) stored) {
                if (info.getGroupType() == cardType) {
                    infos.put((int) info.getAccountId(), info);
                }
            }
        }
        return infos;
    }

    public void clearAll() {
        SkinPersistence.remove(ArrayList.class, KEY);
    }

    public void saveAll(List<AssetSortInfo> list) {
        SkinPersistence.save(new ArrayList<>(list), KEY);
    }
}
