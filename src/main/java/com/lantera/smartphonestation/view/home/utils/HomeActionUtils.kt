package com.lantera.smartphonestation.view.home.utils

/**
 * Paging of the home buttons when the home shows several pages.
 */
object HomeActionUtils {

    /**
     * Buttons on one page: two rows of two.
     */
    const val ACTIONS_PER_PAGE = 4

    /**
     * The number (from 1) of the page that shows the action at [actionIndex]; for the last
     * action's index, the number of pages (at least 1).
     */
    fun getActionPagerPageNumber(actionIndex: Int): Int = actionIndex.coerceAtLeast(0) / ACTIONS_PER_PAGE + 1
}
