package com.lantera.smartphonestation.repository.helper

/**
 * A contact as read from the contacts provider, before it is checked and mapped to a ContactItem.
 */
data class RawContact(
    val id: Long?,
    val name: String?,
    val phoneNumbers: List<RawPhoneNumber>,
    val photoUri: String?
)

/**
 * A phone number row of the contacts provider.
 */
data class RawPhoneNumber(
    val type: Type,
    val number: String
) {
    enum class Type {
        HOME,
        MOBILE,
        WORK,
        OTHER;

        companion object {
            /**
             * Maps ContactsContract.CommonDataKinds.Phone.TYPE_* to a type.
             */
            fun fromProviderType(providerType: Int): Type = when (providerType) {
                android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> HOME
                android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> MOBILE
                android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> WORK
                else -> OTHER
            }
        }
    }
}
