package unnamed;

/** A source of data that a DataFetcherRequest fetches from (LegacyRequestWrapper); no member of it is called. */
public interface DataSource2<T> {
}
