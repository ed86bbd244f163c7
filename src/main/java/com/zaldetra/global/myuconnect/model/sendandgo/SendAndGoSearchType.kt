package com.zaldetra.global.myuconnect.model.sendandgo

/** Whether a saved entry is a chosen place (ITEM) or a search text (QUERY). */
enum class SendAndGoSearchType { ITEM, QUERY }
