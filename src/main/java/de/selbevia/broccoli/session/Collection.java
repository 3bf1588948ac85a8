/*
 * Gson-mapped model of a collection: it extends CollectionMetaData with the user's results per
 * question and the question content. QuestionResult keeps its answer, collection and question
 * references as small nested objects holding only an id. Its setters create these wrappers when
 * needed, and its getters return null when a wrapper is absent. Question nests the answers, hint,
 * exam, case and images; Answer nests explanations, learning card references and image resources,
 * each with size lists. @SerializedName maps snake_case JSON keys, and fields without it are
 * matched by their Java name.
 */
package de.selbevia.broccoli.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.selbevia.broccoli.collections.CollectionMetaData;

import java.util.List;

public class Collection extends CollectionMetaData {
    /**
     * Maps the JSON key question_results; questions needs no annotation because its field name
     * matches the key. Either list stays null when its key is missing.
     */
    @SerializedName("question_results")
    private List<QuestionResult> questionResults;
    private List<Question> questions;

    /**
     * The list itself is returned, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<Collection.QuestionResult> getQuestionResults() {
        return questionResults;
    }

    public List<Collection.Question> getQuestions() {
        return questions;
    }

    public void setQuestionResults(List<QuestionResult> questionResults) {
        this.questionResults = questionResults;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    /**
     * The user's outcome on one question of one collection: correctness, giving up, time spent and
     * which aids were used.
     */
    public static class QuestionResult {
        /**
         * The answer, collection and question references are objects with a single id, as in
         * "question": {"id": "q1"}; outside code reaches them only through the String getters and
         * setters below.
         */
        private Id answer;
        private Id collection;
        private String id;
        private Id question;
        @SerializedName("has_given_up")
        private boolean hasGivenUp;
        /**
         * Plain int that stays 0 when time_spent is missing; no unit is applied here.
         */
        @SerializedName("time_spent")
        private int timeSpent;
        @SerializedName("used_case_highlight")
        private boolean usedCaseHighlight;
        @SerializedName("used_highlight")
        private boolean usedHighlight;
        @SerializedName("used_hint_as_help")
        private boolean usedHintAsHelp;
        @SerializedName("used_hint_as_nonsense")
        private boolean usedHintAsNonsense;
        /**
         * Kept as the raw string from JSON; nothing here parses it.
         */
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("was_answer_correct")
        private boolean wasAnswerCorrect;

        /**
         * Creates the wrapper on first use, so it works on a result where Gson left answer null;
         * passing null still creates a wrapper whose id is null.
         */
        public void setAnswerId(String answerId) {
            if (answer == null) {
                answer = new Id();
            }

            answer.setId(answerId);
        }

        /**
         * Same lazy wrapper creation as setAnswerId, for the collection reference.
         */
        public void setCollectionId(String collectionId) {
            if (collection == null) {
                collection = new Id();
            }

            collection.setId(collectionId);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Same lazy wrapper creation, for the question reference.
         */
        public void setQuestionId(String questionId) {
            if (question == null) {
                question = new Id();
            }

            question.setId(questionId);
        }

        public int getTimeSpent() {
            return timeSpent;
        }

        public void setTimeSpent(int timeSpent) {
            this.timeSpent = timeSpent;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setWasAnswerCorrect(boolean wasAnswerCorrect) {
            this.wasAnswerCorrect = wasAnswerCorrect;
        }

        public void setHasGivenUp(boolean hasGivenUp) {
            this.hasGivenUp = hasGivenUp;
        }

        public void setUsedHighlight(boolean usedHighlight) {
            this.usedHighlight = usedHighlight;
        }

        public void setUsedHintAsNonsense(boolean usedHintAsNonsense) {
            this.usedHintAsNonsense = usedHintAsNonsense;
        }

        public void setUsedHintAsHelp(boolean usedHintAsHelp) {
            this.usedHintAsHelp = usedHintAsHelp;
        }

        public void setUsedCaseHighlight(boolean usedCaseHighlight) {
            this.usedCaseHighlight = usedCaseHighlight;
        }

        /**
         * These boolean accessors have no is or get prefix; Gson reads the fields, so the method
         * names do not affect the JSON.
         */
        public boolean wasAnswerCorrect() {
            return wasAnswerCorrect;
        }

        public boolean hasGivenUp() {
            return hasGivenUp;
        }

        public boolean usedHighlight() {
            return usedHighlight;
        }

        public boolean usedHintAsNonsense() {
            return usedHintAsNonsense;
        }

        public boolean usedHintAsHelp() {
            return usedHintAsHelp;
        }

        public boolean usedCaseHighlight() {
            return usedCaseHighlight;
        }

        /**
         * Returns null both when the wrapper is missing and when its id is null, and callers
         * cannot tell the two cases apart.
         */
        public String getAnswerId() {
            if (answer == null) {
                return null;
            } else {
                return answer.getId();
            }
        }

        public String getCollectionId() {
            if (collection == null) {
                return null;
            } else {
                return collection.getId();
            }
        }

        public String getQuestionId() {
            if (question == null) {
                return null;
            } else {
                return question.getId();
            }
        }

        /**
         * Wrapper shared by the answer, collection and question references; it matches a JSON
         * object holding only an id key.
         */
        public static class Id {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * One question as delivered in the collection JSON, with its text, answers, hint, exam, case,
     * images and flags.
     */
    public static class Question {
        private List<Answer> answers;
        private Exam exam;
        private Hint hint;
        private String id;
        private String question;
        private String subject;
        @SerializedName("is_outdated")
        private boolean isOutdated;
        /**
         * The JSON key are_answers_referenced is read into hasReferencedAnswers, whose getter is
         * isHasReferencedAnswers.
         */
        @SerializedName("are_answers_referenced")
        private boolean hasReferencedAnswers;
        /**
         * Stays 0 when difficulty_index is missing from the JSON.
         */
        @SerializedName("difficulty_index")
        private int difficultyIndex;
        @SerializedName("has_case_highlight")
        private boolean hasCaseHighlight;
        @SerializedName("has_highlight")
        private boolean hasHighlight;
        /**
         * This flag and precedingQuestion below are set separately, so one can be present without
         * the other.
         */
        @SerializedName("preceding_question_required")
        private boolean precedingQuestionRequired;
        /**
         * Holds the string found under the key lab_values_url, not under a key named labValues.
         */
        @SerializedName("lab_values_url")
        private String labValues;
        @SerializedName("question_case")
        private QuestionCase questionCase;
        @SerializedName("meta_information")
        private String metaInformation;
        @SerializedName("permission_target")
        private String permissionTarget;
        /**
         * Reuses Answer.ImageResource; the same type is used for images at question, case, answer
         * and explanation level.
         */
        @SerializedName("image_resources")
        private List<Answer.ImageResource> imageResources;
        @SerializedName("preceding_question")
        private PrecedingQuestion precedingQuestion;

        public List<Answer> getAnswers() {
            return answers;
        }

        public int getDifficultyIndex() {
            return difficultyIndex;
        }

        public Exam getExam() {
            return exam;
        }

        public Hint getHint() {
            return hint;
        }

        public String getId() {
            return id;
        }

        public List<Answer.ImageResource> getImageResources() {
            return imageResources;
        }

        public String getLabValues() {
            return labValues;
        }

        public String getMetaInformation() {
            return metaInformation;
        }

        public String getPermissionTarget() {
            return permissionTarget;
        }

        public PrecedingQuestion getPrecedingQuestion() {
            return precedingQuestion;
        }

        public boolean isPrecedingQuestionRequired() {
            return precedingQuestionRequired;
        }

        public String getQuestion() {
            return question;
        }

        public QuestionCase getQuestionCase() {
            return questionCase;
        }

        public String getSubject() {
            return subject;
        }

        /**
         * The getter names put "is" in front of the field name, giving isHasCaseHighlight and
         * isHasHighlight.
         */
        public boolean isHasCaseHighlight() {
            return hasCaseHighlight;
        }

        public boolean isHasHighlight() {
            return hasHighlight;
        }

        public boolean isHasReferencedAnswers() {
            return hasReferencedAnswers;
        }

        public boolean isOutdated() {
            return isOutdated;
        }

        public void setAnswers(List<Answer> answers) {
            this.answers = answers;
        }

        public void setDifficultyIndex(int difficultyIndex) {
            this.difficultyIndex = difficultyIndex;
        }

        public void setExam(Exam exam) {
            this.exam = exam;
        }

        public void setHasCaseHighlight(boolean hasCaseHighlight) {
            this.hasCaseHighlight = hasCaseHighlight;
        }

        public void setHasHighlight(boolean hasHighlight) {
            this.hasHighlight = hasHighlight;
        }

        public void setHasReferencedAnswers(boolean hasReferencedAnswers) {
            this.hasReferencedAnswers = hasReferencedAnswers;
        }

        public void setHint(Hint hint) {
            this.hint = hint;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageResources(List<Answer.ImageResource> imageResources) {
            this.imageResources = imageResources;
        }

        public void setLabValues(String labValues) {
            this.labValues = labValues;
        }

        public void setMetaInformation(String metaInformation) {
            this.metaInformation = metaInformation;
        }

        /**
         * Writes the isOutdated field, which is read by isOutdated().
         */
        public void setOutdated(boolean outdated) {
            isOutdated = outdated;
        }

        public void setPermissionTarget(String permissionTarget) {
            this.permissionTarget = permissionTarget;
        }

        public void setPrecedingQuestion(PrecedingQuestion precedingQuestion) {
            this.precedingQuestion = precedingQuestion;
        }

        public void setPrecedingQuestionRequired(boolean precedingQuestionRequired) {
            this.precedingQuestionRequired = precedingQuestionRequired;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setQuestionCase(QuestionCase questionCase) {
            this.questionCase = questionCase;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        /**
         * Exam details are all kept as strings, month and year included; none are parsed here.
         */
        public static class Exam {
            private String id;
            private String month;
            private String name;
            private String type;
            private String year;

            public String getId() {
                return id;
            }

            public String getMonth() {
                return month;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getYear() {
                return year;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }

        /**
         * One answer option with its text, correctness flag, letter, explanations, learning card
         * reference and images.
         */
        public static class Answer {
            private String answer;
            private String but;
            /**
             * Maps but_explanation to a second Explanation, kept apart from the main explanation
             * field.
             */
            @SerializedName("but_explanation")
            private Explanation butExplanation;
            private Explanation explanation;
            private String id;
            /**
             * The JSON key is_correct; the matching setter is named setIsCorrect.
             */
            @SerializedName("is_correct")
            private boolean isCorrect;
            /**
             * Stays 0 when rate is missing from the JSON.
             */
            private int rate;
            private String letter;
            private String questionId;
            @SerializedName("learning_card_reference")
            private LearningCardReference learningCardReference;
            @SerializedName("image_resources")
            private List<ImageResource> imageResources;

            public String getAnswer() {
                return answer;
            }

            public String getBut() {
                return but;
            }

            public Explanation getButExplanation() {
                return butExplanation;
            }

            public Explanation getExplanation() {
                return explanation;
            }

            public String getId() {
                return id;
            }

            public boolean isCorrect() {
                return isCorrect;
            }

            public List<ImageResource> getImageResources() {
                return imageResources;
            }

            public LearningCardReference getLearningCardReference() {
                return learningCardReference;
            }

            public String getLetter() {
                return letter;
            }

            public String getQuestionId() {
                return questionId;
            }

            public int getRate() {
                return rate;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setBut(String but) {
                this.but = but;
            }

            public void setExplanation(Explanation explanation) {
                this.explanation = explanation;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsCorrect(boolean correct) {
                isCorrect = correct;
            }

            public void setLearningCardReference(LearningCardReference learningCardReference) {
                this.learningCardReference = learningCardReference;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public void setImageResources(List<ImageResource> imageResources) {
                this.imageResources = imageResources;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }

            /**
             * Explanation text with its own images and snippets; its list setter is named
             * setImageResource, singular, yet it replaces the whole imageResources list.
             */
            public static class Explanation {
                private String id;
                private String but;
                private String explanation;
                @SerializedName("image_resources")
                private List<ImageResource> imageResources;
                /**
                 * Holds Snippet objects, which are declared inside Question.
                 */
                private List<Snippet> snippets;

                public String getBut() {
                    return but;
                }

                public String getExplanation() {
                    return explanation;
                }

                public String getId() {
                    return id;
                }

                public List<ImageResource> getImageResources() {
                    return imageResources;
                }

                public List<Snippet> getSnippets() {
                    return snippets;
                }

                public void setBut(String but) {
                    this.but = but;
                }

                public void setExplanation(String explanation) {
                    this.explanation = explanation;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImageResource(List<ImageResource> imageResources) {
                    this.imageResources = imageResources;
                }
            }

            /**
             * Points to a learning card through learning_card_id, with an optional anchor and a
             * title.
             */
            public static class LearningCardReference {
                private String anchor;
                private String title;

                @SerializedName("learning_card_id")
                private String learningCardId;

                public String getAnchor() {
                    return anchor;
                }

                public String getLearningCardId() {
                    return learningCardId;
                }

                public String getTitle() {
                    return title;
                }

                public void setAnchor(String anchor) {
                    this.anchor = anchor;
                }

                public void setLearningCardId(String learningCardId) {
                    this.learningCardId = learningCardId;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            public static class ImageResource {
                private String copyright;
                private String description;
                private String id;
                private Image image;
                private String title;

                public String getCopyright() {
                    return copyright;
                }

                public String getDescription() {
                    return description;
                }

                public String getId() {
                    return id;
                }

                public Image getImage() {
                    return image;
                }

                public String getTitle() {
                    return title;
                }

                public void setCopyright(String copyright) {
                    this.copyright = copyright;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImage(Image image) {
                    this.image = image;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Each variant (original, overlay, thumbnail) is a list, so each one can offer
                 * several sizes as ImageData entries.
                 */
                public static class Image {
                    private List<ImageData> original;
                    private List<ImageData> overlay;
                    private List<ImageData> thumbnail;

                    public List<ImageData> getOriginal() {
                        return original;
                    }

                    public List<ImageData> getOverlay() {
                        return overlay;
                    }

                    public List<ImageData> getThumbnail() {
                        return thumbnail;
                    }

                    public void setOriginal(List<ImageData> original) {
                        this.original = original;
                    }

                    public void setOverlay(List<ImageData> overlay) {
                        this.overlay = overlay;
                    }

                    public void setThumbnail(List<ImageData> thumbnail) {
                        this.thumbnail = thumbnail;
                    }

                    /**
                     * One size of an image: width and height stay 0 when missing, and source is
                     * the string to load.
                     */
                    public static class ImageData {
                        private int height;
                        private String source;
                        private int width;

                        public int getHeight() {
                            return height;
                        }

                        public String getSource() {
                            return source;
                        }

                        public int getWidth() {
                            return width;
                        }

                        public void setHeight(int height) {
                            this.height = height;
                        }

                        public void setSource(String source) {
                            this.source = source;
                        }

                        public void setWidth(int width) {
                            this.width = width;
                        }
                    }
                }
            }
        }

        /**
         * The JSON key is_nonsense becomes isNonsense, read by isNonsense() and written by
         * setNonsense.
         */
        public static class Hint {
            private String hint;
            private String id;
            @SerializedName("is_nonsense")
            private boolean isNonsense;

            public String getHint() {
                return hint;
            }

            public String getId() {
                return id;
            }

            public boolean isNonsense() {
                return isNonsense;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNonsense(boolean nonsense) {
                isNonsense = nonsense;
            }
        }

        /**
         * Holds only the id of the preceding question; this is a separate type from
         * QuestionResult.Id, though the JSON shape is the same.
         */
        public static class PrecedingQuestion {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Case text shared by questions, with description, story and its own image resources.
         */
        public static class QuestionCase {
            private String description;
            private String id;
            private String story;
            @SerializedName("image_resources")
            private List<Answer.ImageResource> imageResources;

            public String getDescription() {
                return description;
            }

            public String getId() {
                return id;
            }

            public List<Answer.ImageResource> getImageResources() {
                return imageResources;
            }

            public String getStory() {
                return story;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImageResources(List<Answer.ImageResource> imageResources) {
                this.imageResources = imageResources;
            }

            public void setStory(String story) {
                this.story = story;
            }
        }

        /**
         * Snippet has getters only, so its values come solely from deserialization.
         */
        public static class Snippet {
            private String description;
            private List<SnippetDestination> destinations;
            private String etymology;
            private String id;
            private List<String> synonyms;
            private String title;
            private String url;

            public String getDescription() {
                return description;
            }

            public List<SnippetDestination> getDestinations() {
                return destinations;
            }

            public String getEtymology() {
                return etymology;
            }

            public String getId() {
                return id;
            }

            public List<String> getSynonyms() {
                return synonyms;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Parcelable so that destinations can be written to a Parcel, for example inside a Bundle,
         * which the other model classes here cannot.
         */
        public static class SnippetDestination implements Parcelable {
            private String url;
            private String label;

            /**
             * A public no-argument constructor lets Gson and other code build instances without a
             * Parcel.
             */
            public SnippetDestination() {
            }

            public String getLabel() {
                return label;
            }

            public String getUrl() {
                return url;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // url is written first and label second; the Parcel constructor reads them in the
                // same order, and swapping either side would exchange the two values.
                dest.writeString(url);
                dest.writeString(label);
            }

            /**
             * The Parcelable mechanism looks up a public static field named CREATOR to rebuild
             * instances from a Parcel.
             */
            public static final Creator<SnippetDestination> CREATOR = new Creator<SnippetDestination>() {
                @Override
                public SnippetDestination createFromParcel(Parcel in) {
                    return new SnippetDestination(in);
                }

                @Override
                public SnippetDestination[] newArray(int size) {
                    // Returns an array of nulls for the framework to fill.
                    return new SnippetDestination[size];
                }
            };

            /**
             * Reads the strings in the order writeToParcel wrote them; it is protected, so outside
             * code rebuilds instances through CREATOR.
             */
            protected SnippetDestination(Parcel in) {
                url = in.readString();
                label = in.readString();
            }
        }
    }
}
