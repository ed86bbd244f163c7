// Stand-in for the vendor PIMS core SDK (not served by any registry): the components' shared setting of which department (PSA or FCA) the app belongs to.
package com.inetpsa.pims.core.v2.models

object ComponentConfiguration {
    @Volatile
    private var departmentName: DepartmentName? = null

    fun setDepartmentName(name: DepartmentName) {
        departmentName = name
    }
}
