// Stand-in for Fragmentation (me.yokeyword): transactions without animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
