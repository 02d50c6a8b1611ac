// Stand-in for the missing com.lib library: the easing of an Animator step (SCALE decelerates, ROTATION accelerates, BOUNDS is linear, ALPHA eases both ways).
package com.lib.fram.anim;

public class AnimProperty {
    public static final int SCALE = 0;
    public static final int ROTATION = 1;
    public static final int BOUNDS = 2;
    public static final int ALPHA = 3;

    private AnimProperty() {}
}
