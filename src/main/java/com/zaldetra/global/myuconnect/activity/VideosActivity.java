/*
 * Shows the owners' video screen. On creation it inflates the videos layout through its binding
 * and makes that layout the content view. It then records the fragment container id and asks the
 * base activity to show an OwnersVideoFragment in that container. Going back adds a
 * slide-out-to-the-right transition.
 */
package com.zaldetra.global.myuconnect.activity;

import app.ui.base2.HomeActivity;

import android.os.Bundle;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.databinding.ActivityVideosBinding;
import com.zaldetra.global.myuconnect.fragment.telvibex.OwnersVideoFragment;

import org.jetbrains.annotations.Nullable;

public final class VideosActivity extends HomeActivity {

    @Nullable
    public ActivityVideosBinding binding;

    @Nullable
    public final ActivityVideosBinding getBinding() {
        return binding;
    }

    public final void setBinding(@Nullable ActivityVideosBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before setContentView, because both the root view passed
        // there and the container id set next come from this layout.
        this.binding = ActivityVideosBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding != null ? this.binding.getRoot() : null);
        // setContainerId must run before showFragment, because showFragment reads the container
        // back through getContainerId.
        this.setContainerId(R.id.video_fragment_container);
        this.showFragment(new OwnersVideoFragment(), this.getContainerId(), false, false, true, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, so the no-animation and slide-out-right pair
        // replaces the default transition that the back press starts.
        this.overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right);
    }
}
