/*
 * Provides a search field inflated through MaterialSearchBinding. When XML attributes are given,
 * init reads an enabled flag and a hint from the appSearch styleable. It also wires the search
 * button to empty the edit text.
 */
package com.zaldetra.global.myuconnect.view.material

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.dialog.navigation.ComfortStyleables.ComfortSettingsStyleable
import com.zaldetra.global.myuconnect.databinding.MaterialSearchBinding

class AppSearch @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: MaterialSearchBinding

    init {
        val inflater = LayoutInflater.from(getContext())
        binding = MaterialSearchBinding.inflate(inflater,this,false)
        val editText:AppEditText = binding.materialSearchAppEditText
        attrs?.let {
            // The typed array must be recycled after reading. A missing enabled attribute defaults
            // to true, and a missing hint gives null.
            val a = context.obtainStyledAttributes(attrs, ComfortSettingsStyleable.appSearch, 0, 0)
            // index 0: enabled flag, index 1: hint text
            binding.materialSearchTextInputLayout.isEnabled = a.getBoolean(0, true)
            editText.hint = a.getString(1)
            a.recycle()
        }
        // Each click empties the field through clearText.
        binding.materialSearchButton.setOnClickListener {
            clearText(editText,it)
        }
    }

    companion object{
        /**
         * Passing null as the text leaves the field empty.
         */
        fun clearText(text:AppEditText,view: View)
        {
            text.setText(null)
        }
    }
}
