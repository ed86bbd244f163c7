package com.lantera.smartphonestation.view.tutorial.adapter

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.adapter.TutorialPagesAdapter

/**
 * The pages of the tutorial on the home screen's buttons.
 */
class HomeButtonTutorialAdapter : TutorialPagesAdapter(R.array.sps_home_button_tutorial_pages)
