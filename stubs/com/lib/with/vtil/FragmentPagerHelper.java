// Stand-in for the missing com.lib library: holder of the page-fragment factory type.
package com.lib.with.vtil;

import androidx.fragment.app.Fragment;

public final class FragmentPagerHelper {
    private FragmentPagerHelper() { }

    public static final class Adapter {
        private Adapter() { }

        public interface FragmentFactory { Fragment createFragment(int position); }
    }
}
