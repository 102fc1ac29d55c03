/*
 * Server stand-in (see StubServer), content part: `accessEnrollmentContent` (POST
 * /lms/api/v1/enrollments/{e}/contents/{c}/access) registers the access through LmsState (the content
 * is done, progress and nextContent move on; fromHistoric=true changes nothing) and answers the URL of
 * the content's file; the files are served under that URL without authentication, each with its
 * content type. The catalog's content names its file ("file"); the data file's "contentFiles" maps
 * that name to the file served ("serve"), made here in code by the served name's extension: pdf
 * (PDFBox), wav (a short tone), mp4 (a tiny box the host does not decode), png/jpg (sized by
 * ?width=&height=), html (a page for the url and SCORM kinds).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static stubserver.State.obj;
import static stubserver.State.str;

public class ContentPart implements StubServer.Part {

    private static final String FILES = "/content-files";

    private State mState;

    @Override
    public void register(StubServer.Routes routes, State state) {
        mState = state;
        routes.add("POST", "/lms/api/v1/enrollments/{enrollmentId}/contents/{contentId}/access", this::access);
        routes.add("GET", FILES + "/{contentId}/{name}", this::file);
    }

    /** Registers the access (unless from history) and answers AccessedContent {url}. */
    private Reply access(Request r) {
        JsonObject user = r.user();
        if (user == null) return Reply.error(401, "Sessão expirada.");
        long enrollmentId = Long.parseLong(r.var("enrollmentId"));
        long contentId = Long.parseLong(r.var("contentId"));
        JsonObject enrollment = LmsState.enrollment(mState, enrollmentId);
        if (!LmsState.owns(enrollment, user)) return Reply.refused(404, "Matrícula não encontrada.");
        JsonObject content = null;
        for (JsonObject c : LmsState.contentsOf(LmsState.item(mState, enrollment))) {
            if (LmsState.id(c) == contentId) content = c;
        }
        if (content == null) return Reply.refused(404, "Conteúdo não encontrado.");
        if (!"true".equals(r.query("fromHistoric"))) {
            LmsState.contentDone(mState, enrollmentId, contentId);
        }
        JsonObject served = served(content);
        String name = served == null ? str(content, "file") : str(served, "serve");
        return Reply.json(obj("url", r.origin() + FILES + "/" + contentId + "/" + name));
    }

    /** The content's file, without authentication. */
    private Reply file(Request r) throws Exception {
        JsonObject content = LmsState.content(mState, Long.parseLong(r.var("contentId")));
        JsonObject served = content == null ? null : served(content);
        String name = r.var("name");
        if (served == null || !name.equals(str(served, "serve"))) return Reply.refused(404, "Arquivo não encontrado.");
        String title = str(content, "name");
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "pdf":
                return Reply.bytes("application/pdf", pdf(title, str(served, "text")));
            case "wav":
                return Reply.bytes("audio/wav", wav(served.has("seconds") ? served.get("seconds").getAsDouble() : 1));
            case "mp4":
                return Reply.bytes("video/mp4", mp4());
            case "png":
            case "jpg":
                return Reply.bytes("png".equals(extension) ? "image/png" : "image/jpeg",
                        image(extension, size(r.query("width"), 320), size(r.query("height"), 200), str(served, "color")));
            case "html":
                return Reply.bytes("text/html; charset=UTF-8", html(title, str(served, "text")));
            default:
                return Reply.refused(404, "Arquivo não encontrado.");
        }
    }

    /** The "contentFiles" entry of the content's file, or null. */
    private JsonObject served(JsonObject content) {
        JsonElement entry = mState.object("contentFiles").get(str(content, "file"));
        return entry == null || !entry.isJsonObject() ? null : entry.getAsJsonObject();
    }

    private static int size(String value, int fallback) {
        int size = value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        return Math.max(1, Math.min(size, 2048));
    }

    // The files
    // ------------------------------------------------------------

    private static byte[] pdf(String title, String text) throws Exception {
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A5);
            document.addPage(page);
            try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                stream.beginText();
                stream.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 16);
                stream.newLineAtOffset(40, page.getMediaBox().getHeight() - 60);
                stream.showText(title);
                stream.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
                stream.newLineAtOffset(0, -30);
                stream.showText(text == null ? "" : text);
                stream.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /** A 440 Hz tone, 8 kHz mono 8-bit PCM. */
    private static byte[] wav(double seconds) {
        int rate = 8000;
        int samples = (int) (rate * seconds);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);      // PCM
        le(out, 1, 2);      // mono
        le(out, rate, 4);
        le(out, rate, 4);   // bytes per second
        le(out, 1, 2);      // block align
        le(out, 8, 2);      // bits per sample
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >>> (8 * i));
    }

    /** Only an ISO media "ftyp" box: the host does not decode the video. */
    private static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0, 0, 0, 24});
        out.writeBytes("ftypisom".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[]{0, 0, 2, 0});
        out.writeBytes("isommp41".getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    /** One solid colour ("RRGGBB", grey when absent) of the asked size. */
    private static byte[] image(String format, int width, int height, String color) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(color == null ? "9E9E9E" : color, 16)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static byte[] html(String title, String text) {
        return ("<!DOCTYPE html>\n<html lang=\"pt-BR\"><head><meta charset=\"UTF-8\"><title>" + title
                + "</title></head>\n<body><h1>" + title + "</h1><p>" + (text == null ? "" : text)
                + "</p></body></html>\n").getBytes(StandardCharsets.UTF_8);
    }
}
