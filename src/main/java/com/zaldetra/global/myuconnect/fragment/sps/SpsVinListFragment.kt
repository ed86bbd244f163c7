/*
 * Shows the user's vehicles as a list with a fixed title row first, one row per VIN, and an add
 * row last. Each emission of viewModel.vinInfos is collected while the view is at least STARTED,
 * wrapped by createModelViewList and submitted to VinListAdapter, which diffs it with
 * ItemDiffCallback. Tapping a VIN row hands its code and VIN to NfcLauncher.startStation, and
 * tapping the add row navigates to manual registration with viewModel.selectedCode. Swiping a VIN
 * row left opens a confirmation dialog whose main button passes that vehicle to
 * viewModel.saveVehicleVin.
 */
package com.zaldetra.global.myuconnect.fragment.sps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.GraphicStyles
import app.ui.base.BaseLoginFragment
import app.sps.navigation.SwitchToSpsRegisterVinManuallyDirections
import app.nfc.launch.NfcLauncher
import app.util2.lookupString
import app.vehicle.register.VehicleVinViewModel
import app.vehicle.register.VehicleVinViewModel.VehicleVinInfo
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.databinding.FragmentSpsVinListBinding
import com.zaldetra.global.myuconnect.databinding.ViewSpsVinItemAddBinding
import com.zaldetra.global.myuconnect.databinding.ViewSpsVinItemVinBinding
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class SpsVinListFragment : BaseLoginFragment() {
  val viewModel: VehicleVinViewModel by viewModels()
  /**
   * Lazy, so requireActivity and the MainActivity cast run on first use, after the fragment is
   * attached; the cast throws if the host is a different activity.
   */
  private val spsSdkHelper: NfcLauncher by lazy { NfcLauncher(requireActivity() as MainActivity) }
  /**
   * Assigned in onViewCreated; the swipe callback and the dialog buttons read it, so neither may
   * run before the view exists.
   */
  lateinit var vinListAdapter: VinListAdapter

  lateinit var binding: FragmentSpsVinListBinding
  val args: SpsVinListFragmentArgs by navArgs()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Copied from the navigation arguments here so that onAddClicked can forward the same code to
    // the registration screen.
    viewModel.selectedCode = args.vehicleCode
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentSpsVinListBinding.inflate(inflater, container, false)
    // Lets data-binding expressions in the layout observe LiveData against the view's lifecycle
    // rather than the fragment's.
    binding.lifecycleOwner = viewLifecycleOwner
    return binding.root
  }

  @SuppressLint("")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val recyclerView = binding.spsVinRecyclerView

    recyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
    recyclerView.addItemDecoration(VinDividerDecoration(requireContext()))
    vinListAdapter = VinListAdapter(listener = object : VinListAdapter.ItemListener {
      override fun onVehicleSelected(vehicle: VehicleVinInfo) {
        spsSdkHelper.startStation(vehicle.vehicleCode, vehicle.vehicleVin)
      }

      override fun onAddClicked() {
        findNavController().navigate(SwitchToSpsRegisterVinManuallyDirections.switchToSpsRegisterVinManually(viewModel.selectedCode))
      }
    })
    recyclerView.adapter = vinListAdapter

    animateList(recyclerView)


    // Collection is cancelled when the view drops below STARTED and restarts on the next start;
    // each emission rebuilds the whole item list.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.vinInfos.collect {
          vinListAdapter.submitList(createModelViewList(it))
        }
      }
    }
  }

  // Swiping a VIN row to the left asks whether to delete that vehicle.
  fun animateList(recyclerView: RecyclerView) {
    val itemTouchHelper = ItemTouchHelper(object : SimpleCallback(0, ItemTouchHelper.LEFT) {
      override fun getSwipeDirs(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
      ): Int {
        // Title and add rows return 0 so they cannot be swiped; VIN rows fall back to the LEFT
        // direction given to the constructor.
        return if ((viewHolder is VinListAdapter.TitleViewHolder) || (viewHolder is VinListAdapter.AddViewHolder)) {
          0
        } else {
          super.getSwipeDirs(recyclerView, viewHolder)
        }
      }

      override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
      ) {
        (ContextCompat.getDrawable(
          requireActivity(),
          R.drawable.swiped_item_bg
        ) as? LayerDrawable)?.run {
          // SRC_IN keeps the layer's shape and alpha but replaces its colour with the style's
          // notification colour; the drawable is fetched again on every draw call.
          findDrawableByLayerId(R.id.swiped_item_bg_color).colorFilter =
            PorterDuffColorFilter(
              GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor,
              PorterDuff.Mode.SRC_IN
            )
          // Bounds cover the whole row rather than following dX, so the coloured background fills
          // the row behind the sliding view; it is drawn before super so the row paints on top.
          setBounds(
            viewHolder.itemView.left,
            viewHolder.itemView.top,
            viewHolder.itemView.right,
            viewHolder.itemView.bottom
          )
          draw(c)
        }
        super.onChildDraw(
          c,
          recyclerView,
          viewHolder,
          dX,
          dY,
          actionState,
          isCurrentlyActive
        )
      }

      override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
      ): Boolean {
        // Drag directions are 0, so no move is ever started and this is never asked to reorder.
        return false
      }

      override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (direction == ItemTouchHelper.LEFT) {
          viewLifecycleOwner.lifecycleScope.launch {
            // getVehicleAt yields null for title and add rows, in which case no dialog is shown.
            vinListAdapter.getVehicleAt(viewHolder.absoluteAdapterPosition)?.let {
              showDeleteDialog(vehicle = it)
            }
          }
        }
      }
    })

    itemTouchHelper.attachToRecyclerView(recyclerView)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun showDeleteDialog(vehicle: VehicleVinInfo) {
    GenericDialogFragment.newInstance(
      mainButtonText = lookupString(""),
      secondaryButtonText = lookupString(""),
      textStyle = "16_SemiBold_Center_DeepGrey",
      descriptionText = lookupString(""),
      mainButtonStyle = LocalizedButton.Style.BLACK_SEMIBOLD,
      secondaryButtonStyle = LocalizedButton.Style.TRANSPARENT
    ).apply {
      // The save is launched without waiting for it, and the dialog closes at once; the list
      // changes only when vinInfos emits again.
      setOnMainButtonClickListener {
        viewLifecycleOwner.lifecycleScope.launch {
          viewModel.saveVehicleVin(vinInfo = vehicle)
        }
        dismiss()
      }
      setOnSecondaryButtonClickListener {
        // Cancelling leaves the data unchanged, so a full rebind is what redraws the row that was
        // swiped away back into place.
        vinListAdapter.notifyDataSetChanged()
        dismiss()
      }
      setOnCloseButtonClickListener {
        vinListAdapter.notifyDataSetChanged()
        dismiss()
      }

    }.show(childFragmentManager)
  }

  /**
   * Example: two vehicles give [TitleItem, VinItem, VinItem, AddItem]; an empty list gives
   * [TitleItem, AddItem], so the add row is always present. Each row's name is normalizeKey of its
   * vehicle code.
   */
  fun createModelViewList(vinList: List<VehicleVinInfo>): List<VinListAdapter.ListItem> {
    val newList = mutableListOf<VinListAdapter.ListItem>()

    newList.add(VinListAdapter.TitleItem)
    newList.addAll(vinList.map {
      VinListAdapter.VinItem(spsSdkHelper.normalizeKey(it.vehicleCode), it)
    })
    newList.add(VinListAdapter.AddItem)

    return newList
  }

  class VinListAdapter(
    val listener: ItemListener
  ) : ListAdapter<VinListAdapter.ListItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    interface ItemListener {
      fun onVehicleSelected(vehicle: VehicleVinInfo)
      fun onAddClicked()
    }

    /**
     * Layout resource ids double as view-type ids, so onCreateViewHolder and onBindViewHolder can
     * switch on the same values; any item that is neither a title nor a VIN maps to the add
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
      return when (getItem(position)) {
        is TitleItem -> R.layout.view_sps_vin_item_title
        is VinItem -> R.layout.view_sps_vin_item_vin
        else -> R.layout.view_sps_vin_item_add
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return when (viewType) {
        R.layout.view_sps_vin_item_title -> TitleViewHolder(parent)
        R.layout.view_sps_vin_item_vin -> VinViewHolder(parent)
        // An unknown view type also gets an add row, matching the fallback in getItemViewType.
        R.layout.view_sps_vin_item_add -> AddViewHolder(parent)
        else -> AddViewHolder(parent)
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (getItemViewType(position)) {
        // The title row has no data to bind.
        R.layout.view_sps_vin_item_title -> {}
        R.layout.view_sps_vin_item_vin -> (holder as VinViewHolder).bind(getItem(position) as VinItem, listener)
        R.layout.view_sps_vin_item_add -> (holder as AddViewHolder).bind(listener)
      }
    }

    /**
     * Returns null for the title and add rows, which is how the swipe handler skips them.
     */
    fun getVehicleAt(position: Int): VehicleVinInfo? = (getItem(position) as? VinItem)?.vehicle

    inner class TitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.view_sps_vin_item_title, parent, false)
    )

    inner class VinViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.view_sps_vin_item_vin, parent, false)
    ) {
      val binding = ViewSpsVinItemVinBinding.bind(itemView)

      @SuppressLint("")
      fun bind(item: VinItem, listener: ItemListener) {
        binding.vehicleName.text = item.name
        binding.vehicleVin.text = "${item.vehicle.vehicleVin}"
        binding.root.setOnClickListener { listener.onVehicleSelected(item.vehicle) }
      }
    }

    /**
     * Title and add rows are singletons, so the diff callback can match them by type alone.
     */
    object TitleItem : ListItem

    /**
     * A plain class, not a data class, so equality is by reference; since createModelViewList
     * makes new instances on every emission, areContentsTheSame reports every VIN row as changed
     * and it is rebound.
     */
    class VinItem(
      val name: String,
      val vehicle: VehicleVinInfo
    ) : ListItem

    object AddItem : ListItem

    inner class AddViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.view_sps_vin_item_add, parent, false)
    ) {
      val binding = ViewSpsVinItemAddBinding.bind(itemView)

      init {
        // The add row's label colour is set once when the holder is created, not on each bind.
        binding.label.setTextColor(itemView.context.getColor(R.color.default_blue))
      }

      fun bind(listener: ItemListener) {
        binding.root.setOnClickListener { listener.onAddClicked() }
      }
    }

    interface ListItem

    class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
      override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        if (oldItem is TitleItem && newItem is TitleItem) return true
        if (oldItem is AddItem && newItem is AddItem) return true
        // VIN rows are matched by VIN, so a row whose VIN is unchanged is animated as an update
        // rather than a remove plus insert.
        if (oldItem is VinItem && newItem is VinItem) return oldItem.vehicle.vehicleVin == newItem.vehicle.vehicleVin

        return false
      }

      override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        if (oldItem is TitleItem && newItem is TitleItem) return true
        if (oldItem is AddItem && newItem is AddItem) return true
        if (oldItem is VinItem && newItem is VinItem) return oldItem == newItem
        return false
      }
    }
  }

  // Draws a divider below every row except the last one.
  class VinDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Null if the drawable cannot be loaded, in which case onDrawOver draws nothing.
     */
    val divider = ContextCompat.getDrawable(context, R.drawable.line_divider)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
      if (divider == null) return

      // Counts attached child views, not adapter items, and skips the last one. Example: 5 visible
      // rows draw dividers under the first 4, so the bottom visible row gets none.
      val childrenCount = parent.childCount - 1
      for (i in 0 until childrenCount) {
        val view = parent.getChildAt(i)
        val params = view.layoutParams as RecyclerView.LayoutParams
        // The divider starts just below the row's bottom margin; its height is the row's top
        // margin plus the drawable's intrinsic height.
        val top = view.bottom + params.bottomMargin
        val bottom = top + params.topMargin + divider.intrinsicHeight
        // Horizontal extent is the parent's padded width, inset further by the row's side margins
        // when its layout params carry them.
        val left = parent.paddingLeft + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
        val right = parent.width - parent.paddingRight - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
        divider.setBounds(left, top, right, bottom)
        divider.draw(c)
      }
    }
  }
}
