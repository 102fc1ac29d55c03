/*
 * Server stand-in (see StubServer), LMS state: the catalog ("catalog"), each user's enrolment records
 * ("enrollments") and notifications ("notifications") of the data file, and the rules on them —
 * progress, the next thing to do, exam availability, finish requirements and the finish itself — and
 * the replies built from them (EnrollmentVO, CatalogItemVO). LmsPart serves them; the content and
 * assessment parts call the public static methods (inside a handler, so under the State lock).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.State.obj;
import static stubserver.State.str;

public final class LmsState {

    public static final String PRE = "PRE_EXAM", POS = "POS_EXAM", REACTION = "REACTION";
    static final String[] EXAM_TYPES = {PRE, POS, REACTION};

    private LmsState() {
    }

    // Look-ups
    // ------------------------------------------------------------

    public static JsonObject catalogItem(State s, long id) {
        return byId(s.array("catalog"), id);
    }

    public static JsonObject enrollment(State s, long id) {
        return byId(s.array("enrollments"), id);
    }

    public static boolean owns(JsonObject enrollment, JsonObject user) {
        return enrollment != null && user != null && str(user, "email").equalsIgnoreCase(str(enrollment, "user"));
    }

    /** The catalog's definition of a content ({id, name, type, order, mandatory, file}), or null. */
    public static JsonObject content(State s, long contentId) {
        for (JsonElement item : s.array("catalog")) {
            JsonObject c = byId(arr(item.getAsJsonObject(), "contents"), contentId);
            if (c != null) return c;
        }
        return null;
    }

    /** The exam definition ({id, name, requiredScore, showScores, mandatory}) of the enrolment's item. */
    public static JsonObject exam(State s, long enrollmentId, String examType) {
        JsonObject e = enrollment(s, enrollmentId);
        return e == null ? null : examDef(item(s, e), examType);
    }

    // Changes the other parts make
    // ------------------------------------------------------------

    /** The content was accessed: marked done, the enrolment started; a training of a track may finish. */
    public static void contentDone(State s, long enrollmentId, long contentId) {
        JsonObject e = enrollment(s, enrollmentId);
        if (e == null || !active(e)) return;
        JsonArray done = arr(e, "done");
        if (!contains(done, contentId)) done.add(contentId);
        e.add("done", done);
        afterChange(s, e);
    }

    /** An application of the enrolment's exam finished (REACTION: score null, approved true). */
    public static void examDone(State s, long enrollmentId, String examType, Double score, boolean approved,
                                boolean waitingCorrection) {
        JsonObject e = enrollment(s, enrollmentId);
        if (e == null || !active(e)) return;
        JsonObject exams = e.has("exams") ? e.getAsJsonObject("exams") : new JsonObject();
        exams.add(examType, obj("done", !waitingCorrection, "score", score, "approved", approved,
                "waitingCorrection", waitingCorrection));
        e.add("exams", exams);
        afterChange(s, e);
    }

    private static void afterChange(State s, JsonObject e) {
        if ("ENROLLED".equals(str(e, "status"))) e.addProperty("status", "STARTED");
        // A training inside a track ends by itself once it can, so the track moves on.
        if (e.has("parentEnrollmentId") && !e.get("parentEnrollmentId").isJsonNull()
                && finishRequirements(s, e).isEmpty()) {
            finish(s, e);
        }
    }

    // Rules
    // ------------------------------------------------------------

    static JsonObject item(State s, JsonObject e) {
        return catalogItem(s, e.get("learnItemId").getAsLong());
    }

    static boolean isTrack(JsonObject item) {
        return "TRACK".equals(str(item, "type"));
    }

    static boolean active(JsonObject e) {
        String status = str(e, "status");
        return "ENROLLED".equals(status) || "STARTED".equals(status);
    }

    static JsonObject examDef(JsonObject item, String examType) {
        String key = PRE.equals(examType) ? "preExam" : POS.equals(examType) ? "postExam" : "reaction";
        JsonElement def = item == null ? null : item.get(key);
        return def == null || !def.isJsonObject() ? null : def.getAsJsonObject();
    }

    /** The stored result of an exam ({done, score, approved, waitingCorrection}), or null. */
    static JsonObject examResult(JsonObject e, String examType) {
        JsonElement r = e.has("exams") ? e.getAsJsonObject("exams").get(examType) : null;
        return r == null || !r.isJsonObject() ? null : r.getAsJsonObject();
    }

    /** Taken: done, or waiting for correction. */
    static boolean taken(JsonObject e, String examType) {
        JsonObject r = examResult(e, examType);
        return r != null && (bool(r, "done") || bool(r, "waitingCorrection"));
    }

    static boolean contentIsDone(JsonObject e, long contentId) {
        return contains(arr(e, "done"), contentId);
    }

    static List<JsonObject> contentsOf(JsonObject item) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : arr(item, "contents")) list.add(c.getAsJsonObject());
        list.sort(Comparator.comparingInt(c -> c.has("order") ? c.get("order").getAsInt() : 0));
        return list;
    }

    static boolean mandatoryContentsDone(JsonObject item, JsonObject e) {
        for (JsonObject c : contentsOf(item)) {
            if (bool(c, "mandatory") && !contentIsDone(e, id(c))) return false;
        }
        return true;
    }

    /** The enrolment of the track enrolment for one of its trainings (the latest not cancelled), or null. */
    static JsonObject child(State s, JsonObject track, long trainingId) {
        JsonObject found = null;
        for (JsonElement el : s.array("enrollments")) {
            JsonObject e = el.getAsJsonObject();
            if (e.has("parentEnrollmentId") && !e.get("parentEnrollmentId").isJsonNull()
                    && e.get("parentEnrollmentId").getAsLong() == id(track)
                    && e.get("learnItemId").getAsLong() == trainingId && !"CANCELLED".equals(str(e, "status"))) {
                found = e;
            }
        }
        return found;
    }

    static boolean finished(JsonObject e) {
        return e != null && "FINISHED".equals(str(e, "status"));
    }

    static List<Long> trainingsOf(JsonObject track) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement t : arr(track, "trainings")) ids.add(t.getAsLong());
        return ids;
    }

    /** Is the exam open to the learner now; the reason when it is not. */
    static String unavailableReason(State s, JsonObject e, JsonObject item, String examType) {
        boolean before;
        if (PRE.equals(examType)) {
            return null;
        } else if (isTrack(item)) {
            before = true;
            for (long t : trainingsOf(item)) before &= finished(child(s, e, t));
            if (!before) return "Conclua os treinamentos da trilha para liberar esta avaliação.";
        } else {
            before = mandatoryContentsDone(item, e) && (examDef(item, PRE) == null || taken(e, PRE));
            if (!before) return "Conclua a pré-avaliação e os conteúdos obrigatórios para liberar esta avaliação.";
        }
        if (REACTION.equals(examType) && examDef(item, POS) != null && !taken(e, POS)) {
            return "Realize a avaliação final para liberar a avaliação de reação.";
        }
        return null;
    }

    /** Done parts of all parts (contents or trainings, and exams), 0-100. */
    static int progress(State s, JsonObject e) {
        JsonObject item = item(s, e);
        int total = 0, done = 0;
        if (isTrack(item)) {
            for (long t : trainingsOf(item)) {
                total++;
                if (finished(child(s, e, t))) done++;
            }
        } else {
            for (JsonObject c : contentsOf(item)) {
                total++;
                if (contentIsDone(e, id(c))) done++;
            }
        }
        for (String type : EXAM_TYPES) {
            if (examDef(item, type) != null) {
                total++;
                if (taken(e, type)) done++;
            }
        }
        return total == 0 ? 0 : Math.round(done * 100f / total);
    }

    /** NextContentVO JSON {id, parentId, enrollmentId, type}: the first thing not done, or null. */
    static JsonObject next(State s, JsonObject e) {
        if (!active(e)) return null;
        JsonObject item = item(s, e);
        Long parent = e.has("parentEnrollmentId") && !e.get("parentEnrollmentId").isJsonNull()
                ? e.get("parentEnrollmentId").getAsLong() : null;
        if (examDef(item, PRE) != null && !taken(e, PRE)) return nextVO(examDef(item, PRE), parent, e, PRE);
        if (isTrack(item)) {
            for (long t : trainingsOf(item)) {
                JsonObject c = child(s, e, t);
                if (c == null) return obj("id", t, "parentId", null, "enrollmentId", id(e), "type", "TRAINING");
                if (finished(c)) continue;
                JsonObject n = next(s, c);
                if (n == null) return null;
                if ("CONTENT".equals(str(n, "type"))) n.addProperty("parentId", t);
                return n;
            }
        } else {
            for (JsonObject c : contentsOf(item)) {
                if (!contentIsDone(e, id(c))) return obj("id", id(c), "parentId", null, "enrollmentId", id(e), "type", "CONTENT");
            }
        }
        for (String type : new String[]{POS, REACTION}) {
            if (examDef(item, type) != null && !taken(e, type)) return nextVO(examDef(item, type), parent, e, type);
        }
        return null;
    }

    private static JsonObject nextVO(JsonObject exam, Long parent, JsonObject e, String type) {
        return obj("id", id(exam), "parentId", parent, "enrollmentId", id(e), "type", type);
    }

    /** Names of what is still missing before the enrolment may finish. */
    static List<String> finishRequirements(State s, JsonObject e) {
        JsonObject item = item(s, e);
        List<String> missing = new ArrayList<>();
        if (isTrack(item)) {
            for (long t : trainingsOf(item)) {
                if (!finished(child(s, e, t))) missing.add(str(catalogItem(s, t), "name"));
            }
        } else {
            for (JsonObject c : contentsOf(item)) {
                if (bool(c, "mandatory") && !contentIsDone(e, id(c))) missing.add(str(c, "name"));
            }
        }
        for (String type : EXAM_TYPES) {
            JsonObject def = examDef(item, type);
            if (def != null && (!def.has("mandatory") || bool(def, "mandatory")) && !taken(e, type)) {
                missing.add(str(def, "name"));
            }
        }
        return missing;
    }

    /** Ends the enrolment: final status (waiting, approved, reproved), score, date, certificate. */
    static void finish(State s, JsonObject e) {
        JsonObject item = item(s, e);
        JsonObject pre = examResult(e, PRE), pos = examResult(e, POS);
        boolean approved = pos == null || bool(pos, "approved");
        if (isTrack(item)) {
            for (long t : trainingsOf(item)) {
                approved &= finished(child(s, e, t)) && isSuccessful(str(child(s, e, t), "finalStatus"));
            }
        }
        String status;
        if (pos != null && bool(pos, "waitingCorrection")) {
            status = "WAITING_POS_EXAM_CORRECTION";
        } else if (pre != null && bool(pre, "waitingCorrection")) {
            status = "WAITING_PRE_EXAM_CORRECTION";
        } else {
            status = approved ? "SUCCESSFUL" : "UNSUCCESSFUL";
        }
        e.addProperty("status", "FINISHED");
        e.addProperty("finalStatus", status);
        JsonElement score = pos == null ? null : pos.get("score");
        e.add("finalScore", score == null ? JsonNull.INSTANCE : score);
        e.addProperty("conclusionTimestamp", System.currentTimeMillis());
        e.addProperty("hasCertificate", isSuccessful(status) && (!item.has("certificate") || bool(item, "certificate")));
        notify(s, str(e, "user"), item, isSuccessful(status) ? "foi concluído com aprovação" : "foi concluído");
    }

    static boolean isSuccessful(String finalStatus) {
        return finalStatus != null && finalStatus.startsWith("SUCCESSFUL");
    }

    /** Adds a notification for the user about the item, dated now. */
    static void notify(State s, String email, JsonObject item, String detail) {
        JsonArray list = s.array("notifications");
        long max = 3000;
        for (JsonElement n : list) max = Math.max(max, id(n.getAsJsonObject()));
        list.add(obj("id", max + 1, "user", email, "creationDate", System.currentTimeMillis(),
                "object", obj("typeDescription", isTrack(item) ? "Trilha" : "Treinamento",
                        "description", str(item, "name"), "objectDetail", detail)));
        s.data().add("notifications", list);
    }

    // Replies
    // ------------------------------------------------------------

    /** EnrollmentVO of a record, with its contents (trainings for a track), exams and next content. */
    static JsonObject enrollmentVO(State s, JsonObject e) {
        JsonObject item = item(s, e);
        boolean active = active(e);
        JsonObject vo = obj("id", id(e), "status", str(e, "status"), "learnItemId", id(item),
                "learnItemName", str(item, "name"), "learnItemType", str(item, "type"),
                "learnItemTheme", str(item, "theme"), "imageStorageUUID", str(item, "imageStorageUUID"),
                "enrollmentExpirationPeriod", active && e.has("expirationDays") ? e.get("expirationDays").getAsInt() : 0,
                "progressPercentage", progress(s, e), "learnItemDescription", str(item, "objective"),
                "learnItemWorkLoad", item.has("workload") ? item.get("workload").getAsInt() : 0,
                "learnItemObjective", str(item, "objective"),
                "learnItemProgrammaticContent", str(item, "programmaticContent"),
                "learnItemAuthor", str(item, "author"), "learnItemTargetAudience", str(item, "targetPublic"),
                "totalContents", isTrack(item) ? trainingsOf(item).size() : contentsOf(item).size(),
                "finalStatus", str(e, "finalStatus"), "hasCertificate", bool(e, "hasCertificate"));
        vo.add("score", e.get("finalScore"));
        vo.add("finalScore", e.get("finalScore"));
        vo.add("conclusionTimestamp", e.get("conclusionTimestamp"));
        JsonObject pos = examDef(item, POS);
        if (pos != null) vo.add("requiredScore", pos.get("requiredScore"));
        addExams(vo, item, (def, type) -> enrollmentExamVO(s, e, item, def, type, active));
        JsonArray contents = new JsonArray();
        if (isTrack(item)) {
            boolean earlierDone = true;
            int order = 1;
            for (long t : trainingsOf(item)) {
                JsonObject c = child(s, e, t);
                JsonObject vc = trainingOfTrackVO(s, catalogItem(s, t), c, order++);
                if (bool(item, "sequential") && !earlierDone && c == null) {
                    vc.addProperty("unavailableMessage", "Conclua o treinamento anterior da trilha.");
                }
                earlierDone &= finished(c);
                contents.add(vc);
            }
        } else {
            for (JsonObject c : contentsOf(item)) {
                JsonObject vc = contentVO(c, contentIsDone(e, id(c)));
                vc.addProperty("enrollmentStatus", str(e, "status"));
                vc.addProperty("enrollmentActive", active);
                vc.addProperty("enrollmentId", id(e));
                contents.add(vc);
            }
        }
        vo.add("contents", contents);
        JsonObject next = next(s, e);
        if (next != null) vo.add("nextContent", next);
        return vo;
    }

    private static JsonObject enrollmentExamVO(State s, JsonObject e, JsonObject item, JsonObject def, String type,
                                               boolean active) {
        JsonObject r = examResult(e, type);
        String reason = active ? unavailableReason(s, e, item, type) : null;
        JsonObject vo = examVO(def, active && reason == null);
        vo.addProperty("done", r != null && bool(r, "done"));
        vo.addProperty("waitingCorrection", r != null && bool(r, "waitingCorrection"));
        if (r != null && r.has("score")) vo.add("score", r.get("score"));
        if (reason != null) vo.addProperty("unavailableReason", reason);
        return vo;
    }

    /** ItemContentVO of a training inside a track, with the learner's enrolment of it and its contents. */
    private static JsonObject trainingOfTrackVO(State s, JsonObject training, JsonObject c, int order) {
        JsonObject vo = obj("id", id(training), "name", str(training, "name"), "type", "TRAINING", "order", order,
                "mandatory", true, "completed", finished(c), "useScormAsApprovalCriteria", false, "waiting", false);
        if (c != null) {
            boolean pending = "PENDING".equals(str(c, "status"));
            vo.addProperty(pending ? "enrollmentRequestId" : "enrollmentId", id(c));
            vo.addProperty("enrollmentStatus", str(c, "status"));
            vo.addProperty("enrollmentActive", active(c));
            vo.addProperty("enrollmentFinalStatus", str(c, "finalStatus"));
            vo.add("score", c.get("finalScore"));
            vo.add("finishedOnTimestamp", c.get("conclusionTimestamp"));
        }
        JsonArray contents = new JsonArray();
        for (JsonObject content : contentsOf(training)) {
            JsonObject vc = contentVO(content, c != null && contentIsDone(c, id(content)));
            if (c != null) vc.addProperty("enrollmentId", id(c));
            contents.add(vc);
        }
        vo.add("contents", contents);
        return vo;
    }

    /** CatalogItemVO (also read as CatalogEnrollableItemDTO) for the user. */
    static JsonObject catalogItemVO(State s, JsonObject item, String email) {
        JsonObject vo = obj("id", id(item), "name", str(item, "name"), "code", str(item, "code"), "status", "PUBLISHED",
                "author", str(item, "author"), "objective", str(item, "objective"),
                "targetPublic", str(item, "targetPublic"), "theme", str(item, "theme"), "type", str(item, "type"),
                "imageStorageUUID", str(item, "imageStorageUUID"),
                "programmaticContent", str(item, "programmaticContent"), "cost", 0,
                "totalContents", isTrack(item) ? trainingsOf(item).size() : contentsOf(item).size(),
                "allowContinue", false, "useScoreAsScormScore", false);
        vo.add("workload", item.get("workload"));
        JsonObject mine = latest(s, email, id(item), true);
        if (mine != null) vo.addProperty("PENDING".equals(str(mine, "status")) ? "enrollmentRequestId" : "enrollmentId", id(mine));
        addExams(vo, item, (def, type) -> examVO(def, true));
        JsonArray contents = new JsonArray();
        if (isTrack(item)) {
            int order = 1;
            for (long t : trainingsOf(item)) {
                JsonObject training = catalogItem(s, t);
                contents.add(obj("id", t, "name", str(training, "name"), "type", "TRAINING", "order", order++,
                        "mandatory", true, "completed", false, "useScormAsApprovalCriteria", false));
            }
        } else {
            for (JsonObject c : contentsOf(item)) contents.add(contentVO(c, false));
        }
        vo.add("contents", contents);
        return vo;
    }

    /** The user's latest record on the item that is pending or active (onlyOpen) or any, or null. */
    static JsonObject latest(State s, String email, long itemId, boolean onlyOpen) {
        JsonObject found = null;
        for (JsonElement el : s.array("enrollments")) {
            JsonObject e = el.getAsJsonObject();
            if (email.equalsIgnoreCase(str(e, "user")) && e.get("learnItemId").getAsLong() == itemId
                    && (!onlyOpen || active(e) || "PENDING".equals(str(e, "status")))) {
                found = e;
            }
        }
        return found;
    }

    private interface ExamVOMaker {
        JsonObject make(JsonObject def, String type);
    }

    private static void addExams(JsonObject vo, JsonObject item, ExamVOMaker maker) {
        String[] keys = {"preExam", "postExam", "reaction"};
        for (int i = 0; i < EXAM_TYPES.length; i++) {
            JsonObject def = examDef(item, EXAM_TYPES[i]);
            if (def != null) vo.add(keys[i], maker.make(def, EXAM_TYPES[i]));
        }
    }

    /** EnrollmentExamVO / EnrollableExamDTO fields of an exam definition (the unboxed ones never null). */
    private static JsonObject examVO(JsonObject def, boolean available) {
        JsonObject vo = obj("id", id(def), "name", str(def, "name"), "available", available, "done", false,
                "waitingCorrection", false, "showScores", !def.has("showScores") || bool(def, "showScores"),
                "mandatory", !def.has("mandatory") || bool(def, "mandatory"));
        if (def.has("requiredScore")) vo.add("requiredScore", def.get("requiredScore"));
        return vo;
    }

    private static JsonObject contentVO(JsonObject c, boolean done) {
        return obj("id", id(c), "name", str(c, "name"), "type", str(c, "type"), "order", c.get("order").getAsInt(),
                "mandatory", bool(c, "mandatory"), "completed", done, "useScormAsApprovalCriteria", false,
                "waiting", false);
    }

    // JSON helpers
    // ------------------------------------------------------------

    static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || !v.isJsonArray() ? new JsonArray() : v.getAsJsonArray();
    }

    static boolean contains(JsonArray ids, long id) {
        for (JsonElement v : ids) if (v.getAsLong() == id) return true;
        return false;
    }

    static JsonObject byId(JsonArray list, long id) {
        for (JsonElement el : list) {
            JsonObject o = el.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }
}
