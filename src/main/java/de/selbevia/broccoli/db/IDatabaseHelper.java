package de.selbevia.broccoli.db;

import androidx.annotation.Nullable;

import de.selbevia.broccoli.collections.CollectionMetaData;
import de.selbevia.broccoli.permissions.License;
import de.selbevia.broccoli.session.Collection;

import java.util.List;

/**
 * Database access for collections, their question results, licenses, meta data and lab-value urls.
 * Methods that take a String id expect a collection id.
 */
public interface IDatabaseHelper {
	/**
	 * Checks if a {@link Collection} is in database.
	 *
	 * @param id the id of the collection
	 * @return true if collection is in database, false if collection is not in database
	 */
	boolean isCollectionInDatabase(String id);

	/**
	 * Delete an array of feedbacks by their ids.
	 *
	 * @param id the ids of the feedbacks to delete
	 * @return number of affected rows
	 */
	int deleteFeedback(List<Integer> id);

	/**
	 * Get the number of questions in the session.
	 *
	 * @param id the id of the collection
	 * @return number of questions
	 */
	int getNumberOfQuestions(String id);

	/**
	 * Insert different question results at once.
	 *
	 * @param questionResults question results to insert
	 */
	void bulkInsertQuestionResults(List<Collection.QuestionResult> questionResults);

	/**
	 * Delete different question results.
	 *
	 * @param questionResults question results to delete
	 */
	void deleteQuestionResults(List<Collection.QuestionResult> questionResults);

	/**
	 * Method for checking if the picture archive was downloaded successfully for this
	 * collection.
	 *
	 * @param id the collections id
	 * @return true if pictures are downloaded otherwise false
	 */
	boolean isPictureDownloadForCollectionComplete(String id);

	/**
	 * Method for setting the download status of the collections pictures to true.
	 *
	 * @param id the collections id
	 */
	void setPicturesForCollectionDownloaded(String id);

	/**
	 * Getter for the number of downloaded collections.
	 *
	 * @return the number of downloaded collections
	 */
	int getDownloadedCollectionCount();

	/**
	 * Insert or update a collection.
	 *
	 * @param collection             the collection to insert
	 * @param sessionQuestionsLoaded holds information about our download status
	 * @return list of processed attachments
	 */
	List<String> insertOrUpdateCollection(Collection collection, int sessionQuestionsLoaded);

	/**
	 * Takes a collection id, like the other single-id methods here.
	 */
	void setSessionQuestionsDownloaded(String id);

	/**
	 * Update modifiedAt for given collection.
	 *
	 * @param id         the collection id
	 * @param modifiedAt iso date string
	 */
	void updateModifiedAt(String id, String modifiedAt);

	/**
	 * Inserts new licenses into the database.
	 *
	 * @param licenses to insert
	 * @param id       the collection id of licenses or null
	 */
	void insertLicenses(List<License> licenses, @Nullable String id);

	/**
	 * Get the licenses from the database.
	 *
	 * @return list of licenses
	 */
	List<License> getLicenses(String key);

	/**
	 * Insert or update a collections meta data.
	 *
	 * @param metaData that should be inserted into the database.
	 */
	void insertOrUpdateCollectionMetaData(CollectionMetaData metaData);

	/**
	 * Inserts or Updates an array of collection meta data.
	 *
	 * @param metaData an array of meta data to insert.
	 */
	void insertOrUpdateCollectionMetaDataList(List<CollectionMetaData> metaData);

	/**
	 * Delete collection meta data that are not in the supplied list.
	 *
	 * @param keep the list of meta data to keep.
	 */
	void deleteMissingCollectionMetaData(List<CollectionMetaData> keep);

	/**
	 * Gets the urls of the downloaded lab-values.
	 *
	 * @return list of downloaded lab-values
	 */
	List<String> getLabValuesUrls();

	/**
	 * Update current position of the collection.
	 *
	 * @param collection updated collection
	 * @return number of affected rows
	 */
	int updateCollectionCurrentPosition(Collection collection);

	/**
	 * Update mode of the collection.
	 *
	 * @param id   collection id
	 * @param mode mode
	 * @return number of affected rows
	 */
	int updateCollectionMode(String id, int mode);
}
