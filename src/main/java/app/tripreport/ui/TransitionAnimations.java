package app.tripreport.ui;

import com.fca.myconnect.iap.R;

import org.jetbrains.annotations.NotNull;

public final class TransitionAnimations {
    @NotNull
    public static final TransitionAnimations instance;
    @NotNull
    public static final BannerConfig slideInLeft;
    @NotNull
    public static final BannerConfig slideUp;
    @NotNull
    public static final BannerConfig fadeOut;

    @NotNull
    public final BannerConfig getSlideInLeft() {
        return slideInLeft;
    }

    @NotNull
    public final BannerConfig getSlideUp() {
        return slideUp;
    }

    @NotNull
    public final BannerConfig getFadeOut() {
        return fadeOut;
    }

    static {
        TransitionAnimations animations = new TransitionAnimations();
        instance = animations;
        slideInLeft = new BannerConfig(R.anim.slide_in_left_ios, 0, 0, R.anim.slide_out_right_ios);
        slideUp = new BannerConfig(R.anim.slide_in_up, 0, 0, R.anim.slide_out_down);
        fadeOut = new BannerConfig(0, 0, 0, R.anim.fade_out);
    }
}
