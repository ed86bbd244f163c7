package com.lantera.smartphonestation.core.view.loading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Handles the loading state of the application.
 */
class LoadingHandler {
    /**
     * Per-tag show count, so repeated shows with one tag need as many hides; a tag is removed
     * rather than kept at zero.
     */
    private val _loadingTags = mutableMapOf<String, Int>()

    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Indicates if the application is currently loading.
     */
    val isLoading: LiveData<Boolean> = _isLoading

    private val _uiLoadingStateFlow = MutableStateFlow(UILoadingState.UI_LOADED)
    /**
     * The same state as [isLoading], as a flow: loaded until a tag is shown.
     */
    val uiLoadingStateFlow: StateFlow<UILoadingState> = _uiLoadingStateFlow

    private fun updateLoadingState() {
        // postValue allows calls from any thread; loading stays true while any tag is present.
        _isLoading.postValue(_loadingTags.isNotEmpty())
        _uiLoadingStateFlow.value = if (_loadingTags.isNotEmpty()) UILoadingState.UI_LOADING else UILoadingState.UI_LOADED
    }

    /**
     * Shows the loading indicator with a specified tag.
     * @param tag A unique identifier for this loading step.
     */
    fun showLoading(tag: String) {
        synchronized(this) {
            _loadingTags[tag] = (_loadingTags[tag] ?: 0) + 1
            updateLoadingState()
        }
    }

    /**
     * Hides the loading indicator for a specific tag.
     * @param tag The identifier used to show this loading step.
     */
    fun hideLoading(tag: String) {
        synchronized(this) {
            // Hiding a tag never shown, or already cleared, changes no count.
            _loadingTags[tag]?.let {
                if (it == 1) {
                    _loadingTags.remove(tag)
                } else {
                    _loadingTags[tag] = it - 1
                }
            }

            updateLoadingState()
        }
    }

    companion object {
        const val DEFAULT_LOADING_DELAY = 300L
        const val DEFAULT_MIN_LOADING_TIME = 500L
    }
}
