/*
 * Callback that receives either a loaded resource with its data source, or an error.
 */
package unnamed;

public interface RequestCallback {
  void onResult(Resource<?> resource, DataSource3 dataSource);
  void onError(GlideError glideError);
}
