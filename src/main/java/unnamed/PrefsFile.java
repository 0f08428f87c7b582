package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Preferences kept in a file of their own, outside the app's storage (SyncedPrefs' external
 * copy). The values are read once when it is opened; an editor's commit writes them all back.
 * Each value is stored behind a letter for its type, so getAll gives back the types that were put.
 */
public class PrefsFile {
    public final File file;
    public final Map<String, Object> values = new HashMap<>();
    /** False after a commit that could not write the file. */
    public boolean saved = true;
    /** True when the existing file could not be read, so writing it would lose its values. */
    private boolean unread;

    public PrefsFile(File file) {
        this.file = file;
        if (!file.exists()) {
            return;
        }
        Properties stored = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            stored.load(in);
        } catch (IOException e) {
            TLogWrapper.logThrowableOnly("其他", "base", "PrefsFile", e);
            unread = true;
        }
        for (String key : stored.stringPropertyNames()) {
            String text = stored.getProperty(key);
            String value = text.substring(1);
            switch (text.charAt(0)) {
                case 'I': values.put(key, Integer.valueOf(value)); break;
                case 'L': values.put(key, Long.valueOf(value)); break;
                case 'F': values.put(key, Float.valueOf(value)); break;
                case 'B': values.put(key, Boolean.valueOf(value)); break;
                default: values.put(key, value);
            }
        }
    }

    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    public synchronized String getString(String key, String defValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public synchronized long getLong(String key, long defValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    public synchronized boolean isSaved() {
        return saved;
    }

    public PrefsEditor edit() {
        return new PrefsEditor();
    }

    /** Writes every value; a failed write leaves isSaved false until a commit succeeds. */
    public synchronized boolean write() {
        if (unread && file.exists()) {
            saved = false;
            return false;
        }
        Properties stored = new Properties();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            char type = value instanceof Integer ? 'I' : value instanceof Long ? 'L'
                    : value instanceof Float ? 'F' : value instanceof Boolean ? 'B' : 'S';
            stored.setProperty(entry.getKey(), type + String.valueOf(value));
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            stored.store(out, null);
            saved = true;
        } catch (IOException e) {
            TLogWrapper.logThrowableOnly("其他", "base", "PrefsFile", e);
            saved = false;
        }
        return saved;
    }

    /** Stages changes until commit, which applies a clear first, then the puts and removals. */
    public class PrefsEditor {
        public boolean clear;
        /** A null value stands for a removal. */
        public final Map<String, Object> changes = new HashMap<>();

        public PrefsEditor putString(String key, String value) {
            changes.put(key, value);
            return this;
        }

        public PrefsEditor putInt(String key, int value) {
            changes.put(key, value);
            return this;
        }

        public PrefsEditor putLong(String key, long value) {
            changes.put(key, value);
            return this;
        }

        public PrefsEditor putFloat(String key, float value) {
            changes.put(key, value);
            return this;
        }

        public PrefsEditor putBoolean(String key, boolean value) {
            changes.put(key, value);
            return this;
        }

        public PrefsEditor remove(String key) {
            changes.put(key, null);
            return this;
        }

        public PrefsEditor clear() {
            clear = true;
            return this;
        }

        public boolean commit() {
            synchronized (PrefsFile.this) {
                if (clear) {
                    values.clear();
                    // a clear replaces the whole file, so nothing unread is lost by writing it
                    unread = false;
                }
                for (Map.Entry<String, Object> change : changes.entrySet()) {
                    if (change.getValue() == null) {
                        values.remove(change.getKey());
                    } else {
                        values.put(change.getKey(), change.getValue());
                    }
                }
                clear = false;
                changes.clear();
                return write();
            }
        }
    }
}
