/*
 * Keeps three parallel lists of item classes, binders and linkers, in which one index names one
 * registration. register appends to all three lists and unregister removes from all three
 * together. indexOfClass returns the position that getBinder and getLinker take, preferring an
 * exact class match and otherwise the first registered supertype.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ItemTypeRegistry implements ItemTypePool {

    @NonNull
    public final List<Class<?>> itemClasses = new ArrayList<>();
    @NonNull
    public final List<ItemBinder<?, ?>> binders = new ArrayList<>();
    @NonNull
    public final List<SizeOf<?>> linkers = new ArrayList<>();

    @Override
    @NonNull
    public ItemBinder<?, ?> getBinder(int p1) {
        // Throws IndexOutOfBoundsException for any index outside the lists, including the -1 that
        // indexOfClass returns when nothing matches.
        return binders.get(p1);
    }

    @Override
    public int indexOfClass(@NonNull Class<?> p1) {
        final int i = itemClasses.indexOf(p1);

        if (i != -1) {
            return i;
        }

        // The fallback picks the earliest registered supertype or interface: with Object at 0 and
        // CharSequence at 1, String resolves to 0.
        for (int j = 0; j < itemClasses.size(); j++) {
            if (itemClasses.get(j).isAssignableFrom(p1)) {
                return j;
            }
        }

        return -1;
    }

    @Override
    public boolean unregister(@NonNull Class<?> p1) {
        boolean b = false;
        // Loops because the same class may be registered several times; each pass removes one
        // matching index from all three lists, and the result is true if anything was removed.
        while (true) {
            final int i = itemClasses.indexOf(p1);

            if (i == -1) {
                break;
            }

            b = true;
            itemClasses.remove(i);
            binders.remove(i);
            linkers.remove(i);
        }
        return b;
    }

    @Override
    @NonNull
    public SizeOf<?> getLinker(int index) {
        return linkers.get(index);
    }

    @Override
    public <T> void register(
            @NonNull Class<? extends T> p1, @NonNull ItemBinder<T, ?> p2,
            @NonNull SizeOf<T> p3) {
        // Duplicates are allowed and appended, so an exact lookup finds the earliest registration
        // of a class.
        itemClasses.add(p1);
        binders.add(p2);
        linkers.add(p3);
    }
}
