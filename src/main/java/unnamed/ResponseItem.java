package unnamed;

/** One entry of a PagedResponse's page. */
public class ResponseItem {
}
