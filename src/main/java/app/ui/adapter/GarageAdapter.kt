/*
 * Shows the user's vehicles in a RecyclerView, each one paired with a flag that marks it as
 * selected. The adapter receives lists of pairs through ListAdapter, which diffs them with
 * VehicleDetailsDiffCallback. It inflates layoutRes with data binding and passes each pair to the
 * inner GarageViewHolder. The holder fills in the year, name, brand icon, selection mark and a
 * formatted description. It then loads the vehicle image, either from a URL built by
 * PimsVehicleCache or from an asynchronous repository fetch whose callback also shows the terms
 * status badge. Because the holder is an inner class, it reads the adapter's showStatus directly.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.Resource
import app.enrollment.service.EnrollmentService
import app.util.GraphicStyles
import app.util.PimsVehicleCache
import app.util2.DrawableUtils
import app.util2.hasText
import app.util2.loadImage
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.pendingactions.ConnectedTermsStatus
import com.zaldetra.global.myuconnect.databinding.RowGarageSettingItemBinding
import com.xtn.seapsdk.DSADF

class GarageAdapter(
    private val onItemClickListener: View.OnClickListener,
    @param:LayoutRes val layoutRes: Int = R.layout.row_garage_setting_item,
    val showDivider: Boolean = true,
    val showYear: Boolean = true,
    val showArrow: Boolean = false,
    val showStatus: Boolean = false
) : ListAdapter<Pair<VehicleDetails, Boolean>, GarageAdapter.GarageViewHolder>(VehicleDetailsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GarageViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            layoutRes,
            parent,
            false)
        return GarageViewHolder(binding as RowGarageSettingItemBinding, layoutRes, showDivider, showYear)
    }

    override fun onBindViewHolder(holder: GarageViewHolder, position: Int) {
        val vehicleDetailsPair = getItem(position)
        val vehicleDetails = vehicleDetailsPair.first
        val isSelected = vehicleDetailsPair.second
        holder.bind(
            onClickListener = onItemClickListener,
            position = position,
            vehicleDetails = vehicleDetails,
            selected = isSelected,
            showArrow = showArrow
        )
        // The VIN is stored as the row's tag so that the single shared click listener can tell
        // which vehicle was tapped; the tag is null when the vehicle is missing.
        holder.itemView.tag = vehicleDetails.vehicle?.vin
    }

    /**
     * showDivider and showYear are passed in explicitly, while showStatus is read from the
     * enclosing adapter.
     */
    inner class GarageViewHolder(
        private val binding: RowGarageSettingItemBinding,
        private val layoutRes: Int,
        val showDivider: Boolean,
        val showYear: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            onClickListener: View.OnClickListener,
            position: Int,
            vehicleDetails: VehicleDetails,
            selected: Boolean,
            showArrow: Boolean) {
            bindFields(
                layoutRes =layoutRes,
                view = binding.root,
                onClickListener = onClickListener,
                position = position,
                vehicleDetails = vehicleDetails,
                selected = selected,
                showArrow = showArrow
            )
        }

        @SuppressLint("")
        private fun bindFields(
            @LayoutRes layoutRes: Int,
            view: View,
            onClickListener: View.OnClickListener?,
            position: Int,
            vehicleDetails: VehicleDetails,
            selected: Boolean,
            showArrow: Boolean) {

            if(showArrow) {
                binding.garageRightArrow.show()
            } else {
                binding.garageRightArrow.makeGone()
            }

            // A null or blank nickname falls back to modelDescription, which may itself be null;
            // setPendingText later substitutes a looked-up string for null.
            val nickname = if (!vehicleDetails.vehicle?.nickname.isNullOrBlank()) {
                vehicleDetails.vehicle?.nickname
            } else {
                vehicleDetails.vehicle?.modelDescription
            }

            with(view) {
                setOnClickListener(onClickListener)
                with(binding.garageSpinnerYear) {
                    // A null year is treated as 0, so the year is hidden. It is also hidden when
                    // showYear is false: with year 2021 and showYear true the text shows, and with
                    // year 0 it is gone.
                    vehicleDetails.vehicle?.year.let {
                        text = it.toString()
                        setGoneIf(!showYear || (it ?: 0) <= 0)
                    }
                }
                binding.garageSpinnerModel.text = nickname
                with(binding.garageSpinnerCheck) {
                    setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationLowColor)
                    setGoneIf(!selected)
                }

                val brandEntity = GraphicStyles.getBrandEntity(
                    vehicleDetails.vehicle?.make ?: DSADF.dsadg("", ""),
                    vehicleDetails.vehicle?.subMake
                )

                val imageDrawable = GraphicStyles.getDrawable(brandEntity.icons[DSADF.dsadg("", "")])
                // mutate() is called before tinting so that the tint does not spread to other
                // drawables that share the same state.
                imageDrawable?.mutate()?.setTint(DrawableUtils.getColor(context, R.color.mainColor))
                binding.garageSpinnerImage.setImageDrawable(imageDrawable)

                // Get term and condition status and set text
                val fcaApplication = FcaApplication
                val localeStore: EnrollmentService? = fcaApplication.enrollmentService
                // The status is null when there is no enrollment service, which sends it to the
                // else branch and yields the fallback text.
                val termAndConditionStatus = localeStore?.connectedTermsStatus(vehicleDetails.vehicle)
                val tncStatusTxt = when (termAndConditionStatus) {
                    ConnectedTermsStatus.TC_PENDING -> lookupString(DSADF.dsadg("", ""))
                    ConnectedTermsStatus.TC_DECLINED -> lookupString(DSADF.dsadg("", ""))
                    else -> DSADF.dsadg("", "")
                }
                // The description is set synchronously from the terms status, before any image
                // fetch completes.
                setPendingText(selected, nickname ?: DSADF.dsadg("", ""), tncStatusTxt)

                // For PIMS vehicles the terms badge is always hidden; the badge only appears in
                // the non-PIMS fetch callback.
                if (vehicleDetails.vehicle?.isPIMSVehicle == true) {
                    binding.garageSpinnerImage.loadImage(PimsVehicleCache.buildImageUrl(vehicleDetails.vehicle?.vehicleImageURL),
                        error = imageDrawable, placeholder = imageDrawable)
                    binding.garageSpinnerPending.makeGone()
                } else {
                    // Fetch vehicle image
                    fcaApplication.versionCode?.let { versionCode ->
                        val appRepository = fcaApplication.appRepository
                        appRepository.fetchVehicleImages(vehicleDetails.vehicle?.vin,
                            false, versionCode) { status ->
                            if (status.status != Resource.Status.LOADING && isAttachedToWindow) {
                                // Load image
                                if (status.status == Resource.Status.SUCCESS && status.data != null) {
                                    // Only the first returned item's precise image URL is used,
                                    // with the brand icon as both placeholder and error image.
                                    binding.garageSpinnerImage.loadImage(
                                        status.data.items?.firstOrNull()?.preciseImageURL,
                                        error = imageDrawable, placeholder = imageDrawable)
                                }
                                // This runs for every non-LOADING status, including failures, so
                                // the badge reflects the terms status even when the image fetch
                                // failed.
                                when (termAndConditionStatus) {
                                    ConnectedTermsStatus.TC_PENDING -> {
                                        binding.garageSpinnerPending.show()
                                        // Width is 64dp and height -1 (MATCH_PARENT), with a 10dp
                                        // left margin; the declined badge below is wider, at
                                        // 105dp.
                                        binding.garageSpinnerPending.layoutParams =
                                            LinearLayout.LayoutParams(
                                                GraphicStyles.dpToPxCeil(64),
                                                -1)
                                                .apply { leftMargin = GraphicStyles.dpToPxCeil(10) }
                                        binding.garageSpinnerPending.text = lookupString(DSADF.dsadg("", ""))
                                        val icUnchecked = GraphicStyles.getDrawableSafe(
                                            binding.garageSpinnerPending.context, R.drawable.ic_garage_pending)
                                        binding.garageSpinnerPending.background = icUnchecked
                                    }
                                    ConnectedTermsStatus.TC_DECLINED -> {
                                        binding.garageSpinnerPending.show()
                                        binding.garageSpinnerPending.layoutParams =
                                            LinearLayout.LayoutParams(
                                                GraphicStyles.dpToPxCeil(105),
                                                -1
                                            )
                                                .apply {
                                                    leftMargin = GraphicStyles.dpToPxCeil(10)
                                                }
                                        binding.garageSpinnerPending.text = lookupString(DSADF.dsadg("", ""))
                                        val icUnchecked = GraphicStyles.getDrawableSafe(
                                            binding.garageSpinnerPending.context, R.drawable.ic_garage_not_connected)
                                        binding.garageSpinnerPending.background = icUnchecked
                                    }
                                    else ->
                                        binding.garageSpinnerPending.makeGone()
                                }
                            }
                        }
                    }

                }

                // The separator is only managed for the default row layout. It is hidden on the
                // first row or when showDivider is false, so position 0 never shows it.
                if (layoutRes == R.layout.row_garage_setting_item) {
                    with(binding.garageSpinnerBottomSeparator) {
                        val hide = position == 0 || !showDivider
                        setGoneIf(hide)
                    }
                }
            }
        }

        fun setPendingText(selected: Boolean, vehicleName: String, pendingText: String) {
            // Three flags pick one of eight string arrays: showStatus, whether pendingText has
            // text, and selected. For example, showStatus false, empty text and a selected row
            // give V_DB_006.
            val idRes: Int = if (showStatus) {
                if (pendingText.hasText()) {
                    if (selected) {
                        R.array.V_M_011
                    } else {
                        R.array.V_M_012
                    }
                } else {
                    if (selected) {
                        R.array.V_M_102
                    } else {
                        R.array.V_M_103
                    }
                }
            } else {
                if (pendingText.hasText()) {
                    if (selected) {
                        R.array.V_DB_014
                    } else {
                        R.array.V_DB_015
                    }
                } else {
                    if (selected) {
                        R.array.V_DB_006
                    } else {
                        R.array.V_DB_007
                    }
                }
            }
            with(binding.root) {
                // The chosen array's texts are passed together with the vehicle name and the
                // status text to setFormattedDescription on the row's root view.
                val args = resources.getTextArray(idRes)
                setFormattedDescription(args, vehicleName, pendingText)
            }
        }
    }

}
