/*
 * Turns secure-delivery list items into request payloads and display text: the extractors collect
 * checked items' partner names or ids in list order, and the date helper formats an item's access
 * date.
 */
package com.zaldetra.global.myuconnect.model.securedeliveryservice

import app.util2.lookupString
import app.locale.resolveLocale

import java.text.SimpleDateFormat
import java.util.Date

fun List<SecureDeliveryListItem>.extractSelectedPartners(): RevokeAuthorizationProviders {
	val list = arrayListOf<String>()
	filter { it.isCheckBoxChecked }.forEach {
		list.add(it.partnerName)
	}
	return RevokeAuthorizationProviders(list)
}

fun List<SecureDeliveryListItem>.extractSelectedPartnersId(): RevokeExVeThirdParty {
	val list = arrayListOf<String>()
	// Checked items with no partner id are dropped here, so the !! below never throws.
	filter { it.isCheckBoxChecked && it.partnerId != null }.forEach {
		list.add(it.partnerId!!)
	}
	return RevokeExVeThirdParty(list)
}

fun SecureDeliveryListItem.convertDateToString(): String {
	// A null accessDate leaves d null, so an empty string is passed on in place of a formatted date.
	val d = accessDate?.let { Date(it.toLong()) }
	val formatter = SimpleDateFormat("dd MMM yyyy", resolveLocale("myuconnect"))
	return lookupString("SD_05", d?.let { formatter.format(it) }.orEmpty())
}
