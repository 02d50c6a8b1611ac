// Stand-in for the missing com.lib library: the frame-helper view used by purchase code (replace a frame, finish the screen).
package com.lib.frag.parent;

import androidx.fragment.app.Fragment;

public class FrameParent {
    public interface Controller {
        void replaceFrame(int id, Fragment fragment);
        void finish();
    }
}
