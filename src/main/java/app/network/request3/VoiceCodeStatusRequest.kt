/*
 * Requests the voice code status and relies wholly on GsonApiRequest, with no overrides, to parse
 * the reply into VoiceCodeStatusResponse.
 */
package app.network.request3

import app.endpoint.registry.GsonApiRequest
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeStatusResponse

class VoiceCodeStatusRequest(url: String, listener: Response.Listener<VoiceCodeStatusResponse>, errorListener: Response.ErrorListener) : GsonApiRequest<VoiceCodeStatusResponse>(url, VoiceCodeStatusResponse::class.java, listener, errorListener)
