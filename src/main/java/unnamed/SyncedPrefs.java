/*
 * Keeps the app's private SharedPreferences and a PrefsFile in a directory on external storage
 * holding the same keys. The constructor reconciles the two once, copying the whole of one store
 * over the other according to the stamps "t", or "t2" when external is preferred. putString and
 * remove open both editors lazily and only buffer writes until commit, which also stamps "t"
 * internally when external is not preferred. getString reads the internal value first and falls
 * back to external, and commitPending flushes through commit when the external file reports
 * unsaved changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.Map;

// 集中封装 preference 同步数据源 外置SD卡和内置的同步 (当前应用的默认的preference叫做内置的，另外外置SD卡路径的存储的preference叫做外置的preference)
public class SyncedPrefs {
    public boolean syncEnabled;
    public boolean preferExternal;
    /**
     * Both flags gate opening the external store in the constructor; only the writable flag gates
     * the external editor.
     */
    public boolean externalWritable = false;
    public boolean externalReadable = false;

    public String prefsName;
    public String dirName;
    public Context context;
    public SharedPreferences internalPrefs = null;
    public PrefsFile externalPrefs = null;
    public SharedPreferences.Editor internalEditor = null;
    public PrefsFile.PrefsEditor externalEditor = null;
    public PrefsDirectory externalStore = null;

    public final void openEditors() {
        // The internal editor is created once; the external editor is created only when external
        // storage was writable at construction.
        if (internalEditor == null && internalPrefs != null) {
            internalEditor = internalPrefs.edit();
        }
        if (externalWritable && externalEditor == null && externalPrefs != null) {
            externalEditor = externalPrefs.edit();
        }
        // Flushes unsaved external changes before new writes are buffered.
        commitPending();
    }
    /**
     * SyncedPrefs
     * @param ct
     * @param directory_name 外部存储根目录下的子目录名
     * @param prefs_name 需要操作的 preference 名称
     * @param enableSync 同步开关
     * @param useExternalPrefs 是否使用外部SD卡preference
     */
    public SyncedPrefs(Context ct, String directory_name, String prefs_name, boolean enableSync, boolean useExternalPrefs) {
        // A side with no stored stamp counts as 0, the oldest possible.
        long system_prefs_time = 0L;
        long external_prefs_time = 0L;

        internalPrefs = null;
        externalPrefs = null;
        internalEditor = null;
        externalEditor = null;
        externalStore = null;
        syncEnabled = enableSync;
        preferExternal = useExternalPrefs;
        prefsName = prefs_name;
        dirName = directory_name;
        context = ct;

        // 读取系统的获得 SharedPreferences
        if (ct != null) {
            internalPrefs = ct.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
            if (internalPrefs != null) {
                // 首要的获取 typeLong
                system_prefs_time = internalPrefs.getLong("t", 0);
            }
        }

        String state = null;
        try {
            // An exception leaves state null, which is handled the same as unmounted storage.
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 判断当前 SD卡的状态
        if (!StringUtils.isEmpty(state)) {
            // Mounted gives read and write, a read-only mount gives read only, and any other state
            // gives neither.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                externalWritable = true;
                externalReadable = true;
            } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                externalWritable = false;
                externalReadable = true;
            } else {
                externalWritable = externalReadable = false;
            }
        } else {
            externalWritable = externalReadable = false;
        }

        // The external store opens only when storage is readable, a context exists and a directory
        // name is given; otherwise only the internal store is used.
        if ((externalReadable || externalWritable) && ct != null && !StringUtils.isEmpty(directory_name)) {
            externalStore = createExternalStore(directory_name);
            if (externalStore != null) {
                // Any exception during reconciliation is swallowed, leaving both stores as far as
                // the copies got.
                try {
                    externalPrefs = externalStore.getPreferences(prefs_name, Context.MODE_PRIVATE);
                    //  首先获取 TypeLong => (External)
                    external_prefs_time = externalPrefs.getLong("t", 0);
                    // Default mode compares "t". Internal 200 against external 100 copies internal
                    // to external; 100 against 200 copies external to internal; a tie also copies
                    // internal to external. The changed side is then fetched again from its store.
                    if (!preferExternal) {
                        // 按 "t" 比较，较新的一方覆盖另一方，相同时内置覆盖外置
                        if (system_prefs_time > external_prefs_time) {
                            copyInternalToExternal(internalPrefs, externalPrefs);
                            externalPrefs = externalStore.getPreferences(prefs_name, Context.MODE_PRIVATE);
                        } else if (system_prefs_time < external_prefs_time) {
                            copyExternalToInternal(externalPrefs, internalPrefs);
                            internalPrefs = ct.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
                        } else if (system_prefs_time == external_prefs_time) {
                            copyInternalToExternal(internalPrefs, externalPrefs);
                            externalPrefs = externalStore.getPreferences(prefs_name, Context.MODE_PRIVATE);
                        }
                    } else {
                        // 按 "t2" 比较
                        system_prefs_time = internalPrefs.getLong("t2", 0);
                        external_prefs_time = externalPrefs.getLong("t2", 0);

                        // Preferred-external mode compares "t2", and the smaller positive stamp
                        // wins. Internal 100 against external 200 copies internal to external; 200
                        // against 100 copies external to internal. A zero stamp loses to any
                        // positive one, and a tie, including both zero, copies internal to
                        // external.
                        if (system_prefs_time < external_prefs_time && system_prefs_time > 0) {
                            copyInternalToExternal(internalPrefs, externalPrefs);
                            externalPrefs = externalStore.getPreferences(prefs_name, Context.MODE_PRIVATE);
                        } else if (system_prefs_time > external_prefs_time && external_prefs_time > 0) {
                            copyExternalToInternal(externalPrefs, internalPrefs);
                            internalPrefs = ct.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
                        } else if (system_prefs_time == 0 && external_prefs_time > 0) {
                            // nothing in system store, so copy from external
                            copyExternalToInternal(externalPrefs, internalPrefs);
                            internalPrefs = ct.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
                        } else if (external_prefs_time == 0 && system_prefs_time > 0) {
                            // nothing in external store, so clone system
                            copyInternalToExternal(internalPrefs, externalPrefs);
                            externalPrefs = externalStore.getPreferences(prefs_name, Context.MODE_PRIVATE);
                        } else if (system_prefs_time == external_prefs_time) {
                            // same time, clone system
                            copyInternalToExternal(internalPrefs, externalPrefs);
                            externalPrefs = externalStore.getPreferences(prefs_name, Context.MODE_PRIVATE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // external no presente: no hay que trabajar
            external_prefs_time = 0;
        }

        // The variables still hold the stamps read before any copy: "t" in default mode, "t2"
        // otherwise. If they differ or are both 0, both stores get "t2" set to the current time.
        // This always happens in default mode and only on both-zero in preferred mode; for
        // example, default t 200 and 100 stamps both.
        if (system_prefs_time != external_prefs_time || (system_prefs_time == 0 && external_prefs_time == 0)) {
            long t2 = System.currentTimeMillis();

            if (!preferExternal || (preferExternal && system_prefs_time == 0 && external_prefs_time == 0)) {
                if (internalPrefs != null) {
                    // This local editor shadows the field, so the field stays null for openEditors
                    // to create.
                    SharedPreferences.Editor internalEditor = internalPrefs.edit();
                    internalEditor.putLong("t2", t2);
                    internalEditor.commit();
                }
                try {
                    if (externalPrefs != null) {
                        PrefsFile.PrefsEditor externalEditor = externalPrefs.edit();
                        externalEditor.putLong("t2", t2);
                        externalEditor.commit();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public final File getExternalDir(String targetPath) {
        String path_final = "";
        // Builds root, separator and targetPath, and creates missing directories. The File is
        // returned whether or not mkdirs succeeded; null comes back only when there is no storage
        // root.
        File external = Environment.getExternalStorageDirectory();
        if (external != null) {
            path_final = String.format("%s%s%s", external.getAbsolutePath(), File.separator, targetPath);
            File dir = new File(path_final);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        } else {
            return null;
        }
    }

    public String getString(String key) {
        commitPending();
        if (internalPrefs != null) {
            // A non-empty internal value wins; an empty one falls through to external, so a stored
            // empty string reads the same as a missing key. Internal empty with external "abc"
            // returns "abc".
            String val = internalPrefs.getString(key, "");
            if (StringUtils.isEmpty(val)) {
                if (externalPrefs != null) {
                    val = externalPrefs.getString(key, "");
                    if (!StringUtils.isEmpty(val)) {
                        return val;
                    }
                }
            } else {
                return val;
            }
        } else {
            if (externalPrefs != null) {
                return externalPrefs.getString(key, "");
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * 创建获取PrefsDirectory
     * @param dirName {@link  Environment#getExternalStorageDirectory()} 下的子目录名
     */
    public final PrefsDirectory createExternalStore(String dirName) {
        // Also stores the new PrefsDirectory in externalStore, which commit later uses to fetch
        // the external prefs again.
        File dir = getExternalDir(dirName);
        if (dir != null) {
            externalStore = new PrefsDirectory(dir.getAbsolutePath());
            return externalStore;
        } else {
            return null;
        }
    }

    /**
     * 提交内置和外置 preference 的修改
     */
    public boolean commit() {
        boolean success = true;
        // One timestamp for the whole commit, written as "t" into the internal editor only when
        // external is not preferred.
        long t = System.currentTimeMillis();
        // internal
        if (internalEditor != null) {
            if (!preferExternal && internalPrefs != null) {
                internalEditor.putLong("t", t);
            }
            // The result reflects the internal commit; a failing external commit can later only
            // turn it false.
            success = internalEditor.commit();
        }

        // allow to use it again after is commited
        if (internalPrefs != null && context != null) {
            internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        // external
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            state = null;
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(state)) {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // If external storage became mounted after construction, the store is opened now.
                // It is filled by a whole-store copy in the direction set by preferExternal, and
                // gets a new external editor.
                if (externalPrefs == null) {
                    // external not opened yet
                    PrefsDirectory dir = createExternalStore(dirName);
                    if (dir != null) {
                        externalPrefs = dir.getPreferences(prefsName, Context.MODE_PRIVATE);
                        if (!preferExternal) {
                            // copy data to external store
                            copyInternalToExternal(internalPrefs, externalPrefs);
                        } else {
                            // copy data from external store
                            copyExternalToInternal(externalPrefs, internalPrefs);
                        }
                        externalEditor = externalPrefs.edit();
                    }
                } else {
                    // A failing external commit marks the whole commit as failed.
                    if (externalEditor != null && !externalEditor.commit()) {
                        success = false;
                    }
                }
            }
            // The external prefs are fetched again when storage is mounted, or when it is
            // read-only with a store already open.
            if (state.equals(Environment.MEDIA_MOUNTED) || (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && externalPrefs != null)) {
                try {
                    if (externalStore != null) {
                        externalPrefs = externalStore.getPreferences(prefsName, Context.MODE_PRIVATE);
                    }
                } catch (Exception e) {
                    // nothing to do
                }
            }
        }
        return success;
    }

    /**
     * copy {@link PrefsFile } to {@link SharedPreferences} 复制到内存的preference
     */
    public final void copyExternalToInternal(PrefsFile origen, SharedPreferences destino) {
        // The destination is cleared first, so keys absent from the source vanish and the source's
        // "t" and "t2" stamps come along. Only String, Integer, Float, Long and Boolean values are
        // copied; other value types are dropped.
        if (origen != null && destino != null) {
            SharedPreferences.Editor ediCopy = destino.edit();
            if (ediCopy != null) {
                ediCopy.clear();
                Object value;
                Map<String, ?> allPreferences = origen.getAll();
                for (Map.Entry<String, ?> entry : allPreferences.entrySet()) {
                    String k = entry.getKey();
                    value = entry.getValue();
                    if (value instanceof String) {
                        ediCopy.putString(k, (String) value);
                    } else if (value instanceof Integer) {
                        ediCopy.putInt(k, (Integer) value);
                    } else if (value instanceof Float) {
                        ediCopy.putFloat(k, (Float) value);
                    } else if (value instanceof Long) {
                        ediCopy.putLong(k, (Long) value);
                    } else if (value instanceof Boolean) {
                        ediCopy.putBoolean(k, (Boolean) value);
                    }
                }
                ediCopy.commit();
            }
        }
    }

    /**
     * copy {@link SharedPreferences} to {@link PrefsFile } 复制到SD 存储
     */
    public final void copyInternalToExternal(SharedPreferences origen, PrefsFile dest) {
        // Mirror of copyExternalToInternal, with the same clearing and the same value-type rules.
        if (origen != null && dest != null) {
            PrefsFile.PrefsEditor ediCopy = dest.edit();
            if (ediCopy != null) {
                ediCopy.clear();
                Object value;
                Map<String, ?> allPreferences = origen.getAll();
                for (Map.Entry<String, ?> entry : allPreferences.entrySet()) {
                    String k = entry.getKey();
                    value = entry.getValue();
                    if (value instanceof String) {
                        ediCopy.putString(k, (String) value);
                    } else if (value instanceof Integer) {
                        ediCopy.putInt(k, (Integer) value);
                    } else if (value instanceof Float) {
                        ediCopy.putFloat(k, (Float) value);
                    } else if (value instanceof Long) {
                        ediCopy.putLong(k, (Long) value);
                    } else if (value instanceof Boolean) {
                        ediCopy.putBoolean(k, (Boolean) value);
                    }
                }
                ediCopy.commit();
            }
        }
    }

    // 外置 preference 状态检查失败时先提交一次
    public final boolean commitPending() {
        // Returns true only when an external store exists and already reports itself saved. If it
        // is unsaved, commit runs but the result stays false; with no external store the result is
        // false and nothing is committed.
        boolean success = false;

        if (externalPrefs != null) {
            success = externalPrefs.isSaved();
            if (!success) {
                if (!commit()) {
                    success = false;
                }
            }
        }
        return success;
    }

    public void putString(String key, String val) {
        // Empty keys and the stamp key "t" are ignored, and the value is only buffered in both
        // editors until commit.
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            openEditors();
            if (internalEditor != null) {
                internalEditor.putString(key, val);
            }
            if (externalEditor != null) {
                externalEditor.putString(key, val);
            }
        }
    }

    public void remove(String key) {
        // Same guards and buffering as putString.
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            openEditors();
            if (internalEditor != null) {
                internalEditor.remove(key);
            }
            if (externalEditor != null) {
                externalEditor.remove(key);
            }
        }

    }
}
