/*
 * Fragment stub that reports a null page name and does nothing on init.
 */
package unnamed;

import android.os.Bundle;

public final class NullResultFragment extends LifecycleFragment {
    @Override
    public final String getPageName() {
        return null;
    }


    @Override
    public final void onInit(Bundle savedInstanceState) {
    }

}
