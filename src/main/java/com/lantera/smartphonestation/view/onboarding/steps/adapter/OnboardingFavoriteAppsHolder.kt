package com.lantera.smartphonestation.view.onboarding.steps.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.databinding.SpsViewItemOnboardingFavoriteAppBinding
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteAppModelView

/**
 * An app of the onboarding's favorite-app grid: its icon and name as the phone knows them, checked
 * when it is the chosen one; a tap goes to the listener.
 */
class OnboardingFavoriteAppsHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_onboarding_favorite_app, parent, false)
) {
    private val binding = SpsViewItemOnboardingFavoriteAppBinding.bind(itemView)

    fun bind(item: FavoriteAppModelView, listener: OnboardingFavoriteAppsAdapter.IOnboardingFavoriteAppsAdapter) {
        val packageManager = itemView.context.packageManager
        val appInfo = runCatching { packageManager.getApplicationInfo(item.packageName, 0) }.getOrNull()
        binding.appName.text = appInfo?.let { packageManager.getApplicationLabel(it) } ?: item.packageName
        binding.appIcon.setImageDrawable(appInfo?.let { packageManager.getApplicationIcon(it) })
        binding.appName.isChecked = item.isSelected
        itemView.setOnClickListener { listener.onItemClicked(item) }
    }
}
