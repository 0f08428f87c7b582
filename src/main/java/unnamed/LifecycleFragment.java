package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

/**
 * A page fragment that names itself for the page statistics and does its set-up in onInit. As in
 * BaseActivity, a null or empty page name records no page event.
 */
public abstract class LifecycleFragment extends Fragment {

    public abstract String getPageName();

    public abstract void onInit(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppContextHolder.isStatEnabled() && !TextUtils.isEmpty(getPageName())) {
            PageStatistics.onPageStart(getPageName(), true);
        }
    }

    @Override
    public void onPause() {
        if (AppContextHolder.isStatEnabled() && !TextUtils.isEmpty(getPageName())) {
            PageStatistics.onPageEnd(getPageName());
        }
        super.onPause();
    }
}
