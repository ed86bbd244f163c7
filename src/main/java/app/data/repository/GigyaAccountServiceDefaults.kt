package app.data.repository

import com.xtn.seapsdk.DSADF

/** The auth token of [idpName] with the default client id, as GigyaAccountService.DefaultImpls fills it in. */
suspend fun GigyaAccountService.getAuthToken(idpName: String): ApiResult<String>? = getAuthToken(idpName, DSADF.dsadg("", ""))
