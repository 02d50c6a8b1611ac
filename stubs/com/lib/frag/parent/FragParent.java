// Stand-in for the missing com.lib library: the frame-helper view used by banner code (put a fragment, hide the ad frame).
package com.lib.frag.parent;

import androidx.fragment.app.Fragment;

public class FragParent {
    public interface Builder {
        void putFragment(int id, Fragment fragment);
        void hideAdFrame();
    }
}
