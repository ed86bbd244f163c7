package app.poi.detail

import android.app.Notification
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R

/**
 * A fragment representing a list of Items.
 *
 * Activities containing this fragment MUST implement the [NotificationSelectionListener]
 * interface.
 */
class NotificationListFragment : BaseLoginFragment() {

    private var listener: NotificationSelectionListener? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_list, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NotificationSelectionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    interface NotificationSelectionListener {
        fun onNotificationSelected(notification: Notification)
    }

}
