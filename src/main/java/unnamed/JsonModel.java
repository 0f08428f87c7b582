package unnamed;

/** What a JsonParser makes of a JSON answer; no member of it is called. */
public interface JsonModel {
}
