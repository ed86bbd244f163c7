/*
 * Hosts the radio tuner list screen, with a child fragment area and a mini player bar for the
 * current station. A back-press callback decides whether to open the main tuner screen instead of
 * leaving. It does this only when the child shown is the list content and a scan has been done.
 * The view model's mini player state is collected while the view is at least STARTED. Each
 * emission fully redraws the bar and re-registers its click listeners, so every listener acts on
 * the latest state.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.getCurrentFragChildFragment
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.increaseHitArea
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsFragmentRadioTunerListBinding
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerListMiniPlayerState
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerUtils
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerListViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class RadioTunerListFragment : ABaseFragment(R.layout.sps_fragment_radio_tuner_list) {

    private val viewModel by viewModels<RadioTunerListViewModel>()
    val binding by viewBinding(SpsFragmentRadioTunerListBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.miniPlayer.applyWindowInsetsAsPadding(applyBottom = true)
        PageGroupHelper(this, PageGroupName.RADIO_TUNER)

        // The callback is tied to the view lifecycle, so it is removed when this fragment's view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Special handling applies only while the list content is the current child;
                    // any other child gets the default back behaviour below.
                    if (childFragmentManager.getCurrentFragChildFragment() is RadioTunerListContentFragment) {
                        if (viewModel.isScanPerformed) {
                            // Main tuner screen is not in the back stack: show it instead of leaving
                            if (requireActivity().supportFragmentManager.findFragmentByTag(
                                    "RadioTunerMainFragment"
                                ) == null
                            ) {
                                // The top back-stack entry is popped, and the main screen is
                                // opened under the tag that the lookup above checks. A later back
                                // press then finds it and takes the fall-through path.
                                requireActivity().supportFragmentManager.popBackStack()
                                requireActivity().replaceFragment(
                                    RadioTunerMainFragment.newInstance(),
                                    "RadioTunerMainFragment",
                                    true,
                                )
                            }
                            else {
                                // Disabling this callback and dispatching again hands the press to
                                // the next enabled handler or the activity default. The callback
                                // is left disabled here, unlike in the last branch.
                                isEnabled = false
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }
                        } else {
                            isEnabled = false
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        // It is re-enabled right after forwarding, so the next back press is
                        // intercepted again, for example once the list content child is showing.
                        isEnabled = true
                    }
                }
            }
        )
        // Using STARTED as the minimum state pauses the updates while the fragment is only
        // created.
        viewModel.miniPlayerState.collectOnLifecycle(
            viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        ) {
            onMiniPlayerStateChanged(it)
        }

        // This enlarges the heart's touch target by 8dp without changing its drawn size.
        binding.miniPlayerFavourite.increaseHitArea(getDp(8))
    }

    fun onMiniPlayerStateChanged(state: RadioTunerListMiniPlayerState) {
        // Emissions can arrive when the fragment is not added, and requireContext below would then
        // throw, so they are ignored.
        if (!isAdded) {
            return
        }
        // A hidden state only collapses the bar, and every other field of the state is left
        // unapplied.
        if (!state.isVisible) {
            binding.miniPlayer.gone()
            return
        } else {
            binding.miniPlayer.visible()
        }
        // A null or empty station name falls back by band. AM and FM show the frequency formatted
        // by RadioTunerUtils, and DAB shows the channel name. The when covers every band, so the
        // title always gets a value.
        binding.miniPlayerTitle.text =
            state.currentStation.name.takeIf { !it.isNullOrEmpty() }
                ?: when (state.currentStation.band) {
                    RadioTunerBand.AM,
                    RadioTunerBand.FM,
                    -> RadioTunerUtils.frequencyToString(
                        state.currentStation.frequency,
                        state.currentStation.band,
                        2,
                        true
                    )
                    RadioTunerBand.DAB -> state.currentStation.channelName
                }
        binding.miniPlayerSubtitle.text = state.programName
        // The listener is replaced on each emission, so the click uses the station and mute flag
        // captured from this state. The visibility check skips clicks while the heart is hidden.
        binding.miniPlayerFavourite.setOnClickListener {
            if (it.visibility == View.VISIBLE) {
                viewModel.updateFavorite(state.currentStation, !state.isMute)
            }
        }
        // The icon and its tint are always switched together, filled with the check colour or
        // empty with the uncheck colour.
        if (state.isFavourite) {
            binding.miniPlayerFavourite.setImageFromAttrOrResId(R.attr.sps_icHeartFilled)
            binding.miniPlayerFavourite.imageTintList =
                ColorStateList.valueOf(
                    requireContext().getColorFromAttr(
                        R.attr.sps_miniPlayerFavoriteCheckColor
                    )
                )
        } else {
            binding.miniPlayerFavourite.setImageFromAttrOrResId(R.attr.sps_icHeartEmpty)
            binding.miniPlayerFavourite.imageTintList =
                ColorStateList.valueOf(
                    requireContext().getColorFromAttr(
                        R.attr.sps_miniPlayerFavoriteUncheckColor
                    )
                )
        }
        if (state.isHeartVisible) {
            binding.miniPlayerFavourite.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the heart's space, so the rest of the bar does not
            // shift when it hides.
            binding.miniPlayerFavourite.visibility = View.INVISIBLE
        }
        val context = requireContext()
        val placeholderImage = Assets.getMiniPlayerPlaceholder(context)
        // The same placeholder is used for both the error and success drawables. The thumbnail
        // border colour is applied only when the logo loads.
        ImageLoader.loadImage(
            binding.miniPlayerLogo,
            image = state.logo,
            error = placeholderImage,
            placeholder = placeholderImage
        ) { isSuccess ->
            if (isSuccess) {
                binding.miniPlayerLogo.strokeColor =
                    ColorStateList.valueOf(
                        requireContext().getColorFromAttr(R.attr.sps_borderThumbnailColor)
                    )
            }
        }

        // Play and pause go only through the view model; the icon updates on the next emitted
        // state.
        binding.miniPlayerPlay.setOnClickListener {
            viewModel.onPlayPause()
        }
        // A muted station shows the play icon, and a playing one shows stop.
        binding.miniPlayerPlay.setImageFromAttrOrResId(
            if (state.isMute) R.attr.sps_icPlay else R.attr.sps_icStop
        )
    }

    companion object {
        const val TAG = "RadioTunerListFragment"

        fun newInstance() = RadioTunerListFragment()
    }
}
