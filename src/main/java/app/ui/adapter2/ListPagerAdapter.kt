/*
 * Shows one ViewPager page per item, built by the subclass in createItemView, or a single page
 * from layoutRes while the list is empty. Each page's key object is its own view, which
 * instantiateItem adds to the pager and destroyItem removes. Because getItemPosition returns
 * POSITION_NONE, a notifyDataSetChanged makes the pager rebuild every page. setItems does not
 * notify, so callers must do that after calling it.
 */
package app.ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

abstract class ListPagerAdapter<T> @JvmOverloads constructor( list: MutableList<T>?, val source: ItemSource<T>?,
                                    @LayoutRes private val layoutRes: Int = 0 ): PagerAdapter(){

    /**
     * A null list gets a fresh empty one; otherwise the caller's list is kept and changed in place
     * by setItems.
     */
    val items = list ?: mutableListOf()

    /** The item of the page in front (PageChangeListener follows the swipes). */
    var selectedItem: Any? = items.firstOrNull()

    override fun instantiateItem(group: ViewGroup, position: Int): Any {
        return if( items.isNotEmpty() )
            inflateItem( group, items[position] )
        else
            inflateLayout(group)
    }

    fun inflateLayout(group: ViewGroup): Any{
        val inflater = LayoutInflater.from(group.context)
        val view = inflateView(group, inflater, layoutRes)
        group.addView(view)
        return view
    }

    fun inflateView( group: ViewGroup, inflater: LayoutInflater,
                     @LayoutRes resId: Int ): View{
        return inflater.inflate( resId, group, false )
    }

    abstract fun createItemView( group: ViewGroup, inflater: LayoutInflater, item: T ): View

    fun inflateItem( group: ViewGroup, item: T ): Any{
        val inflater = LayoutInflater.from(group.context)
        val view = createItemView(group, inflater, item)
        group.addView(view)
        return view
    }

    fun setItems( list: List<T>? ){
        items.clear()
        items.addAll( list ?: mutableListOf() )
    }

    // A single page is shown for the fallback layout when there are no items
    override fun getCount(): Int {
        return if( items.isNotEmpty() )
            items.size
        else 1
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This is an identity check, because instantiateItem returns the page view itself as its
        // key.
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem( group: ViewGroup, position: Int, `object`: Any ) {
        // Only ConstraintLayout or LinearLayout pages are removed here; a page of any other view
        // type stays in the group.
        if( `object` is ConstraintLayout ){
            group.removeView(`object`)
        }else if( `object` is LinearLayout ){
            group.removeView(`object`)
        }
    }

    /**
     * This is a member extension, so it can only be called where this adapter is the receiver in
     * scope. offscreenPageLimit takes the page count at call time, so with 4 items every page
     * stays created. pageMargin is derived from paddingEnd, so a paddingEnd of 80 gives a
     * pageMargin of -20.
     */
    fun ViewPager.attachTo(){
        addOnPageChangeListener(PageChangeListener(this@ListPagerAdapter))
        offscreenPageLimit = count
        // Negative margin lets neighbouring pages peek in
        paddingEnd.let { pageMargin = (-0.25f * it).toInt() }
        clipChildren = false
    }
}
