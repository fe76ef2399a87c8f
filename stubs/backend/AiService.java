// Stands in for the AI vendor service that the app's AI SDK (com.talsarel.lib.AFlash) calls; reached only when the system property
// aflash.host points the SDK at the backend (BackendServer.url()). It is NOT an AI: each answer is computed plainly from the request and
// says it comes from this stand-in.
// Watch registration (/app/watch) is the vendor's licence check (the app registers each watch as PaymentModel.LICENSE_PAY,
// LicenseModel.CONSUMER_DEVICE): there is no licence server here, so it REFUSES every watch, always, with no setting, property or
// header that makes it accept. From the start command the app therefore takes its own path for a refused registration
// (AFlashAIOptManager.initSDK's onInitFailed): a typed question gets the "Question failed" retry dialog, a watch-started one the
// "region not supported" (0x0F) frame under E8 A0. Only a test's own call sets the state a successful registration leaves (src/test/.../ai/AiLicence).
// Behind that state, chat quotes the question and counts its words; speech-to-text reports how much audio it got; text-to-image
// returns a plain one-colour placeholder picture, the colour taken from the prompt.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

final class AiService {
    static final String STAND_IN = "[AI stand-in] ";

    private AiService() {
    }

    /** Answers the AI service's paths; false for any other path. */
    static boolean answer(HttpExchange ex, String path, JsonElement body) throws IOException {
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String content = BackendServer.str(b, "content").trim();
        switch (path) {
            case "/app/watch": // the licence registration: refused, whatever was sent
                BackendServer.send(ex, 200, BackendServer.obj("TAmJ", 403, "dqBXeXq", STAND_IN + "watch not registered: there is no licence server here"));
                return true;
            case "/api/chat": {
                ex.getResponseHeaders().set("audioText", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
                int words = content.isEmpty() ? 0 : content.split("\\s+").length;
                ok(ex, BackendServer.obj("TAwYieF", STAND_IN + "You asked: \"" + content + "\" (" + words + " words, " + content.length() + " characters).",
                        "TAwYieFRI", BackendServer.str(b, "contextId")));
                return true;
            }
            case "/svc/stt": {
                int bytes = Base64.getMimeDecoder().decode(BackendServer.str(b, "audio")).length;
                ok(ex, BackendServer.obj("kqGY", STAND_IN + "heard " + bytes + " bytes of " + BackendServer.str(b, "format") + " audio"));
                return true;
            }
            case "/app/chat":
                ok(ex, BackendServer.obj("Zypzvc", BackendServer.base(ex) + "/app/picture/" + String.format("%06x", content.hashCode() & 0xFFFFFF) + ".jpg"));
                return true;
            default:
                if (!path.matches("/app/picture/[0-9a-f]{6}\\.jpg")) return false;
        }
        String name = path.substring(13);
        BufferedImage picture = new BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) for (int x = 0; x < 480; x++) picture.setRGB(x, y, Integer.parseInt(name.substring(0, 6), 16));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", jpeg);
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        ex.sendResponseHeaders(200, jpeg.size());
        try (OutputStream o = ex.getResponseBody()) { o.write(jpeg.toByteArray()); }
        return true;
    }

    private static void ok(HttpExchange ex, JsonObject payload) throws IOException {
        BackendServer.send(ex, 200, BackendServer.obj("TAmJ", 0, "UmCF", payload));
    }
}
