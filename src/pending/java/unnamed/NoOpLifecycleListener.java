/*
 * A ValueListener whose onStart, onStop and onDestroy callbacks all do nothing.
 */
package unnamed;

public class NoOpLifecycleListener implements ValueListener {
	@Override // unnamed.ValueListener
	public void onStart() {
	}

	@Override // unnamed.ValueListener
	public void onStop() {
	}

	@Override // unnamed.ValueListener
	public void onDestroy() {
	}
}
