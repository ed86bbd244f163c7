/*
 * Filters feature sections by a search query each time the watched field's text changes, and
 * pushes the result to the owning fragment's adapter. Each keystroke launches a coroutine in the
 * fragment's view lifecycle scope, and assigning it to job cancels the previous search so that
 * only the newest query's list is meant to reach the adapter. Filtering runs on the default
 * dispatcher, and the adapter is updated back on the scope's own dispatcher.
 */
package com.zaldetra.global.myuconnect.fragment.zaltavex

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import app.zaltavex.ui.VehicleFeatureItem
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexVehicleFeatures
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.util.Locale

class SearchTextWatcher(
    private val text: LocalizedEditText?,
    private val fragment: VehiclesFeaturesZaltaVexFragment,
    private val list: List<ZaltaVexVehicleFeatures?>?,
) : TextWatcher {

    // Setting a new search job cancels the previous one
    var job: Job? = null
        set(value) {
            // field is the previous job; cancelling it makes its pending withContext end in
            // cancellation, so it never reaches submitList with a stale list.
            field?.cancel()
            field = value
        }
    override fun afterTextChanged(p0: Editable) {
    }

    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        if (text != null && text.text != null) {
            // launchWhenCreated runs the block only while the view lifecycle is at least CREATED,
            // and the scope is cancelled when the view is destroyed.
            job = fragment.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val newList = mutableListOf<VehicleFeatureItem>()
                // Keeps only videos whose title contains the query, with each section header placed before its matches
                withContext(Dispatchers.Default) {
                    list?.forEach {
                        // Remembers where this section's rows will start: with 3 rows already in
                        // newList, sizeIndex is 2 and the header later goes in at index 3.
                        val sizeIndex = newList.lastIndex
                        val temp = mutableListOf<ZaltaVexVehicleFeatures>()
                        // Matching is a case-insensitive substring test using Locale.ROOT. A null
                        // title never matches, an empty query matches every non-null title, and a
                        // section whose videos list is null adds nothing.
                        it?.videos?.indexOfFirst { str ->
                            val data =  str.videoTitle?.lowercase(Locale.ROOT)
                                ?.contains(text.text.toString().lowercase(Locale.ROOT))
                            data == true
                        }?.let { index ->
                            if (index != -1) temp.add(it)
                            newList.addAll(temp.flatMap { tps ->
                                tps.videos.orEmpty().filter { it.videoTitle?.lowercase(Locale.ROOT)
                                    ?.contains(text.text.toString().lowercase(Locale.ROOT)) == true
                                }.map { pdvId ->
                                    VehicleFeatureItem(video = pdvId)
                                }
                            })
                            if(index != -1){
                                // The header is inserted after the videos were appended, so it
                                // shifts them one place: two matches land at 3 and 4, then the
                                // header at 3 pushes them to 4 and 5.
                                newList.add(sizeIndex + 1, VehicleFeatureItem(true, it.sectionTitle))
                            }
                        }
                    }
                }
                fragment.myAdapter.submitList(newList)
                fragment.myAdapter.notifyDataSetChanged()
            }
        }
    }

}
