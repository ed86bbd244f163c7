/*
 * Passes results between navigation destinations through saved state handles. A screen writes into
 * the previous back stack entry, and that entry reads its own handle directly or as live data.
 * Each call gives null when there is no entry.
 */
package app.util2

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController

fun <T : Any?> Fragment.setPreviousResult(key : String, value : T){
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key,value)
}
fun <T : Any?> Fragment.getCurrentResult(key : String): T? {
    return findNavController().currentBackStackEntry?.savedStateHandle?.get(key)
}

fun <T : Any?> Fragment.getCurrentResultLiveData(key : String): MutableLiveData<T>? {
    return findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)
}
