package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards a draggable list shows, in the order the user leaves them. A null list is empty.
 */
public class DataSourceImpl {
    public final List<CardAccountDisplayVo> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public DataSourceImpl(List<? extends CardAccountDisplayVo> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public CardAccountDisplayVo getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public void moveItem(int from, int to) {
        items.add(to, items.remove(from));
    }

    public void removeItem(int position) {
        items.remove(position);
    }
}
