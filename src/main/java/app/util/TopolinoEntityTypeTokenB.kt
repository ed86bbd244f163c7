/*
 * Gson type token giving TopolinoEntity as the parse target in loadTopolino.
 */
package app.util

import com.zaldetra.global.myuconnect.model.pims.TopolinoEntity
import com.google.gson.reflect.TypeToken

class TopolinoEntityTypeTokenB : TypeToken<TopolinoEntity>()
