/*
 * Merges several LiveData into one MediatorLiveData. Whenever any source changes, block recomputes
 * the result from the latest values of all the sources. The vararg, array-receiver and zipLiveData
 * forms all end in the Array-taking combineLiveDataArray, and the zip forms cast each array slot
 * back to its own parameter type, in argument order.
 */
package app.util2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Combines the given sources; each change of any source passes the current values of all of them,
 * in the order of the sources, to [block].
 */
@JvmName("combineLiveDataVararg")
fun <T> combineLiveDataArray(vararg sources: LiveData<*>, block: (Array<Any?>) -> T): MediatorLiveData<T> =
    combineLiveDataArray(sources, block)

/**
 * An empty array gives a result that never gets a value. The same LiveData given twice makes
 * addSource throw, since each loop pass registers a new observer lambda for it.
 */
fun <T> combineLiveDataArray(sources: Array<out LiveData<*>>, block: (Array<Any?>) -> T): MediatorLiveData<T> {
    val result = MediatorLiveData<T>()
    for (source in sources) {
        // The mediator observes its sources, and so runs block, only while it has an active
        // observer itself.
        result.addSource(source) {
            // Reads every source, not just the one that changed. A source never set reads as null,
            // so with A at 1 and B unset, block gets [1, null].
            result.value = block(Array(sources.size) { i -> sources[i].value })
        }
    }
    return result
}

@JvmName("combineLiveDataExtension")
fun <T> Array<out LiveData<*>>.combineLiveDataArray(block: (Array<Any?>) -> T): MediatorLiveData<T> =
    combineLiveDataArray(this, block)

/**
 * Unlike a pairwise zip, block runs on each emission of either source, not once per pair. The
 * casts are erased and can't fail here; a wrong type shows only inside block.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, R> zipLiveData2(
    liveData1: LiveData<out A>,
    liveData2: LiveData<out B>,
    block: (A?, B?) -> R
): MediatorLiveData<R> = combineLiveDataArray(arrayOf(liveData1, liveData2)) { v -> block(v[0] as A?, v[1] as B?) }

@JvmName("zipLiveData2With")
fun <A, B, R> LiveData<out A>.zipLiveData2(other: LiveData<out B>, block: (A?, B?) -> R): MediatorLiveData<R> =
    zipLiveData2(this, other, block)

@Suppress("UNCHECKED_CAST")
fun <A, B, C, R> zipLiveData3(
    liveData1: LiveData<out A>,
    liveData2: LiveData<out B>,
    liveData3: LiveData<out C>,
    block: (A?, B?, C?) -> R
): MediatorLiveData<R> =
    combineLiveDataArray(arrayOf(liveData1, liveData2, liveData3)) { v -> block(v[0] as A?, v[1] as B?, v[2] as C?) }

@JvmName("zipLiveData3With")
fun <A, B, C, R> LiveData<out A>.zipLiveData3(
    liveData2: LiveData<out B>,
    liveData3: LiveData<out C>,
    block: (A?, B?, C?) -> R
): MediatorLiveData<R> = zipLiveData3(this, liveData2, liveData3, block)

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, R> zipLiveData4(
    liveData1: LiveData<out A>,
    liveData2: LiveData<out B>,
    liveData3: LiveData<out C>,
    liveData4: LiveData<out D>,
    block: (A?, B?, C?, D?) -> R
): MediatorLiveData<R> = combineLiveDataArray(arrayOf(liveData1, liveData2, liveData3, liveData4)) { v ->
    block(v[0] as A?, v[1] as B?, v[2] as C?, v[3] as D?)
}

@JvmName("zipLiveData4With")
fun <A, B, C, D, R> LiveData<out A>.zipLiveData4(
    liveData2: LiveData<out B>,
    liveData3: LiveData<out C>,
    liveData4: LiveData<out D>,
    block: (A?, B?, C?, D?) -> R
): MediatorLiveData<R> = zipLiveData4(this, liveData2, liveData3, liveData4, block)

/**
 * The six-source form exists only as an extension, and its receiver fills slot 0.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E, F, R> LiveData<out A>.zipLiveData6(
    liveData2: LiveData<out B>,
    liveData3: LiveData<out C>,
    liveData4: LiveData<out D>,
    liveData5: LiveData<out E>,
    liveData6: LiveData<out F>,
    block: (A?, B?, C?, D?, E?, F?) -> R
): MediatorLiveData<R> = combineLiveDataArray(arrayOf(this, liveData2, liveData3, liveData4, liveData5, liveData6)) { v ->
    block(v[0] as A?, v[1] as B?, v[2] as C?, v[3] as D?, v[4] as E?, v[5] as F?)
}
