// Stand-in for the app's backend (not the real service): the data and state behind BackendServer.
// It loads the question bank from stubs/backend/questions.json and keeps users, tokens, per-user
// collections, question results and feedback in memory. Every answer is computed from that state.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class BackendStore {

    /** "created_at" of collections, read by the app in Europe/Berlin. */
    static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("Europe/Berlin"));
    /** "modified_at" of collections and the permission dates (RFC 1123 style, English). */
    static final DateTimeFormatter RFC1123 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    /** "updated_at" of question results, as the app writes it. */
    static final DateTimeFormatter RESULT_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss Z", Locale.US).withZone(ZoneOffset.UTC);
    /** Raw values of the GraphQL enum TaxonomyName. */
    static final Set<String> TAXONOMY_NAMES = new TreeSet<>(Arrays.asList("doctorIntlExam", "doctorIntlUsmleExam", "exam",
            "minorSubject", "minorSubjectPreclinic", "nbmeSystem", "organsystem", "studentIntlExam", "symptom", "userExam"));
    private static final Set<String> USER_STAGES = new TreeSet<>(Arrays.asList("PRECLINIC", "CLINIC", "PHYSICIAN"));
    private static final Set<String> FEEDBACK_TYPES = new TreeSet<>(Arrays.asList("positive", "neutral", "negative"));
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int MIN_PASSWORD_LENGTH = 8;

    /** An answer with an error body: {"errors": {"code", "message", "link"}}. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class User {
        final String id, email, firstName, lastName, userStage, examType, examValue;
        final byte[] salt, passwordHash;
        final long createdAt;
        final Map<String, UserCollection> collections = new LinkedHashMap<>();
        final List<JsonObject> feedback = new ArrayList<>();
        /** Licences this stand-in has granted: none, it never grants one. */
        final List<JsonObject> licences = new ArrayList<>();

        User(String id, String email, String firstName, String lastName, String userStage, String examType, String examValue,
             byte[] salt, byte[] passwordHash, long createdAt) {
            this.id = id; this.email = email; this.firstName = firstName; this.lastName = lastName; this.userStage = userStage;
            this.examType = examType; this.examValue = examValue; this.salt = salt; this.passwordHash = passwordHash; this.createdAt = createdAt;
        }
    }

    static final class UserCollection {
        final String id, title;
        final long createdAt;
        final List<String> questionIds;
        /** Results by question id. */
        final Map<String, Result> results = new LinkedHashMap<>();
        long modifiedAt;

        UserCollection(String id, String title, long createdAt, List<String> questionIds) {
            this.id = id; this.title = title; this.createdAt = createdAt; this.questionIds = questionIds; this.modifiedAt = createdAt;
        }
    }

    static final class Result {
        String id, questionId, collectionId, answerId, updatedAt;
        boolean hasGivenUp, usedCaseHighlight, usedHighlight, usedHintAsHelp, usedHintAsNonsense, correct;
        int timeSpent;
        long updatedAtMillis, changedAt;
    }

    private final Path dataDir;
    private final JsonObject taxonomies;
    private final Map<String, JsonObject> questions = new LinkedHashMap<>();
    /** Answer id -> question id, answer id -> is_correct. */
    private final Map<String, String> answerQuestion = new HashMap<>();
    private final Map<String, Boolean> answerCorrect = new HashMap<>();
    /** Learning card id -> title and -> question ids (bank order). */
    private final Map<String, String> learningCardTitles = new HashMap<>();
    private final Map<String, Set<String>> learningCardQuestions = new LinkedHashMap<>();
    private final JsonArray templates;
    private final long bankLoadedAt = System.currentTimeMillis();

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> onceTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long sequence;

    BackendStore(Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        JsonObject bank = JsonParser.parseString(new String(Files.readAllBytes(this.dataDir.resolve("questions.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        taxonomies = bank.has("taxonomies") ? bank.getAsJsonObject("taxonomies") : new JsonObject();
        for (JsonElement e : bank.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String qid = str(q, "id");
            check(qid != null && !questions.containsKey(qid), "question id missing or repeated: " + qid);
            check(q.has("answers") && q.getAsJsonArray("answers").size() > 0, qid + ": needs at least one answer");
            check(!q.has("exam") || str(q.getAsJsonObject("exam"), "name") != null, qid + ": exam needs a name");
            check(!q.has("question_case") || str(q.getAsJsonObject("question_case"), "story") != null, qid + ": case needs a story");
            if (!q.has("permission_target")) q.addProperty("permission_target", "question");
            for (JsonElement a : q.getAsJsonArray("answers")) {
                JsonObject answer = a.getAsJsonObject();
                String aid = str(answer, "id");
                check(aid != null && !answerQuestion.containsKey(aid), qid + ": answer id missing or repeated: " + aid);
                check(answer.has("explanation") && aid.equals(str(answer.getAsJsonObject("explanation"), "id")), aid + ": explanation id must equal the answer id");
                answerQuestion.put(aid, qid);
                answerCorrect.put(aid, answer.has("is_correct") && answer.get("is_correct").getAsBoolean());
                if (answer.has("learning_card_reference")) {
                    JsonObject card = answer.getAsJsonObject("learning_card_reference");
                    learningCardTitles.putIfAbsent(str(card, "learning_card_id"), str(card, "title"));
                    learningCardQuestions.computeIfAbsent(str(card, "learning_card_id"), k -> new LinkedHashSet<>()).add(qid);
                }
            }
            fillImageSizes(q);
            questions.put(qid, q);
        }
        templates = bank.getAsJsonArray("collections");
        for (JsonElement t : templates) {
            for (JsonElement qid : t.getAsJsonObject().getAsJsonArray("questions")) {
                check(questions.containsKey(qid.getAsString()), str(t.getAsJsonObject(), "id") + ": unknown question " + qid);
            }
        }
    }

    Path dataDir() {
        return dataDir;
    }

    // ---------------------------------------------------------------- users and tokens

    /** POST /2.2/authentication/register. */
    synchronized User signUp(JsonObject body) {
        String email = str(body, "email_address"), password = str(body, "password");
        String first = str(body, "first_name"), last = str(body, "last_name");
        String stage = str(body, "userStage"), examType = str(body, "next_exam_type"), examValue = str(body, "next_exam_value");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw new ApiError(400, "BAD_REQUEST", "Please enter a valid e-mail address.");
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) throw new ApiError(400, "BAD_REQUEST", "The password must have at least " + MIN_PASSWORD_LENGTH + " characters.");
        if (first == null || first.isBlank() || last == null || last.isBlank()) throw new ApiError(400, "BAD_REQUEST", "First and last name are required.");
        if (stage != null && !USER_STAGES.contains(stage)) throw new ApiError(400, "BAD_REQUEST", "Unknown user stage: " + stage);
        if (examType != null && !isExamChoice(examType, examValue)) throw new ApiError(400, "BAD_REQUEST", "Unknown exam: " + examType + " / " + examValue);
        String key = email.trim().toLowerCase(Locale.ROOT);
        if (usersByEmail.containsKey(key)) throw new ApiError(422, "EMAIL_ADDRESS_ALREADY_REGISTERED", "The e-mail address " + email.trim() + " is already registered.");
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        long now = System.currentTimeMillis();
        User user = new User("user-" + (++sequence), email.trim(), first.trim(), last.trim(), stage, examType, examValue, salt, hash(password, salt), now);
        long created = now;
        for (JsonElement t : templates) {
            JsonObject template = t.getAsJsonObject();
            List<String> ids = new ArrayList<>();
            template.getAsJsonArray("questions").forEach(q -> ids.add(q.getAsString()));
            // the copies count as made a minute apart, the first one newest, so "created_at" orders them
            user.collections.put(str(template, "id"), new UserCollection(str(template, "id"), str(template, "title"), created, ids));
            created -= 60_000L;
        }
        usersById.put(user.id, user);
        usersByEmail.put(key, user);
        return user;
    }

    private boolean isExamChoice(String type, String value) {
        for (JsonElement taxon : taxonomy("userExam")) {
            JsonObject t = taxon.getAsJsonObject();
            if (!type.equals(str(t, "eid"))) continue;
            if (value == null || isExamDate(value)) return true;
            if (t.has("children")) for (JsonElement c : t.getAsJsonArray("children")) if (value.equals(str(c.getAsJsonObject(), "eid"))) return true;
        }
        return false;
    }

    /** The US sign-up sends its exam month as the app's Date.toString() (e.g. "Sun Jun 01 00:00:00 UTC 2025"). */
    private static boolean isExamDate(String value) {
        try {
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(value);
            return true;
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }

    /** POST /2.2/authentications: returns the new token; the credential may be nested one level. */
    synchronized String logIn(JsonObject body) {
        JsonObject credential = body.has("credential") && body.get("credential").isJsonObject() ? body.getAsJsonObject("credential") : body;
        String email = firstOf(credential, "email", "email_address", "login", "username");
        String password = str(credential, "password");
        if (email == null || password == null) throw new ApiError(400, "FORM_ERROR", "Please enter your e-mail address and password.");
        User user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user == null || !MessageDigest.isEqual(user.passwordHash, hash(password, user.salt))) {
            throw new ApiError(400, "INVALID_CREDENTIALS", "The e-mail address or the password is wrong.");
        }
        String token = newToken();
        tokens.put(token, user.id);
        return token;
    }

    synchronized User userForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : usersById.get(id);
    }

    synchronized boolean logOut(String token) {
        return token != null && tokens.remove(token) != null;
    }

    synchronized String onceToken(User user) {
        String token = newToken();
        onceTokens.put(token, user.id);
        return token;
    }

    synchronized boolean userExists(String email) {
        return email != null && usersByEmail.containsKey(email.trim().toLowerCase(Locale.ROOT));
    }

    static JsonObject userJson(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("email", user.email);
        o.addProperty("first_name", user.firstName);
        o.addProperty("last_name", user.lastName);
        return o;
    }

    // ---------------------------------------------------------------- collections

    synchronized JsonArray collectionList(User user) {
        JsonArray list = new JsonArray();
        user.collections.values().forEach(c -> list.add(metaJson(c)));
        return list;
    }

    synchronized UserCollection collection(User user, String collectionId) {
        UserCollection c = user.collections.get(collectionId);
        if (c == null) throw new ApiError(404, "RESOURCE_NOT_FOUND", "There is no collection " + collectionId + ".");
        return c;
    }

    /** POST /2.2/users/{id}/collections: a new collection from source collections or learning cards. */
    synchronized UserCollection createCollection(User user, JsonObject body) {
        JsonObject config = body.has("configuration") && body.get("configuration").isJsonObject() ? body.getAsJsonObject("configuration") : null;
        if (config == null) throw new ApiError(400, "BAD_REQUEST", "The configuration is missing.");
        JsonObject filters = config.has("filters") && config.get("filters").isJsonObject() ? config.getAsJsonObject("filters") : new JsonObject();
        boolean all = !filters.has("answered_correctly") || filters.get("answered_correctly").getAsBoolean();
        Set<String> picked = new LinkedHashSet<>();
        List<String> sourceTitles = new ArrayList<>();
        if (config.has("source_collections")) {
            for (String sourceId : ids(config.getAsJsonArray("source_collections"))) {
                UserCollection source = collection(user, sourceId);
                sourceTitles.add(source.title);
                for (String qid : source.questionIds) {
                    Result r = source.results.get(qid);
                    if (all || (r != null && !r.correct)) picked.add(qid);
                }
            }
        } else if (config.has("source_learning_cards")) {
            for (String cardId : ids(config.getAsJsonArray("source_learning_cards"))) {
                Set<String> linked = learningCardQuestions.get(cardId);
                if (linked == null) throw new ApiError(404, "RESOURCE_NOT_FOUND", "No questions belong to the learning card " + cardId + ".");
                sourceTitles.add(learningCardTitles.get(cardId) != null ? learningCardTitles.get(cardId) : cardId);
                for (String qid : linked) {
                    Result r = latestResult(user, qid);
                    if (all || (r != null && !r.correct)) picked.add(qid);
                }
            }
        } else {
            throw new ApiError(400, "BAD_REQUEST", "Name source_collections or source_learning_cards.");
        }
        if (picked.isEmpty()) throw new ApiError(422, "BAD_REQUEST", all ? "The sources hold no questions." : "No question of the sources was answered wrongly.");
        String title = str(config, "title") != null ? str(config, "title")
                : String.join(", ", sourceTitles) + (all ? " (repeat)" : " (wrong answers)");
        UserCollection c = new UserCollection("custom-" + (++sequence), title, System.currentTimeMillis(), new ArrayList<>(picked));
        user.collections.put(c.id, c);
        return c;
    }

    private static Result latestResult(User user, String questionId) {
        Result latest = null;
        for (UserCollection c : user.collections.values()) {
            Result r = c.results.get(questionId);
            if (r != null && (latest == null || r.updatedAtMillis > latest.updatedAtMillis)) latest = r;
        }
        return latest;
    }

    /** POST .../collections/question_results: upserts per (collection, question), newer updated_at wins. */
    synchronized JsonArray postResults(User user, JsonObject body) {
        if (!body.has("question_results") || !body.get("question_results").isJsonArray()) throw new ApiError(400, "BAD_REQUEST", "question_results is missing.");
        long now = System.currentTimeMillis();
        Map<String, Result> answered = new LinkedHashMap<>();
        for (JsonElement e : body.getAsJsonArray("question_results")) {
            JsonObject in = e.getAsJsonObject();
            String qid = idOf(in, "question"), cid = idOf(in, "collection"), aid = idOf(in, "answer");
            UserCollection c = cid == null ? null : user.collections.get(cid);
            if (c == null || qid == null || !c.questionIds.contains(qid) || (aid != null && !qid.equals(answerQuestion.get(aid)))) continue;
            Result posted = new Result();
            posted.questionId = qid;
            posted.collectionId = cid;
            posted.answerId = aid;
            posted.hasGivenUp = bool(in, "has_given_up");
            posted.usedCaseHighlight = bool(in, "used_case_highlight");
            posted.usedHighlight = bool(in, "used_highlight");
            posted.usedHintAsHelp = bool(in, "used_hint_as_help");
            posted.usedHintAsNonsense = bool(in, "used_hint_as_nonsense");
            posted.timeSpent = in.has("time_spent") ? in.get("time_spent").getAsInt() : 0;
            // correctness is decided by the answer chosen, from the question bank
            posted.correct = aid != null && !posted.hasGivenUp && answerCorrect.get(aid);
            Long sentAt = parseResultTime(str(in, "updated_at"));
            posted.updatedAtMillis = sentAt != null ? sentAt : now;
            posted.updatedAt = sentAt != null ? str(in, "updated_at") : RESULT_TIME.format(Instant.ofEpochMilli(now));
            Result stored = c.results.get(qid);
            if (stored == null || posted.updatedAtMillis >= stored.updatedAtMillis) {
                posted.id = stored != null ? stored.id : "result-" + (++sequence);
                posted.changedAt = now;
                c.results.put(qid, posted);
                c.modifiedAt = now;
                stored = posted;
            }
            answered.put(cid + "\n" + qid, stored);
        }
        JsonArray out = new JsonArray();
        answered.values().forEach(r -> out.add(resultJson(r)));
        return out;
    }

    /** POST /2.2/users/{id}/feedback: keeps every item; returns how many were kept. */
    synchronized int addFeedback(User user, JsonObject body) {
        if (!body.has("feedback") || !body.get("feedback").isJsonArray()) throw new ApiError(400, "BAD_REQUEST", "feedback is missing.");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("feedback")) {
            if (!e.isJsonObject() || !FEEDBACK_TYPES.contains(str(e.getAsJsonObject(), "type"))) {
                throw new ApiError(400, "BAD_REQUEST", "Each feedback needs a type of positive, neutral or negative.");
            }
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("received_at", RFC1123.format(Instant.now()));
            items.add(item);
        }
        user.feedback.addAll(items);
        return items.size();
    }

    // ---------------------------------------------------------------- JSON views

    JsonObject metaJson(UserCollection c) {
        JsonObject o = new JsonObject();
        int completed = 0, correct = 0, position = 0;
        long latest = Long.MIN_VALUE;
        for (Result r : c.results.values()) {
            completed++;
            if (r.correct) correct++;
            if (r.updatedAtMillis > latest) {
                latest = r.updatedAtMillis;
                position = c.questionIds.indexOf(r.questionId);
            }
        }
        o.addProperty("id", c.id);
        o.addProperty("title", c.title);
        o.addProperty("created_at", CREATED.format(Instant.ofEpochMilli(c.createdAt)));
        o.addProperty("modified_at", RFC1123.format(Instant.ofEpochMilli(Math.max(c.modifiedAt, bankLoadedAt))));
        o.addProperty("number_of_questions", c.questionIds.size());
        o.addProperty("number_of_completed_questions", completed);
        o.addProperty("points_achieved", (double) correct);
        o.addProperty("current_position", position);
        o.addProperty("examMode", false);
        return o;
    }

    /**
     * The full collection. With modifiedSince (epoch seconds) only questions and results changed
     * at or after it are sent in full; the other questions are listed by id only, so the app keeps them.
     */
    synchronized JsonObject collectionJson(UserCollection c, String baseUrl, Long modifiedSince) {
        JsonObject o = metaJson(c);
        JsonArray qs = new JsonArray();
        boolean questionsChanged = modifiedSince == null || bankLoadedAt / 1000 >= modifiedSince;
        for (String qid : c.questionIds) {
            if (questionsChanged) {
                qs.add(withAbsoluteUrls(questions.get(qid).deepCopy(), baseUrl));
            } else {
                JsonObject idOnly = new JsonObject();
                idOnly.addProperty("id", qid);
                qs.add(idOnly);
            }
        }
        JsonArray results = new JsonArray();
        for (Result r : c.results.values()) {
            if (modifiedSince == null || r.changedAt / 1000 >= modifiedSince) results.add(resultJson(r));
        }
        o.add("questions", qs);
        o.add("question_results", results);
        return o;
    }

    static JsonObject resultJson(Result r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.add("question", idObject(r.questionId));
        o.add("answer", idObject(r.answerId));
        o.add("collection", idObject(r.collectionId));
        o.addProperty("has_given_up", r.hasGivenUp);
        o.addProperty("time_spent", r.timeSpent);
        o.addProperty("used_case_highlight", r.usedCaseHighlight);
        o.addProperty("used_highlight", r.usedHighlight);
        o.addProperty("used_hint_as_help", r.usedHintAsHelp);
        o.addProperty("used_hint_as_nonsense", r.usedHintAsNonsense);
        o.addProperty("was_answer_correct", r.correct);
        o.addProperty("updated_at", r.updatedAt);
        return o;
    }

    /** Every permission target the bank hands out ("question" at least). */
    synchronized Set<String> permissionTargets() {
        Set<String> targets = new TreeSet<>();
        targets.add("question");
        questions.values().forEach(q -> targets.add(str(q, "permission_target")));
        return targets;
    }

    JsonArray taxonomy(String name) {
        return taxonomies.has(name) ? taxonomies.getAsJsonArray(name) : new JsonArray();
    }

    // ---------------------------------------------------------------- for tests

    /** Signs a user up as POST /2.2/authentication/register would; returns the user id. */
    public String registerUser(String email, String password, String firstName, String lastName) {
        JsonObject body = new JsonObject();
        body.addProperty("email_address", email);
        body.addProperty("password", password);
        body.addProperty("first_name", firstName);
        body.addProperty("last_name", lastName);
        return signUp(body).id;
    }

    /**
     * A collection the user made elsewhere (e.g. on the web) from one of theirs, as POST
     * /2.2/users/{id}/collections would make it; returns its id.
     */
    public synchronized String createCollection(String email, String title, String sourceCollectionId) {
        User user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user == null) throw new ApiError(404, "RESOURCE_NOT_FOUND", "No user " + email + ".");
        JsonArray sources = new JsonArray();
        sources.add(idObject(sourceCollectionId));
        JsonObject config = new JsonObject();
        config.addProperty("title", title);
        config.add("source_collections", sources);
        JsonObject body = new JsonObject();
        body.add("configuration", config);
        return createCollection(user, body).id;
    }

    /** The feedback items kept for a user (empty for an unknown e-mail). */
    public synchronized JsonArray feedback(String email) {
        JsonArray out = new JsonArray();
        User user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user != null) user.feedback.forEach(f -> out.add(f.deepCopy()));
        return out;
    }

    /** The collection list as the app would get it (null for an unknown e-mail). */
    public synchronized JsonArray collections(String email) {
        User user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        return user == null ? null : collectionList(user);
    }

    /** A user's sign-up data as registered (null for an unknown e-mail). */
    public synchronized JsonObject user(String email) {
        User user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user == null) return null;
        JsonObject o = userJson(user);
        o.addProperty("user_stage", user.userStage);
        o.addProperty("next_exam_type", user.examType);
        o.addProperty("next_exam_value", user.examValue);
        return o;
    }

    /** The stored results of one of a user's collections (null if unknown). */
    public synchronized JsonArray results(String email, String collectionId) {
        User user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        UserCollection c = user == null ? null : user.collections.get(collectionId);
        if (c == null) return null;
        JsonArray out = new JsonArray();
        c.results.values().forEach(r -> out.add(resultJson(r)));
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject withAbsoluteUrls(JsonObject o, String baseUrl) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (("source".equals(e.getKey()) || "lab_values_url".equals(e.getKey())) && v.isJsonPrimitive() && !v.getAsString().contains("://")) {
                e.setValue(new com.google.gson.JsonPrimitive(baseUrl + "files/" + v.getAsString()));
            } else if (v.isJsonObject()) {
                withAbsoluteUrls(v.getAsJsonObject(), baseUrl);
            } else if (v.isJsonArray()) {
                for (JsonElement item : v.getAsJsonArray()) if (item.isJsonObject()) withAbsoluteUrls(item.getAsJsonObject(), baseUrl);
            }
        }
        return o;
    }

    /** Image data without width/height gets them from the PNG file; every "image" needs all three lists. */
    private void fillImageSizes(JsonElement e) throws IOException {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) fillImageSizes(item);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("image") && o.get("image").isJsonObject()) {
                JsonObject image = o.getAsJsonObject("image");
                for (String kind : new String[]{"thumbnail", "original", "overlay"}) {
                    if (!image.has(kind)) image.add(kind, new JsonArray());
                }
            }
            String source = str(o, "source");
            if (source != null && !source.contains("://")) {
                Path file = dataDir.resolve(source).normalize();
                check(file.startsWith(dataDir) && Files.isRegularFile(file), "image file missing: " + source);
                if (!o.has("width") || !o.has("height")) {
                    try (InputStream in = Files.newInputStream(file)) {
                        byte[] head = in.readNBytes(24);
                        if (head.length == 24 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
                            o.addProperty("width", ((head[16] & 0xff) << 24) | ((head[17] & 0xff) << 16) | ((head[18] & 0xff) << 8) | (head[19] & 0xff));
                            o.addProperty("height", ((head[20] & 0xff) << 24) | ((head[21] & 0xff) << 16) | ((head[22] & 0xff) << 8) | (head[23] & 0xff));
                        }
                    }
                }
            }
            String lab = str(o, "lab_values_url");
            if (lab != null && !lab.contains("://")) check(Files.isRegularFile(dataDir.resolve(lab)), "lab-values file missing: " + lab);
            for (Map.Entry<String, JsonElement> child : o.entrySet()) fillImageSizes(child.getValue());
        }
    }

    private static Long parseResultTime(String s) {
        try {
            return s == null ? null : RESULT_TIME.parse(s.trim(), Instant::from).toEpochMilli();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> ids(JsonArray refs) {
        List<String> out = new ArrayList<>();
        if (refs != null) for (JsonElement r : refs) if (r.isJsonObject() && str(r.getAsJsonObject(), "id") != null) out.add(str(r.getAsJsonObject(), "id"));
        if (out.isEmpty()) throw new ApiError(400, "BAD_REQUEST", "No source was named.");
        return out;
    }

    private static JsonObject idObject(String id) {
        JsonObject o = new JsonObject();
        if (id != null) o.addProperty("id", id);
        return o;
    }

    private static String idOf(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? str(o.getAsJsonObject(key), "id") : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) if (str(o, k) != null) return str(o, k);
        return null;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    private static void check(boolean ok, String message) {
        if (!ok) throw new IllegalStateException("questions.json: " + message);
    }
}
