package de.selbevia.broccoli.session;

/**
 * A mutable pair of an exam id and a question id, written to relation_exams when a collection is
 * stored. The constructor order is exam, question. Values are stored as given, without checks.
 */
public class ExamQuestionRelation {
    private String examId;
    private String questionId;

    public ExamQuestionRelation(String examId, String questionId) {
        this.examId = examId;
        this.questionId = questionId;
    }

    public String getExamId() {
        return examId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
