package app.vehicle.mapping

import com.inetpsa.cd2.vehicleconnection.model.VCBrand
import com.inetpsa.cd2.vehicleconnection.model.VCEnvironment
import com.inetpsa.mmx.foundation.tools.Brand
import com.inetpsa.mmx.foundation.tools.Environment
import com.inetpsa.pims.btconnectivity.utils.AuthentUIBrandUrl

// The mappings in the call form that takes the value as an argument.

fun toVCBrand(brand: Brand?): VCBrand = brand.toVCBrand()

fun toVCEnvironment(environment: Environment?): VCEnvironment? = environment.toVCEnvironment()

fun authentUrlFor(brand: Brand, environment: Environment): AuthentUIBrandUrl? = brand.authentUrlFor(environment)
