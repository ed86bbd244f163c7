// Stand-in for the vendor PIMS O2X SDK (not served by any registry): the reception kinds a start command may name, matched by [value]. The vendor's list is not available and the app names none, so no kind is known: a start names an invalid reception and is refused, as the command does an unknown one.
package com.inetpsa.pims.o2x.commands

enum class Reception(val value: String)
