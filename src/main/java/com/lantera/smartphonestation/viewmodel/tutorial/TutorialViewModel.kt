/*
 * Exposes tutorial entries to the UI as LiveData and maps a tutorial tag back to its action. Each
 * label bundle emission rebuilds the whole list, pairing every orchestrator tutorial action's tag
 * with its label from that bundle.
 */
package com.lantera.smartphonestation.viewmodel.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.getLabel
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.view.tutorial.modelview.TutorialModelView

import org.koin.core.component.inject

import kotlinx.coroutines.launch

class TutorialViewModel : ABaseViewModel() {
    /**
     * Injected orchestrator whose tutorial action list feeds both the displayed entries and the
     * tag lookup.
     */
    private val useCaseOrchestrator: AUseCaseOrchestrator by inject()

    private val _tutorialsListData = MutableLiveData<List<TutorialModelView>>()
    val tutorialsListLiveData: LiveData<List<TutorialModelView>> = _tutorialsListData

    init {
        // Rebuild the tutorial entries whenever a new label bundle is published
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, and each bundle replaces the previous
            // list entirely.
            LabelManager.labelBundleFlow.collect { labelBundle ->
                _tutorialsListData.value = useCaseOrchestrator.tutorialActionList.map { action ->
                    TutorialModelView(
                        label = getLabel(labelBundle, action.labelKey),
                        tag = action.tag
                    )
                }
            }
        }
    }

    /**
     * Returns the first action whose tag matches, or null when none matches or the list is empty.
     */
    fun getTutorialAction(actionTag: String): ACommonAction? {
        useCaseOrchestrator.tutorialActionList.find { it.tag == actionTag }?.let {
            return it
        }
        return null
    }
}
