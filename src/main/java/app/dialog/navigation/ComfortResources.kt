package app.dialog.navigation

/** The app's resource sets as views name them: the attribute sets are [app.dialog.navigation.ComfortStyleables]. */
object ComfortResources {
    val ComfortStyleables = app.dialog.navigation.ComfortStyleables
}
