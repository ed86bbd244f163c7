package a.c.a.a.d.ecoscore

/** One page of eco coaching tips: its [title] and the [tips] it shows (as EcoTipsPagerAdapter pages them). */
data class EcoNextPageCoachingModel(
    val title: String,
    val tips: List<String>
)
