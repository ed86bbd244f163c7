/*
 * Backs a keypad screen for picking a radio by typing its frequency, or the leading digits of its
 * name, one key at a time. Callers supply the radio list and title key, and the station names and
 * frequencies are built into a dictionary tree. That tree decides which keys the user may press
 * and which typed text is kept. The typed text filters the visible radios, and a separate history
 * of pressed keys turns on the frequency bar once a fixed key sequence appears in it.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.model.dictionary.getNodeAt
import com.lantera.smartphonestation.core.model.dictionary.makeDictionaryTree
import com.lantera.smartphonestation.core.model.frequency.FrequencyFilterAction
import com.lantera.smartphonestation.core.model.frequency.RadioFrequency
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject

/**
 * Its Koin-injected members are resolved lazily, on first use.
 */
class FrequencyChooserViewModel : ViewModel(), SpsKoinComponent {

    /**
     * Indexed by digit, so entry n must be the icon for key n.
     */
    private val actionIcons = arrayOf(
        R.drawable.sps_frequency_filter_button_number_0,
        R.drawable.sps_frequency_filter_button_number_1,
        R.drawable.sps_frequency_filter_button_number_2,
        R.drawable.sps_frequency_filter_button_number_3,
        R.drawable.sps_frequency_filter_button_number_4,
        R.drawable.sps_frequency_filter_button_number_5,
        R.drawable.sps_frequency_filter_button_number_6,
        R.drawable.sps_frequency_filter_button_number_7,
        R.drawable.sps_frequency_filter_button_number_8,
        R.drawable.sps_frequency_filter_button_number_9,
    )

    /**
     * Fixes the order of the twelve keys emitted by actions, whatever the tree allows.
     */
    private val allActions = (1..9).map { FrequencyFilterAction.Number(it) } +
            FrequencyFilterAction.Delete +
            FrequencyFilterAction.Number(0) +
            FrequencyFilterAction.Dot

    private val defaultTitleLabelKey = MutableStateFlow("")
    private val allRadiosList = MutableStateFlow<List<RadioFrequency>>(emptyList())
    private val typedText = MutableStateFlow("")
    /**
     * Uses every frequency string plus each name's leading numeric part, so "88.5 FM" adds "88.5"
     * and a name with no leading digits adds nothing. Eager sharing keeps value current for
     * onAction to read synchronously.
     */
    private val dictionaryTree = allRadiosList.map { radios ->
        makeDictionaryTree(
            radios.map { it.frequencyString }.toSet() + radios.mapNotNull { radio -> radio.name?.let { getNumericPart(it) } }.toSet()
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val selectedRadio = MutableStateFlow<RadioFrequency?>(null)

    /**
     * Empty text matches every radio, since any string starts with "". Selection is marked by
     * equality with the selected radio.
     */
    val selectableRadios = combine(
        allRadiosList,
        typedText,
        selectedRadio
    ) { radios, text, selected ->
        radios
            .filter { it.frequencyString.startsWith(text) || it.name?.let { name -> getNumericPart(name) }?.startsWith(text) == true }
            .map { RadioFrequencyModelView(it, it == selected) }
    }

    val actions = combine(dictionaryTree, typedText) { dt, tt ->
        val nodeAtTypedText = dt.getNodeAt(tt, false)
        // With no node for the typed text, the keys offered fall back to the root level of the
        // tree.
        val childNodes = nodeAtTypedText?.childNodes ?: dt

        (
                childNodes.map {
                    when {
                        // Tree characters other than digits and the dot give no key.
                        it.char.isDigit() -> it.char.digitToIntOrNull()?.let { FrequencyFilterAction.Number(it) }
                        it.char == '.' -> FrequencyFilterAction.Dot
                        else -> null
                    }
                } +
                        (FrequencyFilterAction.Delete.takeIf { tt.isNotEmpty() })
                )
            .filterNotNull()
            .let { availableActions ->
                allActions.map {
                    // Every key is always listed, and enabled says whether the tree allows it now.
                    // Delete is allowed only while text is non-empty.
                    FrequencyFilterActionModelView(
                        icon = when (it) {
                            is FrequencyFilterAction.Number -> actionIcons[it.digit]
                            is FrequencyFilterAction.Dot    -> R.drawable.sps_frequency_filter_button_dot
                            is FrequencyFilterAction.Delete -> R.drawable.sps_frequency_filter_button_arrow
                        },
                        action = it,
                        enabled = it in availableActions
                    )
                }
            }
    }

    val title = combine(defaultTitleLabelKey, typedText) { labelKey, text -> ToolbarTitleModelView(labelKey, text) }

    /**
     * Confirm is enabled exactly when a radio is selected.
     */
    val confirmButtonEnabled = selectedRadio.map { it != null }

    fun setRadiosList(radios: List<RadioFrequency>) {
        allRadiosList.value = radios
    }

    fun setTitleLabel(toolbarLabelKey: String) {
        defaultTitleLabelKey.value = toolbarLabelKey
    }

    fun onRadoPressed(selected: RadioFrequencyModelView?) {
        // Acts as a toggle: pressing the selected radio again clears it, and passing null always
        // clears.
        selectedRadio.update { prev ->
            if (prev == selected?.radio)
                null
            else
                selected?.radio
        }
    }

    fun onAction(action: FrequencyFilterAction) {
        typedText.update { text ->
            val newText = when (action) {
                is FrequencyFilterAction.Number -> text + action.digit
                is FrequencyFilterAction.Dot    -> text + "."
                is FrequencyFilterAction.Delete -> text.dropLast(1)
            }
            // A key is kept only if the tree has a node for the new text, so text always stays a
            // prefix the tree knows. With radios "98.1" and "101.5", typing "9" then "5" leaves
            // "9". Delete always applies, and on empty text it leaves "".
            if (action is FrequencyFilterAction.Delete || dictionaryTree.value.getNodeAt(newText, false) != null) {
                newText
            } else {
                text
            }
        }
    }

    // Cheat code stuff
    companion object {
        const val SECRET_CODE_FREQUENCY_BAR = ".9173."
    }

    private val context: Context by inject()
    private val repository: IRadioTunerRepository by inject()
    /**
     * Kept apart from typedText, so rejected keys still count toward the sequence.
     */
    private val typeHistory = MutableStateFlow<List<FrequencyFilterAction>>(emptyList())
    /**
     * Held so the collector can stop itself after the first match.
     */
    private var cheatCodeCheckJob: Job? = null

    init {
        cheatCodeCheckJob = typeHistory
            .map { history ->
                history.joinToString(separator = "", prefix = "", postfix = "") {
                    // Delete adds nothing to the joined string and does not remove the key before
                    // it.
                    when (it) {
                        is FrequencyFilterAction.Number -> it.digit.toString()
                        is FrequencyFilterAction.Dot    -> "."
                        is FrequencyFilterAction.Delete -> ""
                    }
                }
            }
            .filter { it.contains(SECRET_CODE_FREQUENCY_BAR) }
            .onEach {
                repository.setFrequencyBarEnabled(true)
                Toast.makeText(context, "FREQUENCY SEEK ENABLED", Toast.LENGTH_SHORT).show()
                // Cancelling here makes the unlock happen at most once per ViewModel. The starting
                // empty history never matches, so the job is stored before this runs.
                cheatCodeCheckJob?.cancel()
                cheatCodeCheckJob = null
            }.launchIn(viewModelScope)
    }

    /**
     * Each call appends and then trims to the last seven keys: with seven keys stored, an eighth
     * drops the oldest.
     */
    fun onActionOverlay(action: FrequencyFilterAction) {
        // Only the most recent actions are kept
        typeHistory.update { (it + action).drop((it.size - 6).coerceAtLeast(0)) }
    }

    /**
     * Returns the leading run of digits and dots, so "101.5 Radio" gives "101.5". Input that
     * starts with anything else gives null.
     */
    fun getNumericPart(input: String): String? {
        val regex = Regex("^[0-9\\.]+")
        val match = regex.find(input)
        return match?.value
    }
}
