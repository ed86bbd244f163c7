// Stand-in for the vendor PIMS SDK (not served by any registry): the values the app uses.
package com.inetpsa.pims.core.v2.models

enum class DepartmentName { FCA, PSA }
