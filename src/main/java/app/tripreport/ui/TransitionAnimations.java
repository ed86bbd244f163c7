/*
 * Holds three shared FragmentAnimations sets, built once in the static initializer, plus a single
 * instance through which the instance getters reach them.
 */
package app.tripreport.ui;

import com.fca.myconnect.iap.R;

import org.jetbrains.annotations.NotNull;

public final class TransitionAnimations {
    @NotNull
    public static final TransitionAnimations instance;
    @NotNull
    public static final FragmentAnimations slideInLeft;
    @NotNull
    public static final FragmentAnimations slideUp;
    @NotNull
    public static final FragmentAnimations fadeOut;

    @NotNull
    public final FragmentAnimations getSlideInLeft() {
        return slideInLeft;
    }

    @NotNull
    public final FragmentAnimations getSlideUp() {
        return slideUp;
    }

    @NotNull
    public final FragmentAnimations getFadeOut() {
        return fadeOut;
    }

    static {
        TransitionAnimations animations = new TransitionAnimations();
        instance = animations;
        // Each set takes four animation resource ids; 0 is not a valid Android resource id, so
        // those slots name no animation and fadeOut fills only its last slot.
        slideInLeft = new FragmentAnimations(R.anim.slide_in_left_ios, 0, 0, R.anim.slide_out_right_ios);
        slideUp = new FragmentAnimations(R.anim.slide_in_up, 0, 0, R.anim.slide_out_down);
        fadeOut = new FragmentAnimations(0, 0, 0, R.anim.fade_out);
    }
}
