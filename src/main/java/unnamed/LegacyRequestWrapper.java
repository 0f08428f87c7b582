/*
 * Deprecated subclass that only passes its data source to DataFetcherRequest.
 */
package unnamed;

@Deprecated
public final class LegacyRequestWrapper extends DataFetcherRequest {
    public LegacyRequestWrapper(DataSource2<?> source) {
        super(source);
    }
}
