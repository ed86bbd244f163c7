/*
 * Abstract AndroidViewModel base that adds SpsKoinComponent, so every subclass holds the
 * Application and is such a component.
 */
package com.lantera.smartphonestation.core.view.abstracts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent

abstract class ABaseAndroidViewModel(application: Application) : AndroidViewModel(application),
    SpsKoinComponent
