package smartphone.tutorial

data class SmartphoneStationTutorialBundle(val tutorialTile: String, val tutorialPages: List<TutorialPageBundle>) {


	/**
	 * String representation of this class.
	 *
	 * @return <code>[SmartphoneStationTutorialBundle]</code> as <code>String</code>.
	 */
	override fun toString(): String =
		"SmartphoneStationTutorialBundle(tutorialTile=$tutorialTile, tutorialPages=$tutorialPages)"


}
