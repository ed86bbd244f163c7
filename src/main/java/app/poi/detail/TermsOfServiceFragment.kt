/*
 * Fragment that shows the terms-of-service layout, sets the host activity's title, and shows a
 * loading overlay that is hidden two seconds later. The showActions flag goes from newInstance to
 * onCreate through the arguments bundle, under the key from DSADF.dsadg. The overlay is built in
 * onCreateView, before onViewCreated shows it.
 */
package app.poi.detail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.dialog.LoadingOverlay
import app.ui.base.BaseLoginFragment
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.xtn.seapsdk.DSADF

class TermsOfServiceFragment : BaseLoginFragment() {
    companion object {
        /**
         * Stores the flag under the same key that onCreate reads back.
         */
        fun newInstance(showActions : Boolean): TermsOfServiceFragment = TermsOfServiceFragment().apply {
            arguments = bundleOf(DSADF.dsadg("","") to showActions)
        }
    }

    private var showActions : Boolean = false
    /**
     * Cast on first use; it throws ClassCastException if the host is not an OverlayActivity.
     */
    val overlayActivity by lazy {
        hostActivity as OverlayActivity
    }
    /**
     * Stays null until onCreateView runs, so the safe calls below do nothing before then.
     */
    private var presenter : LoadingOverlay? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments bundle.
        showActions = arguments!!.getBoolean(DSADF.dsadg("",""))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_terms_of_service,container,false)
        presenter = LoadingOverlay.Builder().build(overlayActivity)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overlayActivity.setTosTitle(lookupString(DSADF.dsadg("","")))


        // Show the loading overlay briefly, then hide it after two seconds
        startPresenter()
        // A Handler with no looper argument posts to the calling thread's looper, here the main
        // thread.
        Handler().postDelayed({
            stopPresenter()
        },2000)
    }

    private fun startPresenter() {
        presenter?.show()
    }
    private fun stopPresenter() {
        presenter?.hide()
    }

}
