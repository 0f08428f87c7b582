package unnamed;

import java.io.Serializable;

/** Base of the stored models. */
public class BaseModel2 implements Serializable {
}
