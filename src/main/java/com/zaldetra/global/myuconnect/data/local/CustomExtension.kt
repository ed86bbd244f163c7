package com.zaldetra.global.myuconnect.data.local

import java.io.Serializable

/** The extension a notification's data carries for the station screen it opens; it is handed on as it came. */
class CustomExtension : Serializable
