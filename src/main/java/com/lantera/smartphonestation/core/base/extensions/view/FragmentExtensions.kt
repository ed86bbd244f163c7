/*
 * Fragment transactions of the SDK screens: replace the activity's screen, a fragment's child
 * screen or a fragment by a sibling, and find the screen shown.
 */
package com.lantera.smartphonestation.core.base.extensions.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lantera.smartphonestation.core.R

/** The fragment shown in this manager: its primary navigation fragment or its last visible one. */
fun FragmentManager.getCurrentFragChildFragment(): Fragment? =
    primaryNavigationFragment ?: fragments.lastOrNull { it.isVisible }

/** The screen the activity shows. */
fun FragmentActivity.getCurrentFragment(): Fragment? = supportFragmentManager.getCurrentFragChildFragment()

private fun FragmentManager.replaceIn(
    containerId: Int,
    fragment: Fragment,
    tag: String?,
    addToBackStack: Boolean,
    withAnimation: Boolean,
    allowStateLoss: Boolean = false,
) {
    val transaction = beginTransaction().apply {
        if (withAnimation) {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
        }
        replace(containerId, fragment, tag)
        if (addToBackStack) addToBackStack(tag)
        setReorderingAllowed(true)
    }
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}

/**
 * Replaces the activity's screen (the container of the screen shown, else its content); with
 * [allowStateLoss] the transaction is committed even after the activity saved its state.
 */
fun FragmentActivity.replaceFragment(
    fragment: Fragment,
    tag: String? = null,
    addToBackStack: Boolean = false,
    withAnimation: Boolean = false,
    allowStateLoss: Boolean = false,
) {
    val containerId = getCurrentFragment()?.id?.takeIf { it != 0 } ?: android.R.id.content
    supportFragmentManager.replaceIn(containerId, fragment, tag, addToBackStack, withAnimation, allowStateLoss)
}

/** [replaceFragment] with addToBackStack under the name the settings rows give it. */
fun FragmentActivity.replaceFragment(
    fragment: Fragment,
    tag: String?,
    keepHistoryInBackStack: Boolean,
) = replaceFragment(fragment, tag, addToBackStack = keepHistoryInBackStack)

/**
 * Replaces the activity's screen after emptying its back stack when [clearBackStack]; with
 * [saveBackState] the new screen goes on the back stack, so Back returns to the one replaced.
 */
fun FragmentActivity.replaceFragment(
    fragment: Fragment,
    tag: String?,
    saveBackState: Boolean,
    clearBackStack: Boolean,
) {
    if (clearBackStack) {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
    replaceFragment(fragment, tag, addToBackStack = saveBackState)
}

/**
 * Replaces this fragment's child screen: in the container of the child shown, else in the fragment's
 * nestedFragmentContainerView, else in its root view. Called before the view exists (from onCreateView),
 * the child goes into nestedFragmentContainerView: the transaction runs once the view is created and
 * finds the container there.
 */
fun Fragment.replaceFragment(
    fragment: Fragment,
    tag: String? = null,
    addToBackStack: Boolean = false,
    withAnimation: Boolean = false,
) {
    val containerId = childFragmentManager.getCurrentFragChildFragment()?.id?.takeIf { it != 0 }
        ?: view?.let { root -> root.findViewById<View>(R.id.nestedFragmentContainerView)?.id ?: root.id }
        ?: R.id.nestedFragmentContainerView
    childFragmentManager.replaceIn(containerId, fragment, tag, addToBackStack, withAnimation)
}

/** Puts [fragment] in this fragment's place, in the same container. */
fun Fragment.replaceSiblingFragment(
    fragment: Fragment,
    tag: String? = null,
    addToBackStack: Boolean = false,
    withAnimation: Boolean = false,
) {
    parentFragmentManager.replaceIn(id, fragment, tag, addToBackStack, withAnimation)
}

/** [replaceSiblingFragment] with addToBackStack under the name the songs list gives it. */
fun Fragment.replaceSiblingFragment(
    fragment: Fragment,
    tag: String?,
    addToBackstack: Boolean,
) = replaceSiblingFragment(fragment, tag, addToBackStack = addToBackstack, withAnimation = false)

/** Removes the activity's fragment of the given tag. */
fun FragmentActivity.removeFragment(tag: String) {
    supportFragmentManager.findFragmentByTag(tag)?.let { fragment ->
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }
}

