/*
 * Holds one session question's data and builds the ordered list of view items a screen shows for
 * it. createItemList reads the fields set through the setters, chooses which items to include, and
 * stores the result in itemList. getAnswerPositionForId and getPositionOfItem then search that
 * same list, so both report -1 until createItemList has run. While building answer items it also
 * records the correct answer's id, and it writes the question and collection ids onto the exam
 * info model before wrapping it.
 */
package de.selbevia.broccoli.session.models;

import de.selbevia.broccoli.session.viewmodels.AnswerItem;
import de.selbevia.broccoli.session.viewmodels.AssociativeModeItem;
import de.selbevia.broccoli.session.viewmodels.CarouselItem;
import de.selbevia.broccoli.session.viewmodels.CaseItem;
import de.selbevia.broccoli.session.viewmodels.ExamInfoItem;
import de.selbevia.broccoli.session.viewmodels.HintItem;
import de.selbevia.broccoli.session.viewmodels.Item;
import de.selbevia.broccoli.session.viewmodels.OutdatedItem;
import de.selbevia.broccoli.session.viewmodels.QuestionItem;
import de.selbevia.broccoli.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionModel {
	
	private String questionId;
	private String questionText;
	private List<AnswerModel> answerModelList;
	private List<String> sequence;
	private String correctAnswerId;
	private int numberAnswers;
	private String requiredQuestionId;
	private boolean hasQuestionCaseHighlight;
	private boolean hasQuestionHighlight;
	private boolean hasReferencedAnswers;
	private String questionCaseId;
	private String questionCaseText;
	private String userAnswerId;
	private String hint;
	private boolean isHintNonsense;
	private String labValues;
	private ExamInfoModel examInfoModel;
	private boolean associativeModeEnabled;
	private String permissionTarget;
	private String collectionId;
	private boolean hasGivenUp;
	private boolean isOutdated;
	private int collectionMode;
	
	/**
	 * Last list built by createItemList; the indices returned by the position lookups refer to it
	 * and no longer apply once it is rebuilt with different settings.
	 */
	private List<Item> itemList;
	
	/**
	 * Starts empty rather than null so the size check in createItemList works before
	 * setCarouselUrls is called.
	 */
	private List<String> carouselUrls = new ArrayList<>();
	
	public List<Item> createItemList(boolean switchMode) {
		
		// A fresh list on every call, so repeated calls never duplicate items.
		itemList = new ArrayList<>();
		
		if (isOutdated())
			itemList.add(new OutdatedItem());
		if (getQuestionCaseId() != null)
			itemList.add(new CaseItem(this));
		// Item order is fixed: outdated notice, case, question, carousel, hint, then answers or
		// the associative placeholder, then exam info. For example, with a case and no outdated
		// flag, carousel or hint, the first answer sits at position 2.
		itemList.add(new QuestionItem(this));
		if (getCarouselUrls().size() > 0)
			itemList.add(new CarouselItem(this));
		
		// Hints are left out in exam mode even when one is set.
		if (!isExamMode()&&getHint() != null) {
			itemList.add(new HintItem(this));
		}
		
		// Associative mode replaces all answer items with one placeholder unless switchMode is
		// true. answerModelList must be set whenever the else branch runs, since the loop iterates
		// it directly.
		if (isAssociativeModeEnabled() && !switchMode) {
			itemList.add(new AssociativeModeItem());
		} else {
			for (AnswerModel answerModel : answerModelList) {
				AnswerItem answerItem = new AnswerItem(this, answerModel);
				itemList.add(answerItem);
				
				// If several answers are marked correct, the last one in the list ends up in
				// correctAnswerId. In the associative branch this call leaves correctAnswerId
				// unchanged.
				if (answerModel.isCorrectAnswer()) {
					setCorrectAnswerId(answerModel.getAnswerId());
				}
			}
		}
		
		if (!isExamMode()) {
			ExamInfoModel examInfoModel = getExamInfoModel();
			if (examInfoModel != null) {
				// The getter returns the field itself, so these ids are written into the object
				// this question holds.
				examInfoModel.setQuestionId(getQuestionId());
				examInfoModel.setCollectionId(getCollectionId());
				itemList.add(new ExamInfoItem(this));
			}
		}
		
		return itemList;
	}
	
	
	/**
	 * @return correct position in list, if in list; -1 if not in list
	 */
	public int getAnswerPositionForId(String answerId) {
		int correctPosition = -1;
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				Item item = itemList.get(i);
				// Matching ignores case and considers only AnswerItem entries; a null answerId
				// never matches.
				if (item != null&&item instanceof AnswerItem&&((AnswerItem)item).getAnswerId()
						.equalsIgnoreCase(answerId)) {
					
					correctPosition = i;
					break;
				}
			}
		}
		return correctPosition;
	}
	
	public List<String> getCarouselUrls() {
		return carouselUrls;
	}
	
	public String getCollectionId() {
		return collectionId;
	}
	
	public String getCorrectAnswerId() {
		return correctAnswerId;
	}
	
	public ExamInfoModel getExamInfoModel() {
		return examInfoModel;
	}
	
	public String getHint() {
		return hint;
	}
	
	public String getLabValues() {
		return labValues;
	}
	
	public int getNumberAnswers() {
		return numberAnswers;
	}
	
	public String getPermissionTarget() {
		return permissionTarget;
	}
	
	/**
	 * @return position in list; -1, if unable to find item in list
	 */
	@SuppressWarnings("SameParameterValue")
	public <T> int getPositionOfItem(Class<T> type) {
		int position = -1;
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				Item item = itemList.get(i);
				// isInstance also matches subclasses of type, and the first match wins.
				if (item != null&&type.isInstance(item)) {
					position = i;
					break;
				}
			}
		}
		return position;
	}
	
	public String getQuestionCaseId() {
		return questionCaseId;
	}
	
	public String getQuestionCaseText() {
		return questionCaseText;
	}
	
	public String getQuestionId() {
		return questionId;
	}
	
	public String getQuestionText() {
		return questionText;
	}
	
	public String getRequiredQuestionId() {
		return requiredQuestionId;
	}
	
	public List<String> getSequence() {
		return sequence;
	}
	
	public String getUserAnswerId() {
		return userAnswerId;
	}
	
	public boolean hasGivenUp() {
		return hasGivenUp;
	}
	
	/**
	 * Returns the same value as isHasQuestionHighlight.
	 */
	public boolean hasHighLight() {
		return hasQuestionHighlight;
	}
	
	public boolean hasHint() {
		// Uses the same null test that createItemList applies before adding a HintItem.
		return hint != null;
	}
	
	public boolean hasLabValues() {
		return labValues != null;
	}
	
	public boolean isAssociativeModeEnabled() {
		return associativeModeEnabled;
	}
	
	public boolean isExamMode() {
		// Exam mode is derived from collectionMode through Utils.checkMode with the value 1 rather
		// than stored as a flag.
		return Utils.checkMode(collectionMode, 1);
	}
	
	public boolean isHasQuestionCaseHighlight() {
		return hasQuestionCaseHighlight;
	}
	
	public boolean isHasQuestionHighlight() {
		return hasQuestionHighlight;
	}
	
	public boolean isHasReferencedAnswers() {
		return hasReferencedAnswers;
	}
	
	public boolean isHintNonsense() {
		return isHintNonsense;
	}
	
	public boolean isOutdated() {
		return isOutdated;
	}
	
	public boolean isQuestionDone() {
		// A question counts as done when the user either gave up or has an answer id recorded.
		return hasGivenUp||userAnswerId != null;
	}
	
	public void setAnswerModelList(List<AnswerModel> answerModelList) {
		this.answerModelList = answerModelList;
	}
	
	public void setAssociativeModeEnabled(boolean associativeModeEnabled) {
		this.associativeModeEnabled = associativeModeEnabled;
	}
	
	public void setCarouselUrls(List<String> carouselUrls) {
		this.carouselUrls = carouselUrls;
	}
	
	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}
	
	public void setCollectionMode(int collectionMode) {
		this.collectionMode = collectionMode;
	}
	
	public void setCorrectAnswerId(String correctAnswerId) {
		this.correctAnswerId = correctAnswerId;
	}
	
	public void setExamInfoModel(ExamInfoModel examInfoModel) {
		this.examInfoModel = examInfoModel;
	}
	
	public void setHasGivenUp(boolean hasGivenUp) {
		this.hasGivenUp = hasGivenUp;
	}
	
	public void setHasQuestionCaseHighlight(boolean hasQuestionCaseHighlight) {
		this.hasQuestionCaseHighlight = hasQuestionCaseHighlight;
	}
	
	public void setHasQuestionHighlight(boolean hasQuestionHighlight) {
		this.hasQuestionHighlight = hasQuestionHighlight;
	}
	
	public void setHasReferencedAnswers(boolean hasReferencedAnswers) {
		this.hasReferencedAnswers = hasReferencedAnswers;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public void setHintNonsense(boolean hintNonsense) {
		isHintNonsense = hintNonsense;
	}
	
	public void setLabValues(String labValues) {
		this.labValues = labValues;
	}
	
	public void setNumberAnswers(int numberAnswers) {
		this.numberAnswers = numberAnswers;
	}
	
	public void setOutdated(boolean outdated) {
		isOutdated = outdated;
	}
	
	public void setPermissionTarget(String permissionTarget) {
		this.permissionTarget = permissionTarget;
	}
	
	public void setQuestionCaseId(String questionCaseId) {
		this.questionCaseId = questionCaseId;
	}
	
	public void setQuestionCaseText(String questionCaseText) {
		this.questionCaseText = questionCaseText;
	}
	
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
	
	public void setRequiredQuestionId(String requiredQuestionId) {
		this.requiredQuestionId = requiredQuestionId;
	}
	
	public void setSequence(List<String> sequence) {
		this.sequence = sequence;
	}
	
	public void setUserAnswerId(String userAnswerId) {
		this.userAnswerId = userAnswerId;
	}
	
}
