package unnamed;

/** A navigation step that a route carries out (PostcardRoute: one held as an ARouter postcard). */
public interface RouteAction {
}
