package unnamed;

/** The route request a JSON answer comes back for (JsonParser.parse); no member of it is read. */
public class RouteRequest {
}
