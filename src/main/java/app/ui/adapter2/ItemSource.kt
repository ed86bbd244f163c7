package app.ui.adapter2

/** Where a [ListPagerAdapter]'s pages come from, handed to the adapter beside its first list. */
interface ItemSource<T>
