/*
 * Holds one explanation text with its own id and the id of the answer it belongs to, plus an
 * ordered list of snippets that addSnippet appends to.
 */
package de.selbevia.broccoli.session.models;

import java.util.ArrayList;
import java.util.List;

public class ExplanationModel {

    private String explanationId;
    private String explanation;
    private String answerId;
    /**
     * Never null: starts empty, and getSnippets returns this same list, so changes a caller makes
     * to it show up here.
     */
    private List<SnippetModel> snippets = new ArrayList<>();

    public ExplanationModel() {

    }

    public void addSnippet(SnippetModel snippet) {
        snippets.add( snippet);
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getExplanationId() {
        return explanationId;
    }

    public List<SnippetModel> getSnippets() {
        return snippets;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setExplanationId(String explanationId) {
        this.explanationId = explanationId;
    }
}
