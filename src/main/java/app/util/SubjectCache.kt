package app.util

import androidx.lifecycle.LiveData
import app.network.request.ChargeState
import androidx.lifecycle.liveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.collect

/**
 * A generic in-memory cache manager backed by a map of BehaviorSubjects.
 * It's thread-safe for both writes (publish) and reads (observe).
 */
@Suppress("UNCHECKED_CAST")
class SubjectCache<T : Any> {

    /**
     * Stores- Map<id, subject>.
     */
    val subjects: MutableMap<Any, BehaviorSubject<ApiResult<T?>>> = hashMapOf()

    /**
     * Observes the data with the given ID as a Flow.
     * @param id Any Type that is hashable and will be the id
     * @return Flow<ApiResult<T?>>
     */
    fun observeFlow(id: Any): Flow<ApiResult<T?>> =
        subjects.getOrCreateSubject(id).toFlowable(BackpressureStrategy.LATEST).asFlow()

    /**
     * Retrieves an observable for the given ID that will emit the cached value,
     * or an empty initial value if nothing is cached yet.
     * @param id Any Type that is hashable and will be the id
     * @return [Observable] [ApiResult] [T]
     */
    fun observe(id: Any): Observable<ApiResult<T?>> =
        subjects.getOrCreateSubject(id)

    /** [observeLiveData] under the name the schedule screens call. */
    fun subscribe(id: Any): LiveData<ApiResult<T?>> = observeLiveData(id)

    fun observeLiveData(id: Any): LiveData<ApiResult<T?>> {
        val subject = subjects.getOrCreateSubject(id)
        return liveData {
            subject.collect { emit(it) }
        }
    }

    /** Cache the data, wrapped in an [ApiResult].
     *
     * @param id Any. The identifier under which to store 'data'
     * @param data T. The payload to cache in-memory. */
    fun publish(id: Any, data: T) {
        subjects.getOrCreateSubject(id, hasInitialValue = false)
            .onNext(ObjectUtils.wrap(data))
    }

    /**
     * Closes all the subscription streams and dumps the cache
     */
    fun close() {
        synchronized(subjects) {
            subjects.forEach { it.value.onComplete() }
            subjects.clear()  // Removes the references
        }
    }

    companion object  CacheRegistry {
        /** Registry of all existing caches. */
        val allCaches = mutableListOf<SubjectCache<*>>()

        inline fun <reified T : Any> obtain(): SubjectCache<T> =
            allCaches.find { it is SubjectCache<*> } as? SubjectCache<T> ?: // Early exit; no locks
                synchronized(allCaches) { // slow path; take exclusive access
                    (allCaches.find { it is SubjectCache<*> } as? SubjectCache<T>)  // check again after locking in case we
                        ?: SubjectCache<T>().also { allCaches += it }               // missed a perfectly cached instance in another thread
                }

        fun clearAll() = synchronized(allCaches) { allCaches.forEach { it.close() } }

        /** The cache the repositories publish the services' status to (VehicleRepository.createHolder()). */
        fun getInstance(): SubjectCache<ChargeState.ServiceStatusType> = obtain()

        fun instance(): SubjectCache<ChargeState.ServiceStatusType> = obtain()

        @get:JvmName("statusCache")
        val instance: SubjectCache<ChargeState.ServiceStatusType>
            get() = obtain()

        private fun <T : Any> MutableMap<Any, BehaviorSubject<ApiResult<T?>>>.getOrCreateSubject(
            id: Any,
            hasInitialValue: Boolean = true
        ): BehaviorSubject<ApiResult<T?>> =
            get(id) ?: // Early exit; no lock
                synchronized(this) { // Slow path: Take exclusive lock
                    get(id) // check again after locking in case we missed a perfectly cached instance in another thread
                        ?: (if (hasInitialValue) BehaviorSubject.createDefault(ApiResult<T?>(null)) else BehaviorSubject.create())
                            .also { put(id, it) }
                }
    }
}
