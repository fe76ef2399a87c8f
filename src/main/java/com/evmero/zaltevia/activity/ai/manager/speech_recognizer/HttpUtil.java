/*
 * Sends one HTTP POST whose body is the raw bytes of a file, with the given headers, and returns
 * the reply body decoded as UTF-8. A status other than 200, or any IOException, gives null.
 */
package com.evmero.zaltevia.activity.ai.manager.speech_recognizer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Posts a file as the request body. Returns the reply text, or null when the request fails.
 */
final class HttpUtil {
    static String sendPostFile(String url, Map<String, String> headers, String filePath) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The body must be written and closed before getResponseCode, which sends the request.
            try (OutputStream out = connection.getOutputStream()) {
                Files.copy(Paths.get(filePath), out);
            }
            // Only 200 counts, so 201 or 204 also return null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // The error is only printed, so callers see nothing but the null.
            e.printStackTrace();
            return null;
        }
    }
}
