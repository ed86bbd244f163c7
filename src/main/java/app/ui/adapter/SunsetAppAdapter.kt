/*
 * Shows a fixed list of SunsetAppDetails, one row per app. Each row's icon is loaded from a URL
 * that SunsetParser.buildSunsetUrl builds from the app's logo. Each row's download button reports
 * its app through the onItemClick callback. The list is taken at construction, and the item count
 * follows its size.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.SunsetParser
import app.util2.loadImageWith
import com.zaldetra.global.myuconnect.databinding.ItemSunsetAppListBinding
import com.zaldetra.global.myuconnect.model.SunsetAppDetails
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedImageView

class SunsetAppAdapter(
    private val sunsetApps: List<SunsetAppDetails>,
    private val onItemClick: (SunsetAppDetails) -> Unit
) : RecyclerView.Adapter<SunsetAppAdapter.SunsetAppViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SunsetAppViewHolder {
        return SunsetAppViewHolder(
            ItemSunsetAppListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SunsetAppViewHolder, position: Int) {
        val headunitApp = sunsetApps[position]
        loadImageWith(holder.icon, SunsetParser.buildSunsetUrl(headunitApp.appLogo));
        // The listener is replaced on every bind and captures this position's app, so a recycled
        // holder's button reports the app it now shows.
        holder.downloadButton.setOnClickListener{
            onItemClick(headunitApp)
        }
    }

    override fun getItemCount(): Int {
        return sunsetApps.size
    }

    inner class SunsetAppViewHolder(binding: ItemSunsetAppListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The views are looked up once per holder, and every later bind reuses them.
         */
        val icon : LocalizedImageView = binding.sunsetAppIcon
        val downloadButton : LocalizedButton = binding.sunsetAppDownload
    }
}
