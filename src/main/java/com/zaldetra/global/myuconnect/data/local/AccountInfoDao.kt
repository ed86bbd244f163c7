package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `account_info` (AccountInfo rows). Room's code for it is AccountInfoDao_Impl. */
@Dao
abstract class AccountInfoDao {

    @Query("SELECT * FROM account_info WHERE `key` = :key")
    abstract fun getByKey(key: String?): LiveData<AccountInfo?>

    @Query("SELECT * FROM account_info WHERE `key` = :key")
    abstract fun getByKeySync(key: String?): AccountInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: AccountInfo)

    @Query("DELETE FROM account_info WHERE `key` = :key")
    abstract fun delete(key: String?)

    /** The value stored under key, as it changes. */
    fun getValue(key: String): LiveData<String?> = getByKey(key).map { it?.value }

    /** The value stored under key, or null. */
    fun getValueSync(key: String): String? = getByKeySync(key)?.value

    /** Stores value under key, replacing what was there. */
    fun setValue(key: String, value: String) = insert(AccountInfo(key, value))

    /** Removes the value stored under name. */
    fun deleteByName(name: String?) = delete(name)

}
