package unnamed;

/** A request that fetches from one data source (LegacyRequestWrapper passes its source on). */
public class DataFetcherRequest {
    public final DataSource2<?> source;

    public DataFetcherRequest(DataSource2<?> source) {
        this.source = source;
    }
}
