/*
 * Lets the user type a VIN by hand and register it for the vehicle code passed in the navigation
 * arguments. The view model is seeded from the arguments in onCreate, and the field's text and the
 * view model's VIN LiveData are kept in step in both directions. A text watcher keeps the
 * character counter and the completion icon current. The next button is enabled by the view
 * model's validity LiveData. Pressing it submits the VIN, registers it through the launcher, pops
 * this screen and then makes sure the VIN list is shown.
 */
package com.zaldetra.global.myuconnect.fragment.sps

import app.ui.base.BaseLoginFragment as BaseFragment
import app.enrollment.navigation.VinInfoDialogFragment as VinInfoDialog
import app.sps.navigation.OpenSpsVinListFragmentDirections as SpsNavigationDirections
import app.nfc.launch.NfcLauncher as SpsSdkHelper
import app.vehicle.register.RegisterVinManuallyViewModel as SpsRegisterVinViewModel
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.databinding.FragmentSpsRegisterVinManuallyBinding
import com.zaldetra.global.myuconnect.view.LocalizedButton
import kotlinx.coroutines.launch

class SpsRegisterVinManuallyFragment : BaseFragment() {

    companion object {
        /**
         * Used both to cap input length through the LengthFilter and as the exact length that
         * marks the VIN complete.
         */
        private const val MAX_CHARACTERS = 17
    }

    val viewModel: SpsRegisterVinViewModel by viewModels()

    /**
     * Built on first use, which is the next-button click; the cast throws if the host activity is
     * not MainActivity.
     */
    val spsSdkHelper by lazy { SpsSdkHelper(requireActivity() as MainActivity) }

    val args: SpsRegisterVinManuallyFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView, so every setup method below must run only after it.
     */
    lateinit var binding: FragmentSpsRegisterVinManuallyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /// Store the vehicle code and VIN from the navigation arguments
        viewModel.initialize(args.vehicleCode, args.vin)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSpsRegisterVinManuallyBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True only on a fresh creation with no saved state, which lets setupVinTextView apply
        // args.vin just once rather than on every recreation.
        val fromSavedStateRegistry = savedInstanceState == null

        setupInfoButton()
        setupIsVinValid()
        setupNextButton()
        setupVinTextView(fromSavedStateRegistry)
    }

    fun setupInfoButton() {
        binding.infoBtn.setOnClickListener {
            VinInfoDialog().show(requireMainActivity().supportFragmentManager, "VIN_INFO_DIALOG")
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupVinTextView(fromSavedStateRegistry: Boolean) {
        binding.vinEditText.apply {
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                    InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            // AllCaps upper-cases every typed or pasted character, and LengthFilter drops any
            // input beyond 17, so the length seen below never exceeds MAX_CHARACTERS.
            filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(MAX_CHARACTERS))
        }

        /// Get previous vin if there is
        if (fromSavedStateRegistry) {
            args.vin?.let { viewModel.updateVin(it) }
        }

        binding.vinTextInputLayout.hint = Localization.translate("GM_42")

        // Writes each VIN the view model emits back into the field, including the args.vin value
        // pushed above.
        viewModel.vinLiveData().observe(viewLifecycleOwner) { vinNumber ->
            ViewUtils.updateText(binding.vinEditText, vinNumber)
        }

        /// Set text at creation
        val initialVinLength = binding.vinEditText.text?.length ?: 0
        // Fills the counter before any typing happens, because the watcher below only runs on
        // later edits.
        updateCharCounter(initialVinLength)

        // This watcher is the only caller of updateSuccessIcon, so the completion state is first
        // computed on the first edit.
        binding.vinEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(editable: Editable?) {
                val textChanged = editable?.length ?: 0

                /// Update the viewmodel
                viewModel.updateVin(editable?.toString())

                /// Update character counter
                updateCharCounter(textChanged)

                // Update VIN done icon
                updateSuccessIcon(textChanged)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun updateCharCounter(charCount: Int) {
        // Substitutes the count into the translated template, e.g. 5 typed characters replace
        // "<char_placeholder>" with "5".
        binding.vinCharacterCount.text =
            Localization.translate("GM_43").replace("<char_placeholder>", charCount.toString())
    }

    fun updateSuccessIcon(number: Int) {
        // Only an exact length of 17 gives true; 16 or 0 give null rather than false.
        val isComplete = if (number == MAX_CHARACTERS) true else null
        ViewUtils.setValidationState(binding.vinTextInputLayout, isComplete, "")
    }

    private fun setupNextButton() {
        binding.apply {
            nextBtn.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
            nextBtn.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    // VIN submission, launcher registration and navigation run in this order
                    // inside one coroutine tied to the view's lifecycle.
                    viewModel.submitVin()
                    spsSdkHelper.registerVin(
                        viewModel.vehicleCode(),
                        viewModel.vinLiveData().value,
                    )
                    // The back press runs before the destination check, so the check sees the
                    // screen reached after popping this one.
                    requireActivity().onBackPressedDispatcher.onBackPressed()

                    val navController = nextBtn.findNavController()

                    // If popping already landed on the VIN list, navigation stops here and no
                    // second copy is pushed.
                    if (navController.currentDestination?.id == R.id.spsVinListFragment) return@launch

                    val action = SpsNavigationDirections.actionToVinList(args.vehicleCode)
                    navController.navigate(action)
                }
            }
        }
    }

    private fun setupIsVinValid() {
        // The !! throws if the LiveData ever emits null.
        viewModel.isVinValidLiveData().observe(viewLifecycleOwner) { canRegister ->
            binding.nextBtn.isEnabled = canRegister!!
        }
    }
}
