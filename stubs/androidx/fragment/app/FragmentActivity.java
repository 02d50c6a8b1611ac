// Stand-in for androidx.fragment.app.FragmentActivity (androidx is not available here): a platform Activity whose support manager is the platform FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
