/*
 * Server stand-in (see StubServer), LMS part: the catalog, enrolments (request, cancel, start, finish,
 * history, status counts), notifications and `now` under /lms/api/v1 as ServiceBase builds them, the
 * storage thumbnails (/storage/api/v1/thumbnail/{uuid}) and the certificate PDF
 * (/learning-certificate/emit/{enrollmentId}, made with PDFBox). Rules and replies: LmsState.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import static stubserver.LmsState.active;
import static stubserver.LmsState.catalogItemVO;
import static stubserver.LmsState.enrollmentVO;
import static stubserver.LmsState.id;
import static stubserver.LmsState.item;
import static stubserver.State.obj;
import static stubserver.State.str;

public class LmsPart implements StubServer.Part {

    private static final String LMS = "/lms/api/v1";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneId.of("UTC"));

    private State mState;

    @Override
    public void register(StubServer.Routes routes, State state) {
        mState = state;
        routes.add("GET", LMS + "/now", r -> Reply.json(obj("date", System.currentTimeMillis())));
        routes.add("GET", LMS + "/catalog-items/enrollable", this::enrollable);
        routes.add("GET", LMS + "/catalog-items/{id}", this::catalogItem);
        routes.add("GET", LMS + "/catalog-items/{id}/requirements", this::requirements);
        routes.add("POST", LMS + "/catalog-items/{id}/enrollment-request", this::requestEnrollment);
        routes.add("DELETE", LMS + "/catalog-items/{id}/enrollment-request", this::cancelRequest);
        routes.add("DELETE", LMS + "/catalog-items/{id}/enrollment", this::cancelEnrollment);
        routes.add("GET", LMS + "/enrollments", this::enrollments);
        routes.add("GET", LMS + "/enrollments/history", this::history);
        routes.add("GET", LMS + "/enrollments/status", this::status);
        routes.add("GET", LMS + "/enrollments/{id}", this::enrollment);
        routes.add("GET", LMS + "/enrollments/{id}/finish-requirements", this::finishRequirements);
        routes.add("POST", LMS + "/enrollments/{id}/start", this::start);
        routes.add("POST", LMS + "/enrollments/{id}/finish", this::finish);
        routes.add("GET", LMS + "/notifications", this::notifications);
        routes.add("GET", "/storage/api/v1/thumbnail/{uuid}", this::thumbnail);
        routes.add("POST", "/learning-certificate/emit/{id}", this::certificate);
    }

    // Catalog
    // ------------------------------------------------------------

    /** Items of the catalog (trainings of a track are reached through it), searched by text, paged. */
    private Reply enrollable(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        String search = r.query("search") == null ? "" : plain(r.query("search"));
        List<Long> inTracks = new ArrayList<>();
        for (JsonElement el : mState.array("catalog")) inTracks.addAll(LmsState.trainingsOf(el.getAsJsonObject()));
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement el : mState.array("catalog")) {
            JsonObject item = el.getAsJsonObject();
            if (inTracks.contains(id(item))) continue;
            if (!plain(str(item, "name") + " " + str(item, "theme") + " " + str(item, "code")).contains(search)) continue;
            items.add(catalogItemVO(mState, item, str(user, "email")));
        }
        return page(r, items, "items", 20, e -> e);
    }

    private Reply catalogItem(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        JsonObject item = LmsState.catalogItem(mState, longVar(r));
        if (item == null) return Reply.refused(404, "Item do catálogo não encontrado.");
        return Reply.json(catalogItemVO(mState, item, str(user, "email")));
    }

    /**
     * Unmet requirements: without parentEnrollmentId the items that must be finished first; with it,
     * the earlier trainings of that (sequential) track.
     */
    private Reply requirements(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        JsonObject item = LmsState.catalogItem(mState, longVar(r));
        if (item == null) return Reply.refused(404, "Item do catálogo não encontrado.");
        JsonArray list = new JsonArray();
        List<String> names = r.query("parentEnrollmentId") == null ? unmetRequirements(item, str(user, "email"))
                : unmetInTrack(item, LmsState.enrollment(mState, Long.parseLong(r.query("parentEnrollmentId"))));
        for (String name : names) list.add(obj("name", name));
        return Reply.json(obj("requirements", list, "hasNext", false));
    }

    private List<String> unmetRequirements(JsonObject item, String email) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : LmsState.arr(item, "requirements")) {
            JsonObject required = LmsState.catalogItem(mState, id.getAsLong());
            JsonObject mine = LmsState.latest(mState, email, id.getAsLong(), false);
            if (mine == null || !LmsState.isSuccessful(str(mine, "finalStatus"))) names.add(str(required, "name"));
        }
        return names;
    }

    private List<String> unmetInTrack(JsonObject training, JsonObject track) {
        List<String> names = new ArrayList<>();
        if (track == null || !LmsState.bool(item(mState, track), "sequential")) return names;
        for (long t : LmsState.trainingsOf(item(mState, track))) {
            if (t == id(training)) break;
            if (!LmsState.finished(LmsState.child(mState, track, t))) names.add(str(LmsState.catalogItem(mState, t), "name"));
        }
        return names;
    }

    /** Enrols (or, for an item that needs approval, files a PENDING request); requirements block it. */
    private Reply requestEnrollment(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        String email = str(user, "email");
        JsonObject item = LmsState.catalogItem(mState, longVar(r));
        if (item == null) return Reply.refused(404, "Item do catálogo não encontrado.");
        if (LmsState.latest(mState, email, id(item), true) != null) {
            return Reply.refused(409, "Você já está inscrito ou já solicitou inscrição neste item.");
        }
        JsonObject track = activeTrackOf(email, id(item));
        List<String> unmet = unmetRequirements(item, email);
        unmet.addAll(unmetInTrack(item, track));
        if (!unmet.isEmpty()) return Reply.refused(400, "Requisitos não atendidos: " + String.join(", ", unmet) + ".");
        boolean approval = LmsState.bool(item, "approval");
        JsonArray list = mState.array("enrollments");
        long max = 2000;
        for (JsonElement el : list) max = Math.max(max, id(el.getAsJsonObject()));
        JsonObject e = obj("id", max + 1, "user", email, "learnItemId", id(item),
                "status", approval ? "PENDING" : "ENROLLED", "createdOn", System.currentTimeMillis());
        if (track != null) e.addProperty("parentEnrollmentId", id(track));
        list.add(e);
        LmsState.notify(mState, email, item, approval ? "aguarda a aprovação da sua inscrição" : "teve sua inscrição confirmada");
        return Reply.json(obj("id", id(e), "status", str(e, "status")));
    }

    /** The user's active enrolment of a track that holds the item, or null. */
    private JsonObject activeTrackOf(String email, long itemId) {
        for (JsonElement el : mState.array("catalog")) {
            JsonObject track = el.getAsJsonObject();
            if (!LmsState.trainingsOf(track).contains(itemId)) continue;
            JsonObject e = LmsState.latest(mState, email, id(track), true);
            if (e != null && active(e)) return e;
        }
        return null;
    }

    private Reply cancelRequest(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        JsonObject e = LmsState.latest(mState, str(user, "email"), longVar(r), true);
        if (e == null || !"PENDING".equals(str(e, "status"))) {
            return Reply.refused(404, "Não há solicitação de inscrição pendente para este item.");
        }
        mState.array("enrollments").remove(e);
        LmsState.notify(mState, str(user, "email"), item(mState, e), "teve sua solicitação de inscrição cancelada");
        return Reply.json(obj("id", id(e), "status", "CANCELLED"));
    }

    private Reply cancelEnrollment(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        JsonObject e = LmsState.latest(mState, str(user, "email"), longVar(r), true);
        if (e == null || !active(e)) return Reply.refused(404, "Não há inscrição ativa neste item.");
        e.addProperty("status", "CANCELLED");
        e.addProperty("finalStatus", "CANCELLED");
        e.addProperty("conclusionTimestamp", System.currentTimeMillis());
        LmsState.notify(mState, str(user, "email"), item(mState, e), "teve sua inscrição cancelada");
        return Reply.json(obj("id", id(e), "status", "CANCELLED"));
    }

    // Enrolments
    // ------------------------------------------------------------

    /** Active top-level enrolments, newest first. */
    private Reply enrollments(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject e : mine(str(user, "email"))) {
            if (active(e)) list.add(e);
        }
        list.sort(Comparator.comparingLong((JsonElement e) -> id(e.getAsJsonObject())).reversed());
        return page(r, list, "enrollments", 20, e -> enrollmentVO(mState, e.getAsJsonObject()));
    }

    /** Finished and cancelled top-level enrolments by conclusion date ("-conclusionDate", the app's order: newest first). */
    private Reply history(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject e : mine(str(user, "email"))) {
            String s = str(e, "status");
            if ("FINISHED".equals(s) || "CANCELLED".equals(s)) list.add(e);
        }
        Comparator<JsonElement> by = Comparator.comparingLong(e -> e.getAsJsonObject().get("conclusionTimestamp").getAsLong());
        list.sort(String.valueOf(r.query("order")).startsWith("-") ? by.reversed() : by);
        return page(r, list, "enrollments", 10, e -> enrollmentVO(mState, e.getAsJsonObject()));
    }

    /** Counts and shares (one decimal) of finished, executing, cancelled; then certificates. */
    private Reply status(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        long finished = 0, executing = 0, cancelled = 0, certificates = 0;
        for (JsonObject e : mine(str(user, "email"))) {
            String s = str(e, "status");
            if ("FINISHED".equals(s)) finished++;
            if (active(e)) executing++;
            if ("CANCELLED".equals(s)) cancelled++;
            if (LmsState.bool(e, "hasCertificate")) certificates++;
        }
        long total = finished + executing + cancelled;
        JsonArray items = new JsonArray();
        for (long count : new long[]{finished, executing, cancelled, certificates}) {
            double share = total == 0 ? 0.0 : Math.round(count * 1000.0 / total) / 10.0;
            items.add(obj("title", count, "progress", Math.min(share, 100.0)));
        }
        return Reply.json(obj("items", items));
    }

    private Reply enrollment(Request r) {
        JsonObject e = ownEnrollment(r);
        return e == null ? notOwn(r) : Reply.json(enrollmentVO(mState, e));
    }

    private Reply finishRequirements(Request r) {
        JsonObject e = ownEnrollment(r);
        if (e == null) return notOwn(r);
        JsonArray list = new JsonArray();
        for (String name : LmsState.finishRequirements(mState, e)) list.add(obj("name", name));
        return Reply.json(obj("requirements", list, "hasNext", false));
    }

    private Reply start(Request r) {
        JsonObject e = ownEnrollment(r);
        if (e == null) return notOwn(r);
        if ("PENDING".equals(str(e, "status")) || "CANCELLED".equals(str(e, "status"))) {
            return Reply.refused(400, "Esta inscrição não pode ser iniciada.");
        }
        if ("ENROLLED".equals(str(e, "status"))) e.addProperty("status", "STARTED");
        return Reply.json(obj("id", id(e), "status", str(e, "status")));
    }

    private Reply finish(Request r) {
        JsonObject e = ownEnrollment(r);
        if (e == null) return notOwn(r);
        if (!active(e)) return Reply.refused(400, "Esta inscrição não está em andamento.");
        List<String> missing = LmsState.finishRequirements(mState, e);
        if (!missing.isEmpty()) return Reply.refused(400, "Requisitos de conclusão pendentes: " + String.join(", ", missing) + ".");
        LmsState.finish(mState, e);
        return Reply.json(obj("id", id(e), "status", str(e, "status"), "finalStatus", str(e, "finalStatus")));
    }

    // Notifications
    // ------------------------------------------------------------

    /** The user's notifications, newest first; data-file ones are dated "minutesAgo" before now. */
    private Reply notifications(Request r) {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        long now = System.currentTimeMillis();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement el : mState.array("notifications")) {
            JsonObject n = el.getAsJsonObject();
            if (str(user, "email").equalsIgnoreCase(str(n, "user"))) mine.add(n);
        }
        mine.sort(Comparator.comparingLong((JsonObject n) -> created(n, now)).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject n : mine) {
            JsonObject alert = obj("id", id(n), "read", LmsState.bool(n, "read"), "canRemove", true,
                    "creationDate", ISO.format(Instant.ofEpochMilli(created(n, now))),
                    "currentDate", ISO.format(Instant.ofEpochMilli(now)), "priority", "NORMAL",
                    "event", obj("eventKey", "LMS_EVENT", "description", "Aprendizagem",
                            "module", obj("moduleKey", "LMS", "description", "Aprendizagem")),
                    "actions", new JsonArray(), "senders", new JsonArray());
            alert.add("object", n.get("object"));
            if (n.has("place")) alert.add("place", n.get("place"));
            items.add(alert);
        }
        return page(r, items, "items", 10, e -> e);
    }

    private static long created(JsonObject n, long now) {
        return n.has("creationDate") ? n.get("creationDate").getAsLong() : now - n.get("minutesAgo").getAsLong() * 60_000;
    }

    // Files
    // ------------------------------------------------------------

    /** The stored picture of the id (the "thumbnails" map names its file under stubs/server/files). */
    private Reply thumbnail(Request r) throws Exception {
        String file = str(mState.object("thumbnails"), r.var("uuid"));
        if (file == null) return Reply.refused(404, "Imagem não encontrada.");
        Path path = filesDir().resolve(file);
        return Reply.bytes(file.endsWith(".jpg") ? "image/jpeg" : "image/png", Files.readAllBytes(path));
    }

    /** A PDF certificate of the user's approved enrolment: learner, item, workload, date and score. */
    private Reply certificate(Request r) throws Exception {
        JsonObject user = r.user();
        if (user == null) return unauthorized();
        JsonObject e = LmsState.enrollment(mState, longVar(r));
        if (!LmsState.owns(e, user)) return Reply.refused(404, "Inscrição não encontrada.");
        if (!LmsState.bool(e, "hasCertificate")) return Reply.refused(400, "Esta inscrição não dá direito a certificado.");
        JsonObject item = item(mState, e);
        List<String> lines = new ArrayList<>();
        lines.add("Certificamos que " + str(user, "fullName"));
        lines.add("concluiu " + (LmsState.isTrack(item) ? "a trilha" : "o treinamento") + " \"" + str(item, "name") + "\"");
        if (item.has("workload")) lines.add("com carga horária de " + item.get("workload").getAsInt() + " horas,");
        lines.add("em " + DateTimeFormatter.ofPattern("dd/MM/yyyy").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochMilli(e.get("conclusionTimestamp").getAsLong())) + ".");
        if (e.has("finalScore") && !e.get("finalScore").isJsonNull()) {
            lines.add(String.format(new Locale("pt", "BR"), "Nota final: %.1f", e.get("finalScore").getAsDouble()));
        }
        return Reply.bytes("application/pdf", pdf("Certificado de Conclusão", lines));
    }

    static byte[] pdf(String title, List<String> lines) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth()));
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 30);
                text.newLineAtOffset(70, 470);
                text.showText(title);
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 16);
                for (String line : lines) {
                    text.newLineAtOffset(0, line == lines.get(0) ? -60 : -28);
                    text.showText(line);
                }
                text.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    // Helpers
    // ------------------------------------------------------------

    private List<JsonObject> mine(String email) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement el : mState.array("enrollments")) {
            JsonObject e = el.getAsJsonObject();
            boolean child = e.has("parentEnrollmentId") && !e.get("parentEnrollmentId").isJsonNull();
            if (email.equalsIgnoreCase(str(e, "user")) && !child) list.add(e);
        }
        return list;
    }

    private JsonObject ownEnrollment(Request r) {
        JsonObject e = LmsState.enrollment(mState, longVar(r));
        return LmsState.owns(e, r.user()) ? e : null;
    }

    private Reply notOwn(Request r) {
        return r.user() == null ? unauthorized() : Reply.refused(404, "Inscrição não encontrada.");
    }

    /** One page ("page" 1-based, "pageSize") of the list under key, each made by each, with hasNext. */
    private static Reply page(Request r, List<JsonElement> all, String key, int defaultSize,
                              Function<JsonElement, JsonElement> each) {
        int page = r.query("page") == null ? 1 : Math.max(1, Integer.parseInt(r.query("page")));
        int size = r.query("pageSize") == null ? defaultSize : Math.max(1, Integer.parseInt(r.query("pageSize")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(each.apply(all.get(i)));
        JsonObject body = new JsonObject();
        body.add(key, items);
        body.addProperty("hasNext", page * size < all.size());
        return Reply.json(body);
    }

    private static long longVar(Request r) {
        try {
            return Long.parseLong(r.var("id"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Lower case without accents, for searching. */
    private static String plain(String text) {
        return Normalizer.normalize(String.valueOf(text), Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).trim();
    }

    private static Reply unauthorized() {
        return Reply.error(401, "Sessão expirada. Entre novamente.");
    }

    private static Path filesDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")).toAbsolutePath()
                .getParent().resolve("files");
    }
}
