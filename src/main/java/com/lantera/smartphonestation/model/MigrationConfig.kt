/*
 * Immutable value pairing an authority string, a version number and a MigrationType.
 */
package com.lantera.smartphonestation.model

data class MigrationConfig(
    val authority: String,
    val version: Int,
    val migrationType: MigrationType
)
