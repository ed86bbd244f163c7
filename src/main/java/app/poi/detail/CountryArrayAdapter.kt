/*
 * Binds a list of localized country names to the platform's one-line list row layout for spinners.
 */
package app.poi.detail

import android.widget.ArrayAdapter
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication

class CountryArrayAdapter(countryList: ArrayList<String>, application: FcaApplication):
	ArrayAdapter<String>(application, R.layout.simple_list_item_1, countryList)
