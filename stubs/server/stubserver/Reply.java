/*
 * Server stand-in (see StubServer): a handler's answer — status, content type, body.
 */
package stubserver;

import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;

public class Reply {

    final int status;
    final String contentType;
    final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with a JSON body: a JsonElement, a String already in JSON, or any object Gson writes. */
    public static Reply json(Object body) {
        return json(200, body);
    }

    public static Reply json(int status, Object body) {
        String text = body instanceof String ? (String) body : State.GSON.toJson(body);
        return new Reply(status, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /**
     * An error the SDK maps to a message: {code, message, detailedMessage} (RestClientImpl
     * .createWelreliaErrorFromResponse), the code being the HTTP status, which selects the
     * exception_* text.
     */
    public static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", String.valueOf(status));
        body.addProperty("message", message);
        body.addProperty("detailedMessage", message);
        return json(status, body);
    }

    /**
     * A refusal of the LMS API, in its content/message envelope: the SDK raises it as a BUSINESS
     * error whose detailed message is the detail the screens show
     * (RestClientImpl.createWelreliaErrorFromResponse). 401 stays a sign-in error.
     */
    public static Reply refused(int status, String detail) {
        if (status == 401) return error(status, detail);
        JsonObject message = new JsonObject();
        message.addProperty("message", "Operação não concluída.");
        message.addProperty("detail", detail);
        JsonObject body = new JsonObject();
        body.add("content", new JsonObject());
        body.add("message", message);
        return json(status, body);
    }
}
