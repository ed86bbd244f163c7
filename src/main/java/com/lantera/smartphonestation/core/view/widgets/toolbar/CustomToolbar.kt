package com.lantera.smartphonestation.core.view.widgets.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.AToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The SDK screens' top bar: three slots (left, center, right), each showing a module, and a
 * listener told the action id of the module pressed.
 */
class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Receives the action id of a pressed module. */
    fun interface ToolbarAction {
        fun onActionPressed(actionId: String)
    }

    @set:JvmName("assignActionListener")
    var actionListener: ToolbarAction? = null

    @set:JvmName("assignLeftModule")
    var leftModule: AToolbarModule? = null
        set(value) {
            field = value
            showModule(LEFT, value, Gravity.START or Gravity.CENTER_VERTICAL)
        }

    @set:JvmName("assignCenterModule")
    var centerModule: AToolbarModule? = null
        set(value) {
            field = value
            showModule(CENTER, value, Gravity.CENTER)
        }

    @set:JvmName("assignRightModule")
    var rightModule: AToolbarModule? = null
        set(value) {
            field = value
            showModule(RIGHT, value, Gravity.END or Gravity.CENTER_VERTICAL)
        }

    private val slotViews = arrayOfNulls<View>(3)

    fun setActionListener(listener: ToolbarAction?) {
        actionListener = listener
    }

    fun setLeftModule(module: AToolbarModule?) {
        leftModule = module
    }

    fun setCenterModule(module: AToolbarModule?) {
        centerModule = module
    }

    fun setRightModule(module: AToolbarModule?) {
        rightModule = module
    }

    /** Shows [title] in the center slot. */
    fun setTitle(title: String) {
        centerModule = TextToolbarModule(title)
    }

    /**
     * Gives the slots the screen left empty the modules of a screen pushed on the SDK's back
     * stack: the back button on the left, the clock on the right. Runs on the main thread.
     */
    suspend fun setUp() = withContext(Dispatchers.Main.immediate) {
        if (leftModule == null) leftModule = BackButtonToolbarModule()
        if (rightModule == null) rightModule = ClockToolbarModule()
    }

    /** [setUp] under the name the contact screens call. */
    suspend fun initToolbarAction() = setUp()

    /** [setUp] under the name the radio screens call. */
    suspend fun observeToolbar() = setUp()

    /** Tells the listener that the module of [actionId] was pressed. */
    fun notifyAction(actionId: String) {
        actionListener?.onActionPressed(actionId)
    }

    private fun showModule(slot: Int, module: AToolbarModule?, gravity: Int) {
        slotViews[slot]?.let { removeView(it) }
        slotViews[slot] = module?.createView(this)?.also { view ->
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity))
            module.onViewCreated(view)
        }
    }

    private companion object {
        const val LEFT = 0
        const val CENTER = 1
        const val RIGHT = 2
    }
}
