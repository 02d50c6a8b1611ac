// Stand-in for the missing com.lib library: what a ViewAnimator.animate step changes.
package com.lib.fram.anim;

public class AnimType {
    public static final int SCALE = Steps.SCALE;
    public static final int ALPHA = Steps.ALPHA;
    public static final int ROTATION = Steps.ROTATION;

    private AnimType() {}
}
