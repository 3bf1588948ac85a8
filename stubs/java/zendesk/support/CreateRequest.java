// Stands in for the Zendesk Support SDK (zendesk.core / zendesk.support / com.zendesk), which no registry serves here.
package zendesk.support;

import java.util.ArrayList;
import java.util.List;

/** A support request to be sent: subject, description and tags. */
public class CreateRequest {

    private String subject;
    private String description;
    private List<String> tags = new ArrayList<>();

    public CreateRequest() {
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags == null ? new ArrayList<String>() : new ArrayList<>(tags);
    }
}
