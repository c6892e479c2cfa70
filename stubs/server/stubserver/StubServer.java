// Stand-in for the three servers that the app calls and that can't be reached from here, on one
// small local HTTP server (127.0.0.1, a free port):
// - the SOAP multimodal information service: GetPublicKey issues a key, GetShortStopTimes checks
//   the AES-encrypted connection key against the issued ones and answers the next arrivals at the
//   stop, computed from timetable.txt and the clock;
// - the older arrivals page (parada_llegadas.aspx?idparada=N): its third table lists line,
//   destination and minutes for the stop with that legacy code, from the same timetable;
// - the card API: GET /v1/abono/{id} answers the card of cards.txt, or another status.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    static final String DIR = "stubs/server/stubserver/";
    /** The key that the service shares with its clients (the app carries the same placeholder). */
    static final String AES_KEY = "REPLACE_WITH_32_BYTE_AES_KEY_000";
    static final String SOAP_PATH = "/WSMultimodalInformation/MultimodalInformation.svc";
    static final String PAGE_PATH = "/AlcalaWeb/Transportes/parada_llegadas.aspx";

    private static String base;
    private static final Set<String> issuedKeys = Collections.synchronizedSet(new HashSet<>());

    /** Starts the server once and points the app's static addresses at it. */
    public static synchronized String startAndPointApp() throws Exception {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext(SOAP_PATH, StubServer::soap);
            server.createContext(PAGE_PATH, StubServer::page);
            server.createContext("/v1/abono/", StubServer::card);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        set("com.fenlelix.alcalabus.c.CitramSoapClient", "serviceUrl", base + SOAP_PATH);
        set("com.fenlelix.alcalabus.c.WebArrivalScraper", "arrivalsUrl", base + PAGE_PATH + "?idparada=");
        set("com.fenlelix.alcalabus.utils.ApiClient", "baseUrl", base);
        return base;
    }

    /** Sets one of the app's static fields, such as an address. */
    public static void set(String className, String field, String value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** One timetable row that serves the stop. */
    static class Row {
        String stop, legacy, line, destination;
        int direction, first, every;
    }

    static List<Row> rows(String column, String value) throws IOException {
        List<Row> rows = new ArrayList<>();
        for (String l : Files.readAllLines(Paths.get(DIR + "timetable.txt"))) {
            if (l.startsWith("#") || l.trim().isEmpty()) continue;
            String[] f = l.split(" ", 7);
            Row r = new Row();
            r.stop = f[0]; r.legacy = f[1]; r.line = f[2]; r.direction = Integer.parseInt(f[3]);
            r.first = Integer.parseInt(f[4].substring(0, 2)) * 60 + Integer.parseInt(f[4].substring(3));
            r.every = Integer.parseInt(f[5]); r.destination = f[6];
            if ((column.equals("stop") ? r.stop : r.legacy).equals(value)) rows.add(r);
        }
        return rows;
    }

    /** The next two passes of the row after now (service from its first time until midnight). */
    static List<Date> next(Row r, Date now) {
        Calendar day = Calendar.getInstance();
        day.setTime(now);
        day.set(Calendar.HOUR_OF_DAY, 0); day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0); day.set(Calendar.MILLISECOND, 0);
        List<Date> times = new ArrayList<>();
        for (int d = 0; d < 2 && times.size() < 2; d++, day.add(Calendar.DATE, 1)) {
            for (int m = r.first; m < 24 * 60 && times.size() < 2; m += r.every) {
                Date t = new Date(day.getTimeInMillis() + m * 60000L);
                if (t.after(now)) times.add(t);
            }
        }
        return times;
    }

    static void soap(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String answer;
        if (body.contains("PublicKeyRequest")) {
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            issuedKeys.add(key);
            answer = "<PublicKeyResponse xmlns=\"GEIS.MultimodalInfoWebService\"><key>" + key + "</key></PublicKeyResponse>";
        } else if (body.contains("ShortStopTimesRequest")) {
            if (!issuedKeys.contains(decrypt(tag(body, "geis:connectionKey")))) {
                send(ex, 401, "text/xml", "<error>invalid connection key</error>");
                return;
            }
            Date now = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            StringBuilder times = new StringBuilder();
            for (Row r : rows("stop", tag(body, "geis:codStop"))) {
                for (Date t : next(r, now)) {
                    times.append("<ShortTime><codLine>").append(r.line).append("</codLine><time>")
                            .append(format.format(t)).append("</time><direction>").append(r.direction)
                            .append("</direction></ShortTime>");
                }
            }
            answer = "<ShortStopTimesResponse xmlns=\"GEIS.MultimodalInfoWebService\"><stopTimes><times>"
                    + times + "</times></stopTimes></ShortStopTimesResponse>";
        } else {
            send(ex, 400, "text/xml", "<error>unknown request</error>");
            return;
        }
        send(ex, 200, "text/xml; charset=utf-8",
                "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + answer + "</s:Body></s:Envelope>");
    }

    static void page(HttpExchange ex) throws IOException {
        String legacy = ex.getRequestURI().getQuery().replace("idparada=", "");
        Date now = new Date();
        StringBuilder html = new StringBuilder("<html><body><table><tr><td>Autobuses de Alcalá</td></tr></table>"
                + "<table><tr><td>Parada " + legacy + "</td></tr></table>"
                + "<table><tr><th>Línea</th><th>Destino</th><th>Minutos</th></tr>");
        for (Row r : rows("legacy", legacy)) {
            for (Date t : next(r, now)) {
                String line = r.line.substring(3).replace("_005_", "").replace("_", "");
                html.append("<tr><td>").append(line).append("</td><td>").append(r.destination).append("</td><td>")
                        .append((t.getTime() - now.getTime()) / 60000).append("</td></tr>");
            }
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("</table></body></html>").toString());
    }

    static void card(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/v1/abono/".length());
        for (String l : Files.readAllLines(Paths.get(DIR + "cards.txt"))) {
            if (l.startsWith(id + " ")) {
                send(ex, 200, "application/json", "{\"status\":\"OK\",\"data\":" + l.substring(id.length() + 1) + "}");
                return;
            }
        }
        send(ex, 200, "application/json", "{\"status\":\"NOT_FOUND\"}");
    }

    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(new byte[16]));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.US_ASCII);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
