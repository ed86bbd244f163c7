package com.lantera.smartphonestation.feature.musicsearchui.view

import by.kirich1409.viewbindingdelegate.viewBinding
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.increaseHitArea
import com.lantera.smartphonestation.core.base.extensions.view.isLandscape
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import app.util2.visibleIf
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.databinding.SpsViewPlayerVolumeTutorialBinding
import com.lantera.smartphonestation.core.managers.BlacklistManager
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchPlayerBinding
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackMetadata
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackRepeat
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackShuffle
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackState
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackTimeline
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchPlayerConnectorViewModel
import java.util.concurrent.TimeUnit
import kotlin.collections.listOfNotNull

class MusicSearchPlayerFragment : ABaseFragment(R.layout.sps_fragment_music_search_player) {

    private val viewModel: MusicSearchPlayerConnectorViewModel by viewModels()
    val binding by viewBinding(SpsFragmentMusicSearchPlayerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.content.group.applyWindowInsetsAsPadding(top = true, right = true, bottom = true)
        initTutorial()
        initTimeline()
        initControls()
        initGestures()
        binding.content.toolbarView.setRightModule(ClockToolbarModule())
        // Observers are bound to the view lifecycle, so they stop before the binding's view is
        // destroyed.
        viewModel.title.observe(viewLifecycleOwner) { onTitleChanged(it) }
        viewModel.controlsEnabled.observe(viewLifecycleOwner) { onControlsEnabledChanged(it) }
        viewModel.trackProgress.observe(viewLifecycleOwner) { onTimelineChanged(it) }
        viewModel.metadata.observe(viewLifecycleOwner) { onMetadataChanged(it) }
        viewModel.playbackState.observe(viewLifecycleOwner) { onPlayerStateChanged(it) }
        viewModel.repeat.observe(viewLifecycleOwner) { onRepeatChanged(it) }
        viewModel.shuffle.observe(viewLifecycleOwner) { onShuffleChanged(it) }
        viewModel.isBuffering.observe(viewLifecycleOwner) { onBufferingChanged(it) }
    }

    fun initTutorial() {
        // The stub is inflated only while the tutorial is pending; once closed it is marked
        // completed, so later views never inflate it.
        if (viewModel.isVolumeTutorialCompleted.not()) {
            val bindingTutorial = SpsViewPlayerVolumeTutorialBinding.bind(
                binding.volumeTutorial.inflate()
            )
            bindingTutorial.root.run {
                applyWindowInsetsAsPadding(true, true, true, true)
            }
            bindingTutorial.message.run {
                setText(
                    LabelManager.getLabel(
                        when {
                            // The message label depends on whether the "radioPlayerWeb" feature is
                            // enabled.
                            BlacklistManager.isFeatureEnabled("radioPlayerWeb") -> "RP_07"
                            else -> "RP_13"
                        }
                    )
                )
            }
            bindingTutorial.close.setOnClickListener {
                viewModel.setVolumeTutorialCompleted()
                bindingTutorial.root.isVisible = false
            }
        }
    }

    fun initTimeline() {
        // Both labels show "00:00" until the first timeline update arrives.
        binding.content.timelineCurrent.text = millisToMinutesSting(0)
        binding.content.timelineDuration.text = millisToMinutesSting(0)
        binding.content.timelineSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // While this flag is set, onTimelineChanged leaves the thumb and the current-time
                // label alone, so updates from playback don't pull the thumb out from under the
                // finger.
                viewModel.userIsDraggingTimeline = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The bar counts whole seconds, so the position is scaled back to milliseconds;
                // the Long literal keeps the multiply from overflowing Int. The seek is handed
                // over before the flag is cleared.
                viewModel.trackTime = seekBar.progress * 1000L
                viewModel.userIsDraggingTimeline = false
            }

            // This fires for programmatic and user changes alike, so the current-time label also
            // follows the thumb during a drag.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.content.timelineCurrent.text =
                    millisToMinutesSting(progress * 1000L)
            }
        })
    }

    private fun initControls() {
        binding.content.previous.apply {
            if (requireContext().isLandscape()) {
                increaseHitArea(30.dp, 40.dp, 30.dp, 40.dp)
            } else {
                increaseHitArea(10.dp, 40.dp, 30.dp, 10.dp)
            }
            setOnClickListener { viewModel.previousTrackPressed() }
        }
        binding.content.next.apply {
            if (requireContext().isLandscape()) {
                increaseHitArea(30.dp, 40.dp, 30.dp, 40.dp)
            } else {
                increaseHitArea(10.dp, 10.dp, 30.dp, 40.dp)
            }
            setOnClickListener { viewModel.nextTrackPressed() }
        }
        binding.content.play.setOnClickListener { viewModel.playPausePressed() }
        binding.content.repeat.setOnClickListener { viewModel.repeatPressed() }
        binding.content.shuffle.setOnClickListener { viewModel.shufflePressed() }
    }

    fun initGestures() {
        binding.overlay.root.run {
            applyWindowInsetsAsPadding(true, true, true, true)
        }
        // One volume reading seeds the overlay slider, the gesture slider and the listener's
        // starting value, so all three start in agreement.
        viewModel.getCurrentVolumePercentage().let {
            binding.overlay.slider.setProgress(it)
            binding.gestureSlider.setValue(it)
            binding.gestureSlider.setListener(GestureListener(it, this))
        }
    }

    fun onTitleChanged(title: String) {
        binding.content.toolbarView.setCenterModule(
            TextToolbarModule(
                text = title,
                style = R.style.SPS_Toolbar_Title
            )
        )
    }

    /**
     * The seek bar is disabled together with the buttons, so no seek can start while controls are
     * off.
     */
    private fun onControlsEnabledChanged(enabled: Boolean) {
        binding.content.play.isEnabled = enabled
        binding.content.previous.isEnabled = enabled
        binding.content.next.isEnabled = enabled
        binding.content.shuffle.isEnabled = enabled
        binding.content.repeat.isEnabled = enabled
        binding.content.timelineSeekbar.isEnabled = enabled
    }

    fun onTimelineChanged(playbackTimeline: PlaybackTimeline) {
        // Integer division truncates, e.g. 185999 ms gives a max of 185 seconds; progress uses the
        // same truncation so both share one unit.
        val durationSeconds = (playbackTimeline.totalTimeMillis / 1000).toInt()
        // Max and the duration label are rewritten only when the length in whole seconds changes,
        // not on every progress tick.
        if (binding.content.timelineSeekbar.max != durationSeconds) {
            binding.content.timelineSeekbar.max = durationSeconds
            binding.content.timelineDuration.text =
                millisToMinutesSting(playbackTimeline.totalTimeMillis)
        }
        // Do not move the timeline while the user is dragging it
        if (viewModel.userIsDraggingTimeline.not()) {
            binding.content.timelineCurrent.text = millisToMinutesSting(
                playbackTimeline.currentTimeMillis
            )
            binding.content.timelineSeekbar.progress =
                (playbackTimeline.currentTimeMillis / 1000).toInt()
        }
    }

    private fun onMetadataChanged(metadata: PlaybackMetadata?) {
        binding.content.title.text = metadata?.title ?: ""
        // Null or blank artist and album are dropped before joining, e.g. artist "A" with a blank
        // album gives "A", and neither gives an empty line.
        val artistName = metadata?.artist.takeIf { it?.isNotBlank() == true }
        val albumName = metadata?.album.takeIf { it?.isNotBlank() == true }
        binding.content.artist.text =
            listOfNotNull(artistName, albumName).joinToString(" – ")
        // Null metadata or a null cover URL still leaves the placeholder, which is passed for both
        // image slots.
        val placeholder = Assets.getSongPlaceholder(requireContext())
        ImageLoader.loadImage(
            binding.content.cover,
            metadata?.coverUrl,
            placeholder,
            placeholder
        )
    }

    private fun onPlayerStateChanged(state: PlaybackState) {
        // The when is exhaustive, so a new PlaybackState value needs its own branch here. PAUSED
        // and STOPPED both offer Play.
        binding.content.play.setImageFromAttrOrResId(
            when (state) {
                PlaybackState.PLAYING -> R.attr.sps_icPause
                PlaybackState.PAUSED, PlaybackState.STOPPED -> R.attr.sps_icPlay
            }
        )
    }

    fun onShuffleChanged(shuffle: PlaybackShuffle) {
        binding.content.shuffle.imageTintList = ColorStateList.valueOf(
            requireContext().getColorFromAttr(
                if (shuffle == PlaybackShuffle.ON) R.attr.sps_playerIconActive else R.attr.sps_playerIconInactive
            )
        )
    }

    fun onRepeatChanged(repeat: PlaybackRepeat) {
        // OFF and ALL share the repeat icon and differ only by tint; ONCE and ALL share the active
        // tint and differ only by icon.
        when (repeat) {
            PlaybackRepeat.OFF -> {
                binding.content.repeat.setImageFromAttrOrResId(R.attr.sps_icRepeat)
                binding.content.repeat.imageTintList = ColorStateList.valueOf(
                    requireContext().getColorFromAttr(R.attr.sps_playerIconInactive)
                )
            }
            PlaybackRepeat.ONCE -> {
                binding.content.repeat.setImageFromAttrOrResId(R.attr.sps_icRepeatOne)
                binding.content.repeat.imageTintList = ColorStateList.valueOf(
                    requireContext().getColorFromAttr(R.attr.sps_playerIconActive)
                )
            }
            PlaybackRepeat.ALL -> {
                binding.content.repeat.setImageFromAttrOrResId(R.attr.sps_icRepeat)
                binding.content.repeat.imageTintList = ColorStateList.valueOf(
                    requireContext().getColorFromAttr(R.attr.sps_playerIconActive)
                )
            }
        }
    }

    fun onBufferingChanged(isBuffering: Boolean) {
        binding.content.buffering.visibleIf {
            isBuffering
        }
    }

    // Formats a duration in milliseconds as mm:ss
    fun millisToMinutesSting(millis: Long): String {
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millis),
            TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        )
    }

    companion object {
        const val TAG = "MusicSearchPlayerFragment"

        fun newInstance(): MusicSearchPlayerFragment = MusicSearchPlayerFragment()
    }
}
