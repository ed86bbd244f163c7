// Stand-in for the vendor PIMS SDK (not served by any registry): the values the app uses.
package com.inetpsa.pims.btconnectivity.utils

enum class AuthentUIBrandUrl { PREPROD_CITROEN, PREPROD_DS, PREPROD_OPEL, PREPROD_PEUGEOT, PREPROD_VAUXHALL, PROD_CITROEN, PROD_DS, PROD_OPEL, PROD_PEUGEOT, PROD_VAUXHALL }
