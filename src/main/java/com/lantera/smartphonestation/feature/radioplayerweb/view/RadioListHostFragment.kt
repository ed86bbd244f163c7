/*
 * Hosts the radio list screen and drives its mini player from the view model's state flow. When
 * the view is created, the mini player gets inset padding and the fragment starts collecting
 * miniPlayerStateFlow for the view lifecycle. Each state is rendered by onMiniPlayerStateChanged,
 * which hides the player on null and otherwise fills the title, subtitle, play and favourite
 * controls, then loads placeholder artwork in a child coroutine. Play and favourite taps call back
 * into the same view model.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import com.afollestad.materialdialogs.MaterialDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentRadioListHostBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListMiniPlayerState
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioListViewModel
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * HostFragment for RadioWeb feature.
 */
class RadioListHostFragment : ABaseFragment(R.layout.sps_fragment_radio_list_host) {
    companion object {
        const val TAG = "RadioListHostFragment"

        fun newInstance(): RadioListHostFragment {
            return RadioListHostFragment()
        }
    }

    private val viewModel: RadioListViewModel by viewModels()
    val binding: SpsFragmentRadioListHostBinding by viewBinding(SpsFragmentRadioListHostBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val miniPlayer = binding.miniPlayerContainerView.root

        // Top, end and bottom insets become padding so the mini player stays clear of system bars.
        miniPlayer.applyWindowInsetsAsPadding(top = true, end = true, bottom = true)

        // Collected with collectLatest semantics, so a newer state cancels the handler still
        // running for the previous one, including its placeholder load.
        viewModel.miniPlayerStateFlow.collectLatestOnLifecycle(viewLifecycleOwner) { state -> onMiniPlayerStateChanged(state) }
    }

    /**
     * coroutineScope waits for the launched placeholder load, so this call stays suspended until
     * that load finishes or a newer state cancels it.
     */
    suspend fun onMiniPlayerStateChanged(radioListMiniPlayerState: RadioListMiniPlayerState?) = coroutineScope {
        try {
            with(binding.miniPlayerContainerView) {
                if (radioListMiniPlayerState == null) {
                    root.isVisible = false
                } else {

                    // A station with a null name shows an empty title.
                    miniPlayerTitle.text = radioListMiniPlayerState.radioListItem.raw.name ?: ""
                    miniPlayerSubtitle.text = radioListMiniPlayerState.onAir

                    // Each new state replaces the listener, so taps always act on the latest
                    // state.
                    miniPlayerPlay.setOnClickListener { viewModel.togglePlay() }
                    // Only STOP shows the play icon; every other playing status shows the stop
                    // icon.
                    miniPlayerPlay.setImageFromAttrOrResId(if (radioListMiniPlayerState.radioListItem.playingStatus == RadioPlayerState.STOP) R.attr.sps_icPlay else R.attr.sps_icStop)

                    with(miniPlayerFavourite) {
                        val context = requireContext()
                        if (radioListMiniPlayerState.radioListItem.isFavorite) {
                            setImageFromAttrOrResId(R.attr.sps_icHeartFilled)
                            imageTintList = ColorStateList.valueOf(context.getColorFromAttr(R.attr.sps_miniPlayerFavoriteCheckColor))
                        } else {
                            setImageFromAttrOrResId(R.attr.sps_icHeartEmpty)
                            imageTintList = ColorStateList.valueOf(context.getColorFromAttr(R.attr.sps_miniPlayerFavoriteUncheckColor))
                        }
                        setOnClickListener {
                            // The listener captures this state's item, and the view model reports
                            // whether the favourite update succeeded.
                            val isSuccess = viewModel.updateFavoriteStation(radioListMiniPlayerState.radioListItem)

                            if (!isSuccess) {
                                MaterialDialog(requireContext()).apply {
                                    // On failure, the label key depends on canRemoveStation: OP_25
                                    // when it is true, OP_16 otherwise.
                                    message(null, LabelManager.getLabel(if (viewModel.canRemoveStation()) "OP_25" else "OP_16"))
                                    positiveButton(android.R.string.ok, null) {
                                        dismiss()
                                    }
                                }.show()
                            }
                        }
                    }

                    val placeHolder = Assets.getMiniPlayerPlaceholder(requireContext())

                    // this@with is the mini player binding, which is passed in together with this
                    // fragment.
                    launch { loadMiniPlayerPlaceholder(this@with, radioListMiniPlayerState, placeHolder, this@RadioListHostFragment) }

                    // The mini player is shown only after all its content and listeners are set.
                    root.isVisible = true
                }
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown so collectLatest can stop this handler. Any other error is
            // dropped, and the mini player keeps whatever it already shows.
            if (t is CancellationException) throw t
        }
    }

}
