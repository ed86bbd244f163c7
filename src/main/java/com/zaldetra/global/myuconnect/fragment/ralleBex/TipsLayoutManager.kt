package com.zaldetra.global.myuconnect.fragment.ralleBex

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TipsLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL,false) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean = true.also{ lp.width = (width * 0.6).toInt() }

    /** Sets every tip card to 60% of the list width,
     *  overriding the width specified in XML
     */
}
