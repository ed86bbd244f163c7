/*
 * Binds one app entry to a list row. The app name fills the title and the container's
 * accessibility description, and a tap on the container passes the entry to the supplied callback.
 * The icon is fetched with Glide behind a placeholder, and an IconLoadListener wrapping this
 * holder decides on each load whether the icon is shown or hidden.
 */
package app.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ItemAlvoToAppsBinding
import com.zaldetra.global.myuconnect.model.alvoto.AlvoToApp
import com.xtn.seapsdk.DSADF

import app.util2.createLottieDrawable as createLoaderDrawable
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription

class AlvoToViewHolder(val binding: ItemAlvoToAppsBinding, private val context: Context, private val onAppClick: (AlvoToApp) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(alvoToApp: AlvoToApp) {
        // The elvis covers both a null appName and a null lookup result, so the title and
        // description always get a string from DSADF.dsadg in those cases.
        val appName = alvoToApp.appName?.lookupString() ?: DSADF.dsadg("", "")
        binding.jtAppTitle.text = appName
        binding.jtAppContainer.run {
            val resource = context.resources
            // Format strings are read through the context passed to the holder, not the row view's
            // own context.
            val descFormats = resource.getTextArray(R.array.V_JTG_005)
            setFormattedDescription(descFormats, appName)
            setOnClickListener {
                onAppClick.invoke(alvoToApp)
            }

        }
        val placeholder = context.createLoaderDrawable(R.raw.lottie_fsloaderv2)
        val iconUrl = "https://content.example/content/dam/app/iap/${alvoToApp.imageUrl}"
        // A null or empty imageUrl skips the request and hides the icon. Nothing in bind shows it
        // again, so a recycled row only gets its icon back through IconLoadListener after a later
        // successful load.
        if (!alvoToApp.imageUrl.isNullOrEmpty()) {
            Glide.with(context).load(Uri.parse(iconUrl)).placeholder(placeholder).listener(IconLoadListener(this@AlvoToViewHolder))
                .into(binding.jtAppIcon)
        } else {
            binding.jtAppIcon.makeGone()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, context: Context, onAppClick: (AlvoToApp) -> Unit): AlvoToViewHolder {
            // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
            return AlvoToViewHolder(ItemAlvoToAppsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                context, onAppClick)
        }
    }
}
