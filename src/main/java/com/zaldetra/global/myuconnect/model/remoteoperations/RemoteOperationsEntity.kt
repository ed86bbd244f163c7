package com.zaldetra.global.myuconnect.model.remoteoperations

/** The remote-operations file (R.raw.remote_operations): its operations by group, then by operation key. */
data class RemoteOperationsEntity(
    val remoteOperations: HashMap<String, HashMap<String, RemoteOperationEntity?>> = HashMap()
)
