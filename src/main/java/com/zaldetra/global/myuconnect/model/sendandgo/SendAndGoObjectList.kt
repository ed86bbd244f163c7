package com.zaldetra.global.myuconnect.model.sendandgo

/** The saved places of one list (favourites or recent searches) of a vehicle, newest first. */
class SendAndGoObjectList : ArrayList<SendAndGoObject>()
