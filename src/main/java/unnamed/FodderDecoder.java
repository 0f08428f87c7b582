package unnamed;

import com.beltezo.core.web.fodder.model.FodderInfoBox;

/**
 * Steps a position's material on once its current item was taken, and keeps the box under the
 * position codes, so the next show takes the next item.
 */
public class FodderDecoder {

    public static void process(FodderInfoBox box, String[] keys) {
        if (box == null || box.getItems() == null || box.getItems().isEmpty()) {
            return;
        }
        box.setIndex((box.getIndex() + 1) % box.getItems().size());
        SkinPersistence.save(box, keys);
    }
}
