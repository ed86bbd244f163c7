/*
 * Three mutually exclusive screen states: loading, a showroom carrying its URL, or a parameterless
 * alternative.
 */
package com.zaldetra.global.myuconnect.model.iShowroom

sealed class IShowroomState {
    object Loading : IShowroomState()
    data class IShowroom(val url: String) : IShowroomState()
    object MoparYoutube : IShowroomState()
}
