package com.zaldetra.global.myuconnect.model.sendandgo

/** Which list a saved place belongs to: favourites, search history or contacts. */
enum class SendAndGoType { FAVOURITES, HISTORIES, CONTACTS }
