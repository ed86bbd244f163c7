/*
 * Shows one work order item in a bottom sheet, reading it from the navigation arguments as
 * mpiService. onCreateView inflates the data-binding layout into binding. onViewCreated then fills
 * that layout with the item's name, image, advisor comments and general comments, hides the
 * description and original-comment views, and makes the close button dismiss the sheet. binding is
 * lateinit, so nothing may touch it before onCreateView has run.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavArgsLazy
import app.util2.addErrorListener
import app.util2.createLottieDrawable
import app.util2.loadImageWith
import app.util2.makeGone
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ServiceStatusWorkOrderAdditionalDetailsFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xtn.seapsdk.DSADF

class ServiceStatusWorkOrderAdditionalDetailsFragment : BottomSheetDialogFragment() {

    private lateinit var binding: ServiceStatusWorkOrderAdditionalDetailsFragmentBinding

    // Navigation arguments; fails when the fragment was started without any
    private val args by NavArgsLazy(ServiceStatusWorkOrderAdditionalDetailsFragmentArgs::class) {
        arguments ?: throw IllegalStateException(DSADF.dsadg("", "") + this + DSADF.dsadg("", ""))
    }

    /**
     * Returning this style makes the dialog use the custom bottom-sheet appearance instead of the
     * default theme.
     */
    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ServiceStatusWorkOrderAdditionalDetailsFragmentBinding.inflate(inflater)
        // Setting the lifecycle owner lets LiveData bound in the layout update in step with this
        // fragment.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.workOrderItemDetails.itemNameView.text = args.mpiService.name

        // Without an image URL the image view is hidden at once; a URL that fails to load hides it
        // through the error listener below.
        args.mpiService.imageUrl?.let {
            binding.workOrderItemDetails.itemImageView.loadImageWith(it) {
                // While the fragment is detached, context is null, so the load gets no
                // placeholder.
                placeholder(context?.let { context -> context.createLottieDrawable(R.raw.lottie_fsloaderv2, 0.5f, 0) })
                fitCenter()
                addErrorListener { _, _, _, _ ->
                    binding.workOrderItemDetails.itemImageView.makeGone()
                }
            }
        } ?: run {
            binding.workOrderItemDetails.itemImageView.makeGone()
        }

        binding.workOrderItemDetails.descriptionTextView.makeGone()

        binding.workOrderItemDetails.serviceAdvisorCommentsValueTextView.text = args.mpiService.serviceAdvisorComments

        binding.workOrderItemDetails.generalCommentsValueTextView.text = args.mpiService.comment

        binding.workOrderItemDetails.yourOriginalCommentsTextView.makeGone()

        binding.workOrderItemDetails.yourOriginalCommentsValueTextView.makeGone()


        binding.closeBtn.setOnClickListener {
            dismiss()
        }

    }





}
