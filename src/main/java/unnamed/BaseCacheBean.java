package unnamed;

import java.io.Serializable;

/** Base of the beans that SkinPersistence keeps (by Java serialization). */
public class BaseCacheBean implements Serializable {
}
