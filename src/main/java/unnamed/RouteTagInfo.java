package unnamed;

/**
 * Kept as a web view's tag while a screen the page opened for a result (request code 9003) is
 * shown: routeName names the page's JS function that PluginActivityResultHost answers.
 */
public class RouteTagInfo {

    private final String routeName;

    public RouteTagInfo(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteName() {
        return routeName;
    }
}
