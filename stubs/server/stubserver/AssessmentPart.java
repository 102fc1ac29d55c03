/*
 * Server stand-in (see StubServer), assessment part: the assessments of the data file
 * ("assessments"."versions": blocks with weights and allQuestionsRequired, questions of every type with
 * their alternatives and right answers, time limit, comments, scores and feedback flags) and their
 * applications ("assessments"."applications", kept in the live data so reset() forgets them): create or
 * resume, store each answer as sent, marks, comments, elapsed time, the finish graded from the stored
 * answers (the enrolment's exam and next content then move on through LmsState), the feedback.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.State.obj;
import static stubserver.State.str;

public class AssessmentPart implements StubServer.Part {

    private static final String API = "/lms/api/v1";
    /** The body member each question type's answer comes in. */
    private static final Map<String, String> ANSWER_FIELD = Map.of("ObjectiveQuestion", "alternative",
            "MultipleQuestion", "alternatives", "OrdinationQuestion", "alternatives", "EssayQuestion", "essayResponse",
            "CorrelationQuestion", "assessmentAppCorrelationAlternative", "LacunaQuestion", "lacunaAppAlternative",
            "ScaleQuestion", "answer");

    private State mState;

    /** An answer that refuses the request with an error reply. */
    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    @Override
    public void register(StubServer.Routes routes, State state) {
        mState = state;
        routes.add("GET", API + "/assessments", guard(this::assessment));
        routes.add("GET", API + "/assessments/{versionId}/blocks", guard(this::blocks));
        routes.add("POST", API + "/assessment-applications", guard(this::create));
        routes.add("POST", API + "/assessment-applications/{id}/elapsed-time", guard(this::elapsedTime));
        routes.add("POST", API + "/assessment-applications/{id}/finish", guard(this::finish));
        routes.add("POST", API + "/assessment-applications/{id}/feedback", guard(this::feedback));
        routes.add("POST", API + "/application-questions/{id}/answer", guard(this::answer));
        routes.add("POST", API + "/application-questions/{id}/mark", guard(this::mark));
        routes.add("POST", API + "/application-questions/{id}/comment", guard(this::comment));
    }

    private static StubServer.Handler guard(StubServer.Handler handler) {
        return r -> {
            try {
                return handler.handle(r);
            } catch (Refused e) {
                return Reply.refused(e.status, e.getMessage());
            }
        };
    }

    // Assessments
    // ------------------------------------------------------------

    private Reply assessment(Request r) {
        signedIn(r);
        JsonObject v = version(parseLong(r.query("assessmentVersionId")));
        JsonObject vo = obj("id", v.get("id"), "name", str(v, "name"), "description", str(v, "description"),
                "minExecutionTime", v.get("minExecutionTime"), "maxExecutionTime", v.get("maxExecutionTime"));
        for (String flag : new String[]{"allowRestartAppFromCheckpoint", "allowCommentsOnQuestions", "showScores",
                "solicitFeedbackEvaluation"}) {
            vo.addProperty(flag, bool(v, flag));
        }
        JsonArray items = new JsonArray();
        items.add(vo);
        return Reply.json(obj("items", items, "hasNext", false));
    }

    /** One page (1-based) of the blocks in their data order. */
    private Reply blocks(Request r) {
        signedIn(r);
        JsonArray blocks = version(parseLong(r.var("versionId"))).getAsJsonArray("blocks");
        int page = r.query("page") == null ? 1 : Integer.parseInt(r.query("page"));
        int size = r.query("pageSize") == null ? 10 : Integer.parseInt(r.query("pageSize"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(blocks.size(), page * size); i++) {
            JsonObject b = blocks.get(i).getAsJsonObject();
            items.add(obj("id", b.get("id"), "name", str(b, "name"), "weight", b.get("weight")));
        }
        return Reply.json(obj("items", items, "hasNext", page * size < blocks.size()));
    }

    // Applications
    // ------------------------------------------------------------

    /** The user's started application of that exam, with its stored answers; else a new one. */
    private Reply create(Request r) {
        JsonObject user = signedIn(r);
        JsonObject body = r.json().getAsJsonObject();
        long versionId = body.get("assessmentVersionId").getAsLong();
        long enrollmentId = body.get("enrollmentId").getAsLong();
        String examType = str(body, "examType");
        JsonObject e = LmsState.enrollment(mState, enrollmentId);
        if (!LmsState.owns(e, user)) throw new Refused(403, "Matrícula não encontrada.");
        JsonObject exam = LmsState.exam(mState, enrollmentId, examType);
        if (exam == null || exam.get("id").getAsLong() != versionId) {
            throw new Refused(400, "Esta avaliação não pertence à matrícula.");
        }
        JsonObject version = version(versionId);
        for (JsonElement a : applications()) {
            JsonObject app = a.getAsJsonObject();
            if (app.get("enrollmentId").getAsLong() == enrollmentId && examType.equals(str(app, "examType"))
                    && "STARTED".equals(str(app, "status"))) {
                return Reply.json(applicationVO(app));
            }
        }
        if (!LmsState.active(e)) throw new Refused(400, "A matrícula não está ativa.");
        String reason = LmsState.unavailableReason(mState, e, LmsState.item(mState, e), examType);
        if (reason != null) throw new Refused(400, reason);
        JsonObject result = LmsState.examResult(e, examType);
        if (result != null && (bool(result, "approved") || bool(result, "waitingCorrection"))) {
            throw new Refused(400, "Esta avaliação já foi realizada.");
        }
        long id = 9001;
        for (JsonElement a : applications()) id = Math.max(id, a.getAsJsonObject().get("id").getAsLong() + 1);
        JsonArray questions = new JsonArray();
        for (JsonObject q : questionsOf(version)) {
            questions.add(obj("id", id * 100 + questions.size() + 1, "questionId", q.get("id"), "marked", false,
                    "elapsedTime", 0));
        }
        JsonObject app = obj("id", id, "user", str(user, "email"), "assessmentVersionId", versionId,
                "enrollmentId", enrollmentId, "examType", examType, "status", "STARTED",
                "startedOnTimeStamp", System.currentTimeMillis(), "elapsedTime", 0, "questions", questions);
        applications().add(app);
        return Reply.json(applicationVO(app));
    }

    private Reply elapsedTime(Request r) {
        JsonObject app = started(ownApplication(r));
        long increment = r.json().getAsJsonObject().get("increment").getAsLong();
        if (increment < 0) throw new Refused(400, "Tempo decorrido inválido.");
        app.addProperty("elapsedTime", app.get("elapsedTime").getAsLong() + increment);
        return Reply.json(obj("id", app.get("id"), "startedAssessmentTime", app.get("startedOnTimeStamp"),
                "elapsedTime", app.get("elapsedTime")));
    }

    /**
     * Grades the stored answers and passes the result to the enrolment. A finished application answers
     * its result again.
     */
    private Reply finish(Request r) {
        JsonObject app = ownApplication(r);
        if (!"STARTED".equals(str(app, "status"))) return Reply.json(applicationVO(app));
        JsonElement expired = r.json().isJsonObject() ? r.json().getAsJsonObject().get("expired") : null;
        app.addProperty("expired", expired != null && expired.getAsBoolean());
        Grade grade = grade(app);
        long enrollmentId = app.get("enrollmentId").getAsLong();
        String examType = str(app, "examType");
        JsonObject exam = LmsState.exam(mState, enrollmentId, examType);
        double required = exam != null && exam.has("requiredScore") ? exam.get("requiredScore").getAsDouble() : 0;
        app.addProperty("finalScore", grade.score);
        if (LmsState.REACTION.equals(examType)) {
            app.addProperty("status", "FINISHED");
            app.addProperty("approved", true);
            LmsState.examDone(mState, enrollmentId, examType, null, true, false);
        } else if (grade.pending) {
            app.addProperty("status", "PENDING");
            app.addProperty("approved", false);
            LmsState.examDone(mState, enrollmentId, examType, grade.score, false, true);
        } else {
            app.addProperty("status", "FINISHED");
            app.addProperty("approved", grade.score >= required);
            LmsState.examDone(mState, enrollmentId, examType, grade.score, grade.score >= required, false);
        }
        return Reply.json(applicationVO(app));
    }

    private Reply feedback(Request r) {
        JsonObject app = ownApplication(r);
        if ("STARTED".equals(str(app, "status"))) throw new Refused(400, "Finalize a avaliação antes de avaliá-la.");
        if (!bool(version(app.get("assessmentVersionId").getAsLong()), "solicitFeedbackEvaluation")) {
            throw new Refused(400, "Esta avaliação não recebe avaliações.");
        }
        JsonObject body = r.json().getAsJsonObject();
        int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
        if (rating < 0 || rating > 5) throw new Refused(400, "A nota deve ser de 0 a 5.");
        app.addProperty("rating", rating);
        app.addProperty("feedback", str(body, "feedback"));
        return Reply.json(obj("id", app.get("id"), "rating", rating, "feedback", str(body, "feedback")));
    }

    // Questions of an application
    // ------------------------------------------------------------

    /** Stores the answer as sent (checked against the question) and adds the time spent on it. */
    private Reply answer(Request r) {
        JsonObject[] found = ownQuestion(r);
        JsonObject app = started(found[0]), aq = found[1], q = found[2];
        if (timeRanOut(app)) throw new Refused(400, "O tempo da avaliação terminou.");
        JsonObject body = r.json().getAsJsonObject();
        JsonElement value = body.get(ANSWER_FIELD.get(str(q, "type")));
        if (value == null || value.isJsonNull()) throw new Refused(400, "Resposta não informada.");
        check(q, value);
        aq.add("answer", value);
        if (body.has("elapsedTime") && !body.get("elapsedTime").isJsonNull()) {
            aq.addProperty("elapsedTime", aq.get("elapsedTime").getAsLong() + body.get("elapsedTime").getAsLong());
        }
        return Reply.json(questionVO(q, aq));
    }

    private Reply mark(Request r) {
        JsonObject[] found = ownQuestion(r);
        started(found[0]);
        found[1].addProperty("marked", r.json().getAsJsonObject().get("marked").getAsBoolean());
        return Reply.json(markVO(found[1]));
    }

    private Reply comment(Request r) {
        JsonObject[] found = ownQuestion(r);
        started(found[0]);
        if (!bool(version(found[0].get("assessmentVersionId").getAsLong()), "allowCommentsOnQuestions")) {
            throw new Refused(400, "Esta avaliação não permite comentários.");
        }
        String text = str(r.json().getAsJsonObject(), "userComment");
        if (text == null || text.trim().isEmpty()) throw new Refused(400, "Escreva o comentário.");
        found[1].addProperty("userComment", text);
        return Reply.json(markVO(found[1]));
    }

    /** The answer must fit the question: its alternatives, rows, gaps, range, limits. */
    private static void check(JsonObject q, JsonElement value) {
        Set<Long> ids = ids(q.getAsJsonArray("alternatives"), "id");
        switch (str(q, "type")) {
            case "ObjectiveQuestion":
                if (!ids.contains(value.getAsLong())) throw new Refused(400, "Alternativa inválida.");
                break;
            case "MultipleQuestion": {
                List<Long> chosen = longs(value);
                int min = (int) num(q, "minAlternatives", 0), max = (int) num(q, "maxAlternatives", 0);
                if (!ids.containsAll(chosen) || new HashSet<>(chosen).size() != chosen.size()) {
                    throw new Refused(400, "Alternativa inválida.");
                }
                if (chosen.size() < min) throw new Refused(400, "Selecione no mínimo " + min + " alternativas.");
                if (max > 0 && chosen.size() > max) throw new Refused(400, "Selecione no máximo " + max + " alternativas.");
                break;
            }
            case "OrdinationQuestion":
                if (!new HashSet<>(longs(value)).equals(ids) || longs(value).size() != ids.size()) {
                    throw new Refused(400, "Ordene todas as alternativas.");
                }
                break;
            case "CorrelationQuestion":
                for (JsonElement pair : value.getAsJsonArray()) {
                    JsonObject p = pair.getAsJsonObject();
                    if (!ids(q.getAsJsonArray("rows"), "idCorrelationAlternative").contains(p.get("idCorrelationAlternative").getAsLong())
                            || !ids(q.getAsJsonArray("rows"), "idAppAlternative").contains(p.get("idAppAlternative").getAsLong())) {
                        throw new Refused(400, "Associação inválida.");
                    }
                }
                break;
            case "LacunaQuestion":
                for (JsonElement given : value.getAsJsonArray()) {
                    JsonObject g = given.getAsJsonObject();
                    JsonObject gap = byId(q.getAsJsonArray("gaps"), g.get("idLacunaAlternative").getAsLong(), "id");
                    JsonElement alternative = g.get("idAlternative");
                    if (gap == null || alternative != null && !alternative.isJsonNull()
                            && !ids(gap.getAsJsonArray("alternatives"), "id").contains(alternative.getAsLong())) {
                        throw new Refused(400, "Lacuna inválida.");
                    }
                }
                break;
            case "ScaleQuestion":
                double answer = value.getAsDouble();
                if (answer < num(q, "initialValue", 0) || answer > num(q, "finalValue", 0)) {
                    throw new Refused(400, "Valor fora do intervalo permitido.");
                }
                break;
            default:
                if (!value.isJsonPrimitive()) throw new Refused(400, "Resposta inválida.");
        }
    }

    // Grading
    // ------------------------------------------------------------

    static class Grade {
        double score;
        boolean pending;
    }

    /**
     * Each block's share of its points, weighted by the blocks' weights into 0-100 (two decimals).
     * An answered essay waits for correction and counts no points yet; ungraded questions (a scale
     * without a right range) and blocks without points stay out.
     */
    private Grade grade(JsonObject app) {
        Grade grade = new Grade();
        double weighted = 0, weights = 0;
        for (JsonElement b : version(app.get("assessmentVersionId").getAsLong()).getAsJsonArray("blocks")) {
            double[] points = blockPoints(app, b.getAsJsonObject(), grade);
            if (points[1] > 0) {
                weighted += num(b.getAsJsonObject(), "weight", 1) * points[0] / points[1];
                weights += num(b.getAsJsonObject(), "weight", 1);
            }
        }
        grade.score = weights == 0 ? 0 : Math.round(10000 * weighted / weights) / 100.0;
        return grade;
    }

    /** {points scored, points possible} of the block; marks the grade pending for an answered essay. */
    private double[] blockPoints(JsonObject app, JsonObject block, Grade grade) {
        double total = 0, max = 0;
        for (JsonElement e : block.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonElement answer = appQuestion(app, q.get("id").getAsLong()).get("answer");
            if ("EssayQuestion".equals(str(q, "type"))) {
                grade.pending |= answer != null && !answer.getAsString().trim().isEmpty();
                continue;
            }
            Double right = right(q, answer);
            if (right != null) {
                total += num(q, "points", 1) * right;
                max += num(q, "points", 1);
            }
        }
        return new double[]{total, max};
    }

    /** The share (0-1) of the question the answer gets right; null when the question is not graded. */
    private static Double right(JsonObject q, JsonElement answer) {
        JsonArray alternatives = q.getAsJsonArray("alternatives");
        switch (str(q, "type")) {
            case "ObjectiveQuestion":
                return answer != null && correct(alternatives).contains(answer.getAsLong()) ? 1.0 : 0.0;
            case "MultipleQuestion":
                return answer != null && new HashSet<>(longs(answer)).equals(correct(alternatives)) ? 1.0 : 0.0;
            case "OrdinationQuestion": {
                List<Long> order = new ArrayList<>();
                for (JsonElement a : alternatives) order.add(a.getAsJsonObject().get("id").getAsLong());
                return answer != null && longs(answer).equals(order) ? 1.0 : 0.0;
            }
            case "CorrelationQuestion": {
                JsonArray rows = q.getAsJsonArray("rows");
                int matched = 0;
                for (JsonElement row : rows) {
                    JsonObject given = answer == null ? null : byId(answer.getAsJsonArray(),
                            row.getAsJsonObject().get("idCorrelationAlternative").getAsLong(), "idCorrelationAlternative");
                    if (given != null && given.get("idAppAlternative").getAsLong()
                            == row.getAsJsonObject().get("idAppAlternative").getAsLong()) matched++;
                }
                return (double) matched / rows.size();
            }
            case "LacunaQuestion": {
                JsonArray gaps = q.getAsJsonArray("gaps");
                int matched = 0;
                for (JsonElement g : gaps) {
                    JsonObject gap = g.getAsJsonObject();
                    JsonObject given = answer == null ? null : byId(answer.getAsJsonArray(), gap.get("id").getAsLong(), "idLacunaAlternative");
                    if (given != null && gapRight(q, gap, given)) matched++;
                }
                return (double) matched / gaps.size();
            }
            case "ScaleQuestion": {
                JsonArray range = q.getAsJsonArray("rightRange");
                if (range == null) return null;
                return answer != null && answer.getAsDouble() >= range.get(0).getAsDouble()
                        && answer.getAsDouble() <= range.get(1).getAsDouble() ? 1.0 : 0.0;
            }
            default:
                return null;
        }
    }

    /** A drop-down gap: its correct alternative; a typed one: one of its answers (case and spaces aside). */
    private static boolean gapRight(JsonObject q, JsonObject gap, JsonObject given) {
        if (bool(q, "dropDown")) {
            JsonElement chosen = given.get("idAlternative");
            return chosen != null && !chosen.isJsonNull() && correct(gap.getAsJsonArray("alternatives")).contains(chosen.getAsLong());
        }
        String typed = str(given, "lacunaResponse");
        for (JsonElement accepted : gap.getAsJsonArray("answers")) {
            if (typed != null && typed.trim().equalsIgnoreCase(accepted.getAsString())) return true;
        }
        return false;
    }

    private static Set<Long> correct(JsonArray alternatives) {
        Set<Long> ids = new HashSet<>();
        for (JsonElement a : alternatives) {
            if (bool(a.getAsJsonObject(), "correct")) ids.add(a.getAsJsonObject().get("id").getAsLong());
        }
        return ids;
    }

    /** Past the time limit (a minute's grace for the last answer on its way): from the start, or the time reported when pausable. */
    private boolean timeRanOut(JsonObject app) {
        JsonObject v = version(app.get("assessmentVersionId").getAsLong());
        if (v.get("maxExecutionTime") == null || v.get("maxExecutionTime").isJsonNull()) return false;
        long spent = bool(v, "allowRestartAppFromCheckpoint") ? app.get("elapsedTime").getAsLong()
                : System.currentTimeMillis() - app.get("startedOnTimeStamp").getAsLong();
        return spent > v.get("maxExecutionTime").getAsLong() * 60000 + 60000;
    }

    // Replies
    // ------------------------------------------------------------

    /** AssessmentEnrollableItemApplicationDTO: blocks with their questions and answers; once finished, the points. */
    private JsonObject applicationVO(JsonObject app) {
        boolean finished = !"STARTED".equals(str(app, "status"));
        JsonArray blocks = new JsonArray();
        for (JsonElement b : version(app.get("assessmentVersionId").getAsLong()).getAsJsonArray("blocks")) {
            JsonObject block = b.getAsJsonObject();
            JsonArray questions = new JsonArray();
            for (JsonElement q : block.getAsJsonArray("questions")) {
                questions.add(questionVO(q.getAsJsonObject(), appQuestion(app, q.getAsJsonObject().get("id").getAsLong())));
            }
            JsonObject vo = obj("id", block.get("id"), "name", str(block, "name"), "order", blocks.size() + 1,
                    "weight", block.get("weight"), "allQuestionsRequired", bool(block, "allQuestionsRequired"),
                    "appQuestions", questions);
            if (finished) {
                double[] points = blockPoints(app, block, new Grade());
                vo.addProperty("totalPoints", points[0]);
                vo.addProperty("maxPoints", points[1]);
            }
            blocks.add(vo);
        }
        return obj("id", app.get("id"), "idEnrollment", app.get("enrollmentId"), "status", str(app, "status"),
                "approved", bool(app, "approved"), "examTypeEnum", str(app, "examType"),
                "finalScore", finished ? app.get("finalScore").getAsDouble() : 0.0,
                "elapsedTime", app.get("elapsedTime"), "startedOnTimeStamp", app.get("startedOnTimeStamp"),
                "assessmentAppBlocks", blocks);
    }

    /** The question as the app reads it (typed by "type"), without the right answers, with the stored answer. */
    private static JsonObject questionVO(JsonObject q, JsonObject aq) {
        String type = str(q, "type");
        JsonObject vo = obj("id", aq.get("id"), "type", type, "title", str(q, "title"), "question", str(q, "question"),
                "marked", bool(aq, "marked"), "userComment", str(aq, "userComment"),
                "imageStorageUUID", str(q, "imageStorageUUID"));
        JsonElement answer = aq.get("answer");
        JsonArray listAnswer = answer != null && answer.isJsonArray() ? answer.getAsJsonArray() : new JsonArray();
        int count = q.has("alternatives") ? q.getAsJsonArray("alternatives").size()
                : q.has("rows") ? q.getAsJsonArray("rows").size() : 0;
        JsonArray order = q.has("order") ? q.getAsJsonArray("order") : new JsonArray();
        for (int i = 0; !q.has("order") && i < count; i++) order.add(i);
        vo.add("order", order);
        if (q.has("alternatives")) {
            vo.add("alternativesFromQuestion", publicAlternatives(q.getAsJsonArray("alternatives")));
            vo.addProperty("imageAlternatives", bool(q, "imageAlternatives"));
        }
        switch (type) {
            case "ObjectiveQuestion":
                vo.add("alternative", answer);
                vo.addProperty("dropDown", bool(q, "dropDown"));
                break;
            case "MultipleQuestion":
                vo.add("alternatives", listAnswer);
                vo.addProperty("minAlternatives", (int) num(q, "minAlternatives", 0));
                vo.addProperty("maxAlternatives", (int) num(q, "maxAlternatives", 0));
                break;
            case "OrdinationQuestion":
                vo.add("alternatives", listAnswer);
                break;
            case "EssayQuestion":
                vo.add("essayResponse", answer);
                break;
            case "CorrelationQuestion":
                vo.add("correlationAlternativeFromQuestion", q.get("rows"));
                vo.add("assessmentAppCorrelationAlternative", listAnswer);
                vo.addProperty("correlation", false);
                vo.addProperty("assessWhole", bool(q, "assessWhole"));
                break;
            case "ScaleQuestion":
                for (String key : new String[]{"initialValue", "finalValue", "scale"}) vo.add(key, q.get(key));
                vo.addProperty("value", bool(q, "value"));
                vo.add("answer", answer);
                break;
            case "LacunaQuestion":
                JsonArray gaps = new JsonArray();
                for (JsonElement g : q.getAsJsonArray("gaps")) {
                    JsonArray alternatives = g.getAsJsonObject().getAsJsonArray("alternatives");
                    gaps.add(obj("id", g.getAsJsonObject().get("id"),
                            "alternatives", publicAlternatives(alternatives == null ? new JsonArray() : alternatives)));
                }
                vo.add("lacunaAlternativeFromQuestion", gaps);
                vo.add("lacunaAppAlternative", listAnswer);
                vo.addProperty("dropDown", bool(q, "dropDown"));
                break;
            default:
                break;
        }
        return vo;
    }

    private static JsonArray publicAlternatives(JsonArray alternatives) {
        JsonArray list = new JsonArray();
        for (JsonElement a : alternatives) {
            JsonObject alt = a.getAsJsonObject();
            list.add(obj("id", alt.get("id"), "description", str(alt, "description"),
                    "imageStorageUUID", str(alt, "imageStorageUUID")));
        }
        return list;
    }

    private static JsonObject markVO(JsonObject aq) {
        return obj("id", aq.get("id"), "marked", bool(aq, "marked"), "userComment", str(aq, "userComment"));
    }

    // Look-ups
    // ------------------------------------------------------------

    private JsonObject signedIn(Request r) {
        JsonObject user = r.user();
        if (user == null) throw new Refused(401, "Sessão expirada.");
        return user;
    }

    private JsonObject area() {
        if (!mState.data().has("assessments")) mState.data().add("assessments", new JsonObject());
        return mState.data().getAsJsonObject("assessments");
    }

    private JsonArray applications() {
        if (!area().has("applications")) area().add("applications", new JsonArray());
        return area().getAsJsonArray("applications");
    }

    private JsonObject version(long id) {
        JsonObject v = byId(area().getAsJsonArray("versions"), id, "id");
        if (v == null) throw new Refused(404, "Avaliação não encontrada.");
        return v;
    }

    private static List<JsonObject> questionsOf(JsonObject version) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement b : version.getAsJsonArray("blocks")) {
            for (JsonElement q : b.getAsJsonObject().getAsJsonArray("questions")) list.add(q.getAsJsonObject());
        }
        return list;
    }

    /** The application's record of the question of that definition id. */
    private static JsonObject appQuestion(JsonObject app, long questionId) {
        return byId(app.getAsJsonArray("questions"), questionId, "questionId");
    }

    /** The signed-in user's application of the path's id. */
    private JsonObject ownApplication(Request r) {
        JsonObject user = signedIn(r);
        JsonObject app = byId(applications(), parseLong(r.var("id")), "id");
        if (app == null || !str(user, "email").equalsIgnoreCase(str(app, "user"))) {
            throw new Refused(404, "Aplicação não encontrada.");
        }
        return app;
    }

    /** {application, its question record, the question's definition} of the path's question id. */
    private JsonObject[] ownQuestion(Request r) {
        JsonObject user = signedIn(r);
        long id = parseLong(r.var("id"));
        for (JsonElement a : applications()) {
            JsonObject app = a.getAsJsonObject();
            JsonObject aq = byId(app.getAsJsonArray("questions"), id, "id");
            if (aq != null && str(user, "email").equalsIgnoreCase(str(app, "user"))) {
                for (JsonObject q : questionsOf(version(app.get("assessmentVersionId").getAsLong()))) {
                    if (q.get("id").getAsLong() == aq.get("questionId").getAsLong()) return new JsonObject[]{app, aq, q};
                }
            }
        }
        throw new Refused(404, "Questão não encontrada.");
    }

    private static JsonObject started(JsonObject app) {
        if (!"STARTED".equals(str(app, "status"))) throw new Refused(400, "Esta avaliação já foi finalizada.");
        return app;
    }

    // JSON helpers
    // ------------------------------------------------------------

    private static JsonObject byId(JsonArray list, long id, String key) {
        for (JsonElement e : list == null ? new JsonArray() : list) {
            JsonElement value = e.getAsJsonObject().get(key);
            if (value != null && !value.isJsonNull() && value.getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static Set<Long> ids(JsonArray list, String key) {
        Set<Long> ids = new HashSet<>();
        for (JsonElement e : list == null ? new JsonArray() : list) ids.add(e.getAsJsonObject().get(key).getAsLong());
        return ids;
    }

    private static List<Long> longs(JsonElement array) {
        List<Long> list = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) list.add(e.getAsLong());
        return list;
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static double num(JsonObject o, String key, double fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsDouble();
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            throw new Refused(400, "Identificador inválido.");
        }
    }
}
