/*
 * Stand-in for the keyboard's OCR server (see README "Stand-ins"): takes the multipart
 * upload that OCRSelectionActivity sends (fields "language", "kr" or "ja", and "image", the photo)
 * and recognises the photo's text with Debian's tesseract (packages tesseract-ocr,
 * tesseract-ocr-eng, tesseract-ocr-kor, tesseract-ocr-jpn): Korean and English for "kr", Japanese
 * and English for "ja". It answers with the words (id, text, the four corners of the word's box
 * in the photo's pixels, and whether a line ends after it) and the lines (the ids of their words),
 * the shape OcrResponse, OcrWord and OcrLine read.
 */
package stubs.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class OcrHandler {
    /** The path of KBoardAPI.APIType.OCR on the stand-in server. */
    public static final String PATH = "/api.portal.example/keyboard/kboard/ocr";

    private OcrHandler() {
    }

    public static void register(StubServer server) {
        server.on(PATH, OcrHandler::handle);
    }

    private static StubServer.Response handle(StubServer.Request request) throws IOException {
        Map<String, byte[]> parts = parts(request);
        String language = parts.containsKey("language") ? new String(parts.get("language"), StandardCharsets.UTF_8) : "";
        String models;
        if (language.equals("kr")) {
            models = "kor+eng";
        } else if (language.equals("ja")) {
            models = "jpn+eng";
        } else {
            return new StubServer.Response(400, "text/plain", "unknown language".getBytes(StandardCharsets.UTF_8));
        }
        byte[] image = parts.get("image");
        if (image == null || image.length == 0) {
            return new StubServer.Response(400, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
        }
        return StubServer.Response.json(new Gson().toJson(recognise(image, models)));
    }

    /** Runs tesseract on the image and groups its words into lines. */
    private static Map<String, Object> recognise(byte[] image, String models) throws IOException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", models, "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String tsv;
            try (InputStream in = process.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                tsv = out.toString(StandardCharsets.UTF_8);
            }
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("tesseract failed");
            }
            return toResponse(tsv);
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    /**
     * tesseract's TSV has a row per page, block, paragraph, line and word; word rows (level 5)
     * carry the box (left, top, width, height) and the text.
     */
    private static Map<String, Object> toResponse(String tsv) {
        List<Map<String, Object>> words = new ArrayList<>();
        List<Map<String, Object>> lines = new ArrayList<>();
        Map<String, List<Integer>> lineWords = new LinkedHashMap<>();
        Map<String, Object> previous = null;
        String previousLine = null;
        for (String row : tsv.split("\n")) {
            String[] cells = row.split("\t", -1);
            if (cells.length < 12 || !cells[0].equals("5") || cells[11].trim().isEmpty()) {
                continue;
            }
            String line = cells[2] + "." + cells[3] + "." + cells[4];
            if (previous != null && !line.equals(previousLine)) {
                previous.put("lineBreak", true);
            }
            int left = Integer.parseInt(cells[6]);
            int top = Integer.parseInt(cells[7]);
            int right = left + Integer.parseInt(cells[8]);
            int bottom = top + Integer.parseInt(cells[9]);
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("id", words.size());
            word.put("text", cells[11].trim());
            word.put("boundingBox", Arrays.asList(Arrays.asList(left, top), Arrays.asList(right, top),
                    Arrays.asList(right, bottom), Arrays.asList(left, bottom)));
            word.put("lineBreak", false);
            lineWords.computeIfAbsent(line, k -> new ArrayList<>()).add(words.size());
            words.add(word);
            previous = word;
            previousLine = line;
        }
        if (previous != null) {
            previous.put("lineBreak", true);
        }
        for (List<Integer> ids : lineWords.values()) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("wordIds", ids);
            lines.add(line);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("words", words);
        response.put("lines", lines);
        return response;
    }

    /** The parts of a multipart/form-data body, by field name. */
    private static Map<String, byte[]> parts(StubServer.Request request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                // the part's content ends with the CRLF before the next delimiter
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
