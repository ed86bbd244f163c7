package collections.sync

/**
 * A [MutableMap] wrapper that runs every access to the wrapped map while holding [lock].
 * When no lock object is given, the wrapper itself is used as the lock.
 */
class SynchronizedMap<K, V>(lock: Any? = null, private val del: MutableMap<K, V>) :
    MutableMap<K, V> {

    private val lock: Any = lock ?: this

    constructor() : this(null, mutableMapOf())

    override val size: Int
        get() = synchronized(lock) { del.size }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = synchronized(lock) { del.entries }

    override val keys: MutableSet<K>
        get() = synchronized(lock) { del.keys }

    override val values: MutableCollection<V>
        get() = synchronized(lock) { del.values }

    override fun containsKey(key: K): Boolean = synchronized(lock) { del.containsKey(key) }

    override fun containsValue(value: V): Boolean = synchronized(lock) { del.containsValue(value) }

    override fun get(key: K): V? = synchronized(lock) { del[key] }

    override fun isEmpty(): Boolean = synchronized(lock) { del.isEmpty() }

    override fun clear() = synchronized(lock) { del.clear() }

    override fun put(key: K, value: V): V? = synchronized(lock) { del.put(key, value) }

    override fun putAll(from: Map<out K, V>): Unit = synchronized(lock) { del.putAll(from) }

    override fun remove(key: K): V? = synchronized(lock) { del.remove(key) }

    // Looks up the value and, if it is missing, computes and stores it within the same lock.
    fun safeComputeIfAbsent(key: K, defaultValue: (K) -> V): V =
        synchronized(lock) { del[key] ?: defaultValue(key).also { del[key] = it } }

    fun <R> withDelegate(f: MutableMap<K, V>.() -> R): R = synchronized(lock) { f(del) }
}
