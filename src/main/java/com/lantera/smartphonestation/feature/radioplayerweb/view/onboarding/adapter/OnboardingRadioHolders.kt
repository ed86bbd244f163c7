/*
 * Provides the two row holders of the radio onboarding. Both are built from
 * FavoriteStationModelView and both load the cover through loadStationCover. The
 * favourite-stations holder shows the user's choice by checking the name view and sends row taps
 * to its adapter's listener. The sort holder has no tap action; instead it reports ACTION_DOWN on
 * its drag handle so the listener can start a drag.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewItemOnboardingFavoriteStationBinding
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewItemOnboardingSortRadioBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.FavoriteStationModelView

/**
 * Uses the same radio placeholder while loading and when loading fails. The placeholder comes from
 * the cover view's own context.
 */
private fun loadStationCover(cover: ImageView, item: FavoriteStationModelView) {
    val placeholder = Assets.getRadioPlaceholder(cover.context)
    ImageLoader.loadImage(cover, item.cover, placeholder, placeholder)
}

/**
 * A station of the onboarding's choice grid: its cover and name, checked when it is a favorite;
 * a tap goes to the listener.
 */
class OnboardingFavoriteStationsHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_onboarding_favorite_station, parent, false)
) {
    private val binding = SpsViewItemOnboardingFavoriteStationBinding.bind(itemView)

    fun bind(item: FavoriteStationModelView,
             listener: OnboardingFavoriteStationsAdapter.IOnboardingFavoriteStationsAdapter) {
        loadStationCover(binding.cover, item)
        binding.stationName.text = item.name
        // The checked state lives on the name view itself and is set on every bind, so a recycled
        // row shows the new item's isFavorite.
        binding.stationName.isChecked = item.isFavorite
        itemView.setOnClickListener { listener.onItemClicked(item) }
    }
}

/**
 * A favorite station of the onboarding's sort list: its cover and name; touching its handle
 * tells the listener to start dragging the row.
 */
internal class OnboardingSortRadiosHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_onboarding_sort_radio, parent, false)
) {
    private val binding = SpsViewItemOnboardingSortRadioBinding.bind(itemView)

    @SuppressLint("ClickableViewAccessibility")
    fun bind(item: FavoriteStationModelView,
             listener: OnboardingSortRadiosAdapter.IOnboardingSortRadiosAdapter) {
        loadStationCover(binding.cover, item)
        binding.stationName.text = item.name
        // Only ACTION_DOWN calls onHandleClick. Returning false leaves the touch unconsumed.
        binding.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onHandleClick(this)
            false
        }
    }
}
