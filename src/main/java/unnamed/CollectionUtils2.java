/*
 * Static helpers for collections and maps: emptiness and size checks that accept null, a removal
 * guarded by those checks, and a deep list copy made by a serialization round trip.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * List工具类
 */
public class CollectionUtils2 {

    /**
     * Serializes the whole list into memory and reads it back, so the list and every element must
     * be Serializable, or writeObject throws NotSerializableException. The copy shares no objects
     * with src, a null src comes back as null, and the cast is unchecked.
     */
    public static <T> List<T> deepCopyList(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>)in.readObject();
        return dest;
    }

    /**
     * 取集合不为空时的长度
     */
    public static int sizeOf(Collection<?> collection) {
        if (isCollectionEmpty(collection)) {
            return 0;
        }
        return collection.size();
    }

    /**
     * 判断集合是否为空：collection为null或size<=0
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.size() <= 0;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.size() <= 0;
    }

    /**
     * 判断集合是否非空：collection不为null且size>0
     */
    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return !isCollectionEmpty(collection);
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return !isMapEmpty(map);
    }

    /**
     * 从src集合中去掉des集合中的元素
     */
    public static boolean removeAllFrom(Collection<?> src, Collection<?> des) {
        // Returns false without touching src when either side is null or empty; otherwise it
        // reports whether removeAll changed src.
        return isCollectionNotEmpty(src) && isCollectionNotEmpty(des) ? src.removeAll(des) : false;
    }
}
