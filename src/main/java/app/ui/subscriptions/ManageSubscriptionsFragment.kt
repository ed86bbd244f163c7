/*
 * Shows the user's subscriptions in a snapping horizontal carousel and three vertical lists
 * (active, expiring, inactive), each with its own adapter that reports clicks back to this
 * fragment. newInstance stores an entry-point string in the arguments. onCreateView inflates the
 * data-binding layout. onViewCreated then reshapes the host activity's toolbar, wires each
 * RecyclerView to its adapter and layout manager, and adds snap and swipe helpers to the carousel.
 * Because binding is lateinit, onViewCreated depends on onCreateView having run first.
 */
package app.ui.subscriptions

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tripreport.ui.CarouselSnapHelper
import app.ui.adapter.CarouselAdapter
import app.ui.adapter.SubscriptionListAdapter
import app.ui.base.BaseLoginFragment
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.databinding.ManageSubscriptionsFragmentBinding
import com.xtn.seapsdk.DSADF

class ManageSubscriptionsFragment : BaseLoginFragment(),
    SubscriptionListAdapter.OnSubscriptionClickListener,
    CarouselAdapter.OnTitleClickListener {

    /**
     * Set only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ManageSubscriptionsFragmentBinding
    /**
     * viewModels() creates the model lazily on first access and scopes it to this fragment, so it
     * outlives view recreation.
     */
    private val viewModel: SubscriptionViewModel by viewModels()

    /**
     * The adapters are fragment fields, so the same instances are reattached whenever the view is
     * rebuilt.
     */
    private val carouselAdapter = CarouselAdapter(this)
    private val activeAdapter = SubscriptionListAdapter(this)
    private val expiringAdapter = SubscriptionListAdapter(this)
    private val inactiveAdapter = SubscriptionListAdapter(this)

    companion object {
        fun newInstance(entryPoint: String): ManageSubscriptionsFragment {
            // The entry point goes under a key returned by DSADF.dsadg, so code reading it must
            // fetch the key the same way.
            val args = Bundle().apply { putString(DSADF.dsadg("", ""), entryPoint) }

            return ManageSubscriptionsFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = ManageSubscriptionsFragmentBinding.inflate(inflater, container, false)
        // Ties layout data bindings to the view lifecycle, so they stop updating once the view is
        // destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be an AccountProfileActivity and must contain R.id.toolbar, or these
        // non-null casts throw.
        val host: AccountProfileActivity =
                    hostActivity as AccountProfileActivity
                val toolbar = host.findViewById(R.id.toolbar) as Toolbar
                // Nullable casts let safe calls skip any toolbar part the layout lacks.
                val toolbarTitle = toolbar.findViewById(R.id.toolbar_layout) as ConstraintLayout?
                val leftArrow =
                    toolbarTitle?.makeGone()
                val toolbarCenterLayout = toolbar.findViewById(R.id.toolbar_center_layout) as ConstraintLayout?
                toolbarCenterLayout?.show()

                // Looked up inside whatever makeGone returned; if that is null, the description
                // step is skipped.
                val backArrow =
                    leftArrow?.findViewById(R.id.toolbar_center_back_arrow) as AppCompatImageView?

                backArrow?.let {
                    val textArray = resources.getTextArray(R.array.V_M_005)
                    it.setFormattedDescription(textArray)
                }

                (hostActivity as AccountProfileActivity).setToolbarTitleDefault(
                        DSADF.dsadg("", "").lookupString()
                    )

        // Each list needs its own layout manager instance, since one layout manager can serve only
        // one RecyclerView.
        binding.activeSubscriptionsRv.apply {
            adapter = activeAdapter
            layoutManager = NonPredictiveLayoutManager(requireContext())
        }
        binding.expiringSubscriptionsRv.apply {
            adapter = expiringAdapter
            layoutManager = NonPredictiveLayoutManager(requireContext())
        }
        binding.inactiveSubscriptionsRv.apply {
            adapter = inactiveAdapter
            layoutManager = NonPredictiveLayoutManager(requireContext())
        }

        binding.manageSubscriptionCarouselRv.apply {
            adapter = carouselAdapter
            CarouselSnapHelper(startAtCenter = false).attachToRecyclerView(this)
        }

        // Swiping is enabled only on the carousel, not on the three lists.
        val itemTouchHelper = ItemTouchHelper(SwipeCallback())
        itemTouchHelper.attachToRecyclerView(binding.manageSubscriptionCarouselRv)

        viewModel.subscriptionInfo.observe(viewLifecycleOwner) { info ->

        }
    }

    override fun onSubscriptionClick(subscriptionId: String?) {
    }

    override fun onTitleClick(url: String?) {
    }

    /**
     * Drag flags of 0 turn off dragging, and only a left swipe is accepted.
     */
    class SwipeCallback : ItemTouchHelper.SimpleCallback(
        0, ItemTouchHelper.LEFT
    ) {
        /**
         * Refuses every reorder, matching the disabled drag.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) = false

        /**
         * On a left swipe, the item view's description is set from the V_M_115 text array.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            when (direction) {
                ItemTouchHelper.LEFT -> {
                    viewHolder.itemView.setFormattedDescription(viewHolder.itemView.context.resources.getTextArray(R.array.V_M_115))
                }
                ItemTouchHelper.RIGHT -> {
                    viewHolder.itemView.setFormattedDescription(viewHolder.itemView.context.resources.getTextArray(R.array.V_M_114))

                }
            }
        }
    }

    /**
     * A vertical, non-reversed linear layout.
     */
    class NonPredictiveLayoutManager(
        context: Context
    ) : LinearLayoutManager(
        context,
        VERTICAL,
        false
    ) {
        /**
         * RecyclerView then animates changes without the pre-layout pass that predicts where items
         * come from and go to.
         */
        override fun supportsPredictiveItemAnimations() = false
    }
}
