/*
 * Shows a left/right audio balance screen with a seekbar, two speaker icons that mark the favoured
 * side, and a toolbar title from LabelManager. Dragging updates the icons live, and the value goes
 * to BalanceViewModel.updateAudioBalance only when tracking stops. Values from
 * viewModel.balanceFlow are collected while the view is at least STARTED and written back into the
 * seekbar with the listener detached. The listener is kept in a field so it can be reattached
 * after each such update and cleared when the view is destroyed.
 */
package com.lantera.smartphonestation.view.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.BalanceSeekbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentBalanceBinding
import com.lantera.smartphonestation.viewmodel.settings.BalanceViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class BalanceFragment : ABaseFragment(R.layout.sps_fragment_balance) {

    companion object {
        const val TAG = "BalanceFragment"

        fun newInstance(): BalanceFragment {
            return BalanceFragment()
        }
    }

    /**
     * On view destruction the seekbar's listener and the stored field are both cleared, so the
     * listener object, which captures this fragment and the old seekbar, is not kept past the
     * view.
     */
    val binding: SpsFragmentBalanceBinding by viewBinding(SpsFragmentBalanceBinding::bind, onViewDestroyed = {
        it.balanceSeekbar.setOnBalanceChangeListener(null)
        onBalanceChangeListener = null
    })

    val viewModel: BalanceViewModel by viewModels()
    /**
     * Null before initSeekbar runs and after the view is destroyed.
     */
    private var onBalanceChangeListener: BalanceSeekbar.OnBalanceChangeListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initSeekbar()

        // Collection starts only after initSeekbar, so the first emission reattaches a non-null
        // listener.
        viewModel.balanceFlow.collectOnLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, ::onBalanceChanged)
    }

    fun onBalanceChanged(balance: Int) {
        binding.balanceSeekbar.apply {
            // Detaching first keeps this programmatic change from reaching the listener while the
            // value is set.
            setOnBalanceChangeListener(null)
            setCurrentValue(balance)
            setOnBalanceChangeListener(onBalanceChangeListener)
        }

        updateSoundIcons(balance)
    }

    private fun initToolbar() {
        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                LabelManager.getLabel("ME_83"),
                R.style.SPS_Toolbar_Title
            )
        )
    }

    fun initSeekbar() {

        binding.group.applyWindowInsetsAsPadding(right = true, bottom = true)

        binding.balanceSeekbar.apply {

            setRange(viewModel.balanceRange.first, viewModel.balanceRange.last)
            // Starts centred, so both icons show as on until the flow delivers a stored value.
            setCurrentValue(0)
            updateSoundIcons(currentValue)

            onBalanceChangeListener = object : BalanceSeekbar.OnBalanceChangeListener {

                override fun onStartTracking() {
                }

                override fun onBalanceChanged(balance: Int) {
                    updateSoundIcons(balance)
                }

                override fun onStopTracking() {
                    // Commits once on release and reads the seekbar's own value, not the last
                    // callback argument.
                    viewModel.updateAudioBalance(this@apply.currentValue)
                }
            }

            setOnBalanceChangeListener(onBalanceChangeListener)
        }
    }

    fun updateSoundIcons(currentValue: Int) {

        // Negative favours left, so -3 turns the right icon off, 5 turns the left icon off, and 0
        // keeps both on.
        when {
            currentValue < 0 -> {
                binding.speakerImageLeftView.setImageFromAttrOrResId(R.attr.sps_icSpeakerOn)
                binding.speakerImageRightView.setImageFromAttrOrResId(R.attr.sps_icSpeakerOff)
            }
            currentValue > 0 -> {
                binding.speakerImageLeftView.setImageFromAttrOrResId(R.attr.sps_icSpeakerOff)
                binding.speakerImageRightView.setImageFromAttrOrResId(R.attr.sps_icSpeakerOn)
            }
            else -> {
                binding.speakerImageLeftView.setImageFromAttrOrResId(R.attr.sps_icSpeakerOn)
                binding.speakerImageRightView.setImageFromAttrOrResId(R.attr.sps_icSpeakerOn)
            }
        }
    }
}
