// Stands in for the Zendesk Support SDK (zendesk.core / zendesk.support / com.zendesk), which no registry serves here.
package zendesk.support;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/** A support request the service has taken, as it answers with it. */
public class Request {

    private final String id;
    private final String subject;
    private final String description;
    private final List<String> tags;
    private final String requesterName;
    private final String requesterEmail;
    private final Date createdAt;

    Request(String id, String subject, String description, List<String> tags, String requesterName,
            String requesterEmail, Date createdAt) {
        this.id = id;
        this.subject = subject;
        this.description = description;
        this.tags = Collections.unmodifiableList(tags);
        this.requesterName = requesterName;
        this.requesterEmail = requesterEmail;
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public String getRequesterEmail() {
        return requesterEmail;
    }

    public Date getCreatedAt() {
        return new Date(createdAt.getTime());
    }
}
