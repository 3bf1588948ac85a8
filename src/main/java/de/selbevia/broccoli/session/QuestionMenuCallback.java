package de.selbevia.broccoli.session;

/**
 * Callback for the menu actions of a question.
 */
public interface QuestionMenuCallback {

	/**
	 * Is the undo-action enabled?
	 * @return sign
	 */
	boolean isUndoVisible();

	/**
	 * Called when the user uses the undo-action.
	 */
	void onUndoClick();

	/**
	 * Is the possibility to present the lab values enabled?
	 * @return sign
	 */
	boolean isLabValuesVisible();


	/**
	 * Called when the user uses the reveal-action.
	 */
	void onRevealAnswerClick();

	/**
	 * Is the reveal-answer action visible?
	 * @return sign
	 */
	boolean isRevealAnswerVisible();

	/**
	 * Is examMode enabled or disabled
	 * @return the actual exam state
	 */
	boolean isExamModeEnabled();

	/**
	 * Called when the user opens the analysis.
	 */
	void onAnalysisClick();

	/**
	 * Called when the user chooses the fullscreen action.
	 */
	void onFullscreenClick();

	/**
	 * Called when the user chooses to show the lab values.
	 */
	void onLabValuesClick();

}
