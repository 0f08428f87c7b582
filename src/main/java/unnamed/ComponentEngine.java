/*
 * Builds a component layout description from the bundled asset component/B.json and keeps it in
 * memory. getComponent checks the cache, loadComponentFromAssets reads and parses the text, and
 * parseComponent turns each data row into a ComponentRow. Each item in a row gets margins,
 * alignment and a layout resource looked up from layoutIdMap by cpId. Rows are keyed by their
 * type, and margins are converted from dp to pixels as they are parsed.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponentEngine {

    public static final ComponentEngine INSTANCE = new ComponentEngine();

    public static synchronized ComponentEngine getInstance() {
        return INSTANCE;
    }

    public static Map<Integer, Integer> layoutIdMap;
    /**
     * Only key 1 is used, holding the single parsed asset.
     */
    public Map<Integer, Component> componentCache = new ArrayMap<>();
    public Component currentComponent;

    /**
     * Returns null when the asset is empty or cannot be parsed as JSON; the JSON error is logged,
     * not thrown.
     */
    public final Component loadComponentFromAssets(Context context){
        String json = AssetReader.readText(context, "component/B.json");
        if (StringUtils.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                return getInstance().parseComponent(jsonObject);
            } catch (JSONException e) {
                TLogWrapper.logThrowableOnly(
                        "其他", "MyMoneySms", "ComponentEngine", e);
            }
        }
        return null;
    }

    /**
     * Expects data, each row's style and items, and each item's pos to be present, with pos
     * non-empty since only its first character is kept; optInt fields missing from an entry read
     * as 0.
     */
    public Component parseComponent(JSONObject componentJson) throws JSONException {
        JSONArray data = componentJson.optJSONArray("data");
        int len = data.length();

        HashMap<Integer, ComponentRow> componentRows = new HashMap<>();
        for (int i = 0; i < len; i++) {
            JSONObject o = data.getJSONObject(i);
            int componentRowType = o.optInt("type");

            ComponentRow.ComponentRowBuilder componentRowBuilder = new ComponentRow.ComponentRowBuilder();
            componentRowBuilder.setType(componentRowType);

            JSONObject componentRowStyle = o.optJSONObject("style");
            int[] margins = parseMargins(componentRowStyle.optJSONArray("margin"));
            componentRowBuilder.setMargins(margins);

            List<ComponentItem> componentItems = new ArrayList<ComponentItem>();

            JSONArray itemsArray = o.optJSONArray("items");
            for (int j = 0; j < itemsArray.length(); j++) {
                ComponentItem componentItem = new ComponentItem();
                JSONObject itemJo = itemsArray.getJSONObject(j);
                int cpId = itemJo.optInt("cpId");
                String pos = itemJo.optString("pos");
                componentItem.setCpId(cpId);
                componentItem.setPos(pos.charAt(0));
                componentItem.setLayoutResId(getLayoutResId(cpId));
                JSONObject itemStyle = itemJo.optJSONObject("style");
                if (itemStyle != null) {
                    componentItem.margins = parseMargins(itemStyle.optJSONArray("margin"));

                    int hAlign = itemStyle.optInt("hAlign");
                    int vAlign = itemStyle.optInt("vAlign");
                    componentItem.setHAlign(hAlign);
                    componentItem.setVAlign(vAlign);
                }
                componentItems.add(componentItem);
            }
            componentRowBuilder.setItems(componentItems);
            ComponentRow componentRow = componentRowBuilder.build();
            // A later row with the same type replaces an earlier one in the map.
            componentRows.put(componentRowType, componentRow);

        }
        Component.ComponentBuilder builder = new Component.ComponentBuilder();
        builder.setRows(componentRows);
        return builder.build();
    }

    /**
     * Always returns four entries; values past the fourth are ignored and missing ones stay 0, so
     * [8, 4] gives the pixel sizes of 8dp and 4dp followed by 0, 0.
     */
    public final int[] parseMargins(JSONArray marginJsonArray) {
        int[] margins = new int[4];
        if (marginJsonArray != null) {
            for (int m = 0; m < marginJsonArray.length(); m++) {
                if (m >= 4) {
                    break;
                }
                margins[m] = DimensionUtil.dipToPx(AppContextHolder.appContext, marginJsonArray.optInt(m));
            }
        }
        return margins;
    }

    /**
     * Item ids with no entry in layoutIdMap get 0 rather than a layout id.
     */
    public final int getLayoutResId(int cpId) {
        return layoutIdMap.containsKey(cpId) ? layoutIdMap.get(cpId) : 0;
    }


    /**
     * A failed load stores null, so the next call finds nothing cached and reads the asset again.
     */
    public Component getComponent(Context context) {
        currentComponent = componentCache.get(1);
        if (null == currentComponent) {
             currentComponent = loadComponentFromAssets(context);
            componentCache.put(1, currentComponent);
        }
        return currentComponent;
    }

    static {
        // Filled once when the class loads; these six cpIds are the ones mapped here.
        layoutIdMap = new HashMap<>();
        layoutIdMap.put(2, R.layout.ccp_2);
        layoutIdMap.put(4, R.layout.ccp_4);
        layoutIdMap.put(5, R.layout.ccp_5);
        layoutIdMap.put(6, R.layout.ccp_6);
        layoutIdMap.put(7, R.layout.ccp_7);
        layoutIdMap.put(15, R.layout.ccp_15);
    }
}
