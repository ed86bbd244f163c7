/*
 * Holds one boolean flag, false at start, behind a read-write lock: enable and disable take the
 * write lock, and isEnabled takes the read lock so readers don't block each other.
 */
package app.sync

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

class FlagGuard {

    private val lock = ReentrantReadWriteLock()
    private val readLock: Lock = lock.readLock()
    private val writeLock: Lock = lock.writeLock()
    private var enabled: Boolean = false

    fun enable() {
        writeLock.withLock {
            enabled = true
        }
    }

    fun disable() {
        writeLock.withLock {
            enabled = false
        }
    }

    fun isEnabled(): Boolean {
        return readLock.withLock {
            enabled
        }
    }
}
