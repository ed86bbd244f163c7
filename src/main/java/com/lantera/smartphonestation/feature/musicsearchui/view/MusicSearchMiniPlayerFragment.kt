/*
 * Shows a compact player bar with the current track's title, artist and cover, plus previous,
 * play/pause and next buttons. Data flows one way: the fragment-scoped connector view model
 * exposes metadata, playback state and a controls-enabled flag as observed values, and the three
 * handlers redraw the matching views. Button taps go back to the view model's press methods.
 * Tapping anywhere else on the bar opens the full player in its place. initControls must run after
 * the binding's view exists, which onViewCreated ensures.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.view.increaseHitArea
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchMiniPlayerBinding
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackMetadata
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackState
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchPlayerConnectorViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class MusicSearchMiniPlayerFragment :
    ABaseFragment(R.layout.sps_fragment_music_search_mini_player) {

    companion object {
        const val TAG = "MusicSearchMiniPlayerFragment"

        fun newInstance(): MusicSearchMiniPlayerFragment {
            return MusicSearchMiniPlayerFragment()
        }
    }


    /**
     * Scoped to this fragment, so the view model lives as long as this mini player and is not
     * shared with the full player it opens.
     */
    val viewModel: MusicSearchPlayerConnectorViewModel by viewModels()

    val binding by viewBinding(SpsFragmentMusicSearchMiniPlayerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyWindowInsetsAsPadding(bottom = true, start = true, end = true)
        // A tap on the bar swaps this fragment for a new MusicSearchPlayerFragment through
        // replaceSiblingFragment, under that fragment's class name as the tag.
        binding.root.setOnClickListener {
            replaceSiblingFragment(
                MusicSearchPlayerFragment.newInstance(),
                "MusicSearchPlayerFragment",
                true
            )
        }


        initControls()

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // never touch a stale binding.
        viewModel.metadata.observe(viewLifecycleOwner, ::onMetadataChanged)
        viewModel.playbackState.observe(viewLifecycleOwner, ::onPlayerStateChanged)
        viewModel.controlsEnabled.observe(viewLifecycleOwner, ::onControlsEnabledChanged)
    }

    fun onMetadataChanged(metadata: PlaybackMetadata?) {
        with(binding) {
            // A null metadata value clears both text fields to empty strings instead of leaving
            // the previous track's text.
            title.text = metadata?.title.orEmpty()
            artist.text = metadata?.artist.orEmpty()

            val context = requireContext()
            // The same mini-player placeholder drawable is passed in both drawable positions of
            // loadImage; the cover URL may be null.
            val miniPlayerPlaceholder = Assets.getMiniPlayerPlaceholder(context)
            ImageLoader.loadImage(
                cover,
                metadata?.coverUrl,
                miniPlayerPlaceholder,
                miniPlayerPlaceholder,
            )
        }
    }

    fun onPlayerStateChanged(state: PlaybackState) {
        with(binding.controls) {
            play.setImageFromAttrOrResId(
                when (state) {
                    PlaybackState.PLAYING -> R.attr.sps_icPause
                    PlaybackState.PAUSED, PlaybackState.STOPPED -> R.attr.sps_icPlay
                }
            )
        }
    }

    fun initControls() {
        with(binding.controls) {

            // Previous and next get mirrored touch areas: previous has 24dp in the second position
            // and 5dp in the fourth, and next has the reverse. Play gets a uniform 10dp.
            previous.increaseHitArea(10.dp, 24.dp, 10.dp, 5.dp)
            previous.setOnClickListener {
                viewModel.previousTrackPressed()
            }

            next.increaseHitArea(10.dp, 5.dp, 10.dp, 24.dp)
            next.setOnClickListener {
                viewModel.nextTrackPressed()
            }

            play.increaseHitArea(10.dp)
            play.setOnClickListener {
                viewModel.playPausePressed()
            }
        }
    }

    fun onControlsEnabledChanged(enabled: Boolean) {
        with(binding.controls) {
            // One flag enables or disables all three buttons together; the bar itself stays
            // clickable either way.
            play.isEnabled = enabled
            previous.isEnabled = enabled
            next.isEnabled = enabled
        }
    }
}
