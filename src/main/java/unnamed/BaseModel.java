package unnamed;

/** The common type of the simple data models (KeyValue, BaseModelHolder). */
public class BaseModel {
}
