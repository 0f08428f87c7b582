/*
 * A mutable holder of public fields: a list of ResponseItem entries with paging counts, plus
 * request details. It has no behaviour.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class PagedResponse {
    public List<ResponseItem> items;

    public int totalCount;
    public int pageNumber;
    public int pageSize;

    public long timestamp;
    public String url;
    public String content;
    public String title;
    public Map<String, String> headers;

    public HttpMethod owner;
}
