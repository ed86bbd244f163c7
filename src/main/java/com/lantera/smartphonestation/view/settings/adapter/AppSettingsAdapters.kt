package com.lantera.smartphonestation.view.settings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.databinding.SpsViewItemOnboardingFavoriteAppBinding
import com.lantera.smartphonestation.view.settings.modelview.AppSettingsModelView

/**
 * An app cell of the app settings screens: its icon and name as the phone knows them, checked when
 * it is the favorite; a tap goes to [onClick].
 */
class AppSettingsHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_onboarding_favorite_app, parent, false)
) {
    private val binding = SpsViewItemOnboardingFavoriteAppBinding.bind(itemView)

    fun bind(item: AppSettingsModelView, onClick: (AppSettingsModelView) -> Unit) {
        val packageManager = itemView.context.packageManager
        val appInfo = runCatching { packageManager.getApplicationInfo(item.packageName, 0) }.getOrNull()
        binding.appName.text = appInfo?.let { packageManager.getApplicationLabel(it) } ?: item.packageName
        binding.appIcon.setImageDrawable(appInfo?.let { packageManager.getApplicationIcon(it) })
        binding.appName.isChecked = item.isFavorite
        itemView.setOnClickListener { onClick(item) }
    }
}

/** Apps are the same cell by package name. */
class AppSettingsModelViewDiffUtil : DiffUtil.ItemCallback<AppSettingsModelView>() {
    override fun areItemsTheSame(oldItem: AppSettingsModelView, newItem: AppSettingsModelView): Boolean =
        oldItem.packageName == newItem.packageName

    override fun areContentsTheSame(oldItem: AppSettingsModelView, newItem: AppSettingsModelView): Boolean = oldItem == newItem
}

/** The installed apps of the screen's kind; a tap makes one the favorite ([onFavoriteClick]). */
class FavoriteAppsAdapter(private val onFavoriteClick: (AppSettingsModelView) -> Unit) :
    ListAdapter<AppSettingsModelView, AppSettingsHolder>(AppSettingsModelViewDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppSettingsHolder = AppSettingsHolder(parent)

    override fun onBindViewHolder(holder: AppSettingsHolder, position: Int) = holder.bind(getItem(position), onFavoriteClick)
}

/** The suggested apps the phone doesn't have; a tap opens one's store page ([onDownloadClick]). */
class DownloadableAppsAdapter(private val onDownloadClick: (AppSettingsModelView) -> Unit) :
    ListAdapter<AppSettingsModelView, AppSettingsHolder>(AppSettingsModelViewDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppSettingsHolder = AppSettingsHolder(parent)

    override fun onBindViewHolder(holder: AppSettingsHolder, position: Int) = holder.bind(getItem(position), onDownloadClick)
}
