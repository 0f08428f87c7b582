package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps objects across runs by Java serialization, one file per key under the app's files folder
 * ("object_cache"). The key is the given key parts joined with "_", or, without parts, the class name.
 */
public final class SkinPersistence {

    private SkinPersistence() {
    }

    public static String keyOf(Class<?> cls) {
        return cls.getName();
    }

    /** Stores the object under the key parts, or under its class name when there are none. */
    public static void save(Object value, String... keys) {
        if (value == null) {
            return;
        }
        File file = file(value.getClass(), keys);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            file.delete();
            throw new IllegalStateException("cannot store " + file.getName(), e);
        }
    }

    /** The object stored under the key parts (or the class name), or null when none is stored. */
    public static Object load(Class<?> cls, String[] keys) {
        File file = file(cls, keys);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // An entry written by an older form of the class no longer reads: it counts as absent.
            file.delete();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T read(Class<T> cls) {
        return (T) load(cls, null);
    }

    public static void remove(Class<?> cls, String[] keys) {
        file(cls, keys).delete();
    }

    /** Removes every entry of the class: the one under its name and those whose first key part it is. */
    public static void deleteAll(Class<?> cls) {
        deleteOf(cls, null);
    }

    /** Removes the class's entries keyed {class name, id}, all but the one of the given id. */
    public static void clearCacheExcept(Class<?> cls, String keptId) {
        deleteOf(cls, file(cls, new String[]{keyOf(cls), keptId}).getName());
    }

    private static void deleteOf(Class<?> cls, String keptName) {
        String name = file(cls, null).getName();
        File[] files = file(cls, null).getParentFile().listFiles();
        for (File f : files == null ? new File[0] : files) {
            boolean ofClass = f.getName().equals(name) || f.getName().startsWith(name + "_");
            if (ofClass && !f.getName().equals(keptName)) {
                f.delete();
            }
        }
    }

    private static File file(Class<?> cls, String[] keys) {
        String key = keys == null || keys.length == 0 ? keyOf(cls) : String.join("_", keys);
        File dir = new File(AppContextHolder.appContext.getFilesDir(), "object_cache");
        dir.mkdirs();
        return new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }
}
