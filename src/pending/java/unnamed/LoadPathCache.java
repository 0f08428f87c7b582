package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches load paths by data, resource and transcode class. A null path is stored as
 * EMPTY_LOAD_PATH, so a known miss stays distinct from a triple that was never stored.
 */
public class LoadPathCache {
  public final ArrayMap<ClassTriple, LoadPath<?, ?, ?>> loadPathMap = new ArrayMap<>();
  public final AtomicReference<ClassTriple> cachedKey = new AtomicReference<>();
  @SuppressWarnings("unchecked")
  public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH =
      new LoadPath(Object.class, Object.class, Object.class,
          Collections.singletonList(new LoadPathEntry<>(Object.class, Object.class, Object.class,
              Collections.emptyList(), new ListPool<>(),
                  null)
          ), null);

  @Nullable
  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    // The key object is recycled. obtainKey takes it from cachedKey and get hands it back after
    // the lookup, so repeated gets do not allocate.
    ClassTriple key = obtainKey(dataClass, resourceClass, transcodeClass);

    final LoadPath<Data, TResource, Transcode> result;
    synchronized (loadPathMap) {
      result = (LoadPath<Data, TResource, Transcode>) loadPathMap.get(key);
    }
    cachedKey.set(key);
    return result;
  }

  public final ClassTriple obtainKey(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    ClassTriple key = cachedKey.getAndSet(null);
    if (key == null) {
      key = new ClassTriple();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  @SuppressWarnings("rawtypes")
public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
    return EMPTY_LOAD_PATH.equals(path);
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      @Nullable LoadPath<?, ?, ?> path) {
    synchronized (loadPathMap) {
      // A fresh ClassTriple is needed because the stored key must not be the recycled lookup key.
      loadPathMap.put(new ClassTriple(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_LOAD_PATH : path);
    }
  }
}
