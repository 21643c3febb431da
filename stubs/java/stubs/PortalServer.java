/*
 * Stand-in for the ODP portal server (registration, content updates, client status, layout notification
 * and usage statistics) on this machine: an HTTP server on the JDK's com.sun.net.httpserver, loopback only.
 * It answers the client's form POSTs (unnamed.ServerRequests) with content packages in the format that
 * ConfigCodec.readWithListener and MediaContent.create read, built at request time from a content folder.
 *
 * Usage: java -cp odp-1.0-stubs.jar stubs.PortalServer [port=8080] [contentFolder=stubs/content] [smsPort=11909]
 *
 * Paths (POST, form-encoded, as the client sends them):
 *   /odp/update.do            client_initiated_update_url: registration (no ccid: a new one) and updates
 *   /odp/getStatus.do         get_status_url: the status this client has
 *   /odp/setStatus.do         set_status_url: records the client's clientStatus
 *   /odp/updateLayout.do      layout_updated_url: records the layout id (lid) the client now shows
 *   /odp/usageStatistics.do   usage_statistics_update_url: records and prints the statistics
 * Admin (GET, for the user):
 *   /admin/clients                       lists the clients
 *   /admin/status?ccid=1&status=blocked  sets a client's status (sent with its next update or status call)
 *   /admin/push[?ccid=1]                 sends the SMS push "action=update&url=<update url>"
 *   /admin/sms?text=...                  sends any text through the SMS stand-in
 *
 * The content folder: every file with a known extension is one content (the mime type by extension);
 * settings.properties holds further settings (intervals, plu, vodafone_live_url, upgrade keys ...).
 * A content's id is "<layout id>-<file name>", the layout id (lid) being a hash over the whole folder, so
 * a changed file gives new ids; "odp://<file name>" in the text files becomes "odp://<content id>";
 * the placeholders map every file name to its content id; *.ad files (ad metadata, XML) are sent in the
 * binary form that ItemSelector reads.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PortalServer {

    static final String[][] MIME_TYPES = {
        {"png", "image/png"}, {"gif", "image/gif"}, {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"},
        {"bmp", "image/bmp"}, {"svg", "image/svg+xml"}, {"xml", "application/xml"},
        {"ad", "application/ad-metadata"}, {"mid", "audio/midi"}, {"midi", "audio/midi"},
        {"mp3", "audio/mpeg"}, {"amr", "audio/3gpp"}, {"3gp", "video/3gpp"}};
    static final Pattern ODP_REF = Pattern.compile("odp://([A-Za-z0-9._\\-]+)");

    /** What the server knows of one client. */
    static class Client {
        String ccid, csn, msisdn, lid, base;
        String status = "ACTIVE";
        final List<String> statistics = new ArrayList<String>();
    }

    private final File folder;
    private final int smsPort;
    private final HttpServer http;
    private final Map<String, Client> clients = new LinkedHashMap<String, Client>();
    private int nextCcid = 1;
    private String lastBase;

    public PortalServer(int port, File folder, int smsPort) throws IOException {
        this.folder = folder;
        this.smsPort = smsPort;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 10);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
        System.out.println("portal server on http://" + http.getAddress().getHostString() + ":" + getPort()
                + "/odp/update.do, content from " + folder.getAbsolutePath() + ", SMS to port " + smsPort);
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/content");
        int smsPort = args.length > 2 ? Integer.parseInt(args[2]) : 11909;
        new PortalServer(port, folder, smsPort).start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
            }
            String base = "http://" + host + "/odp/";
            Map<String, String> p = parse(readAll(ex.getRequestBody()));
            p.putAll(parse(ex.getRequestURI().getRawQuery()));
            if (path.startsWith("/admin/")) {
                reply(ex, 200, admin(path.substring(7), p).getBytes("UTF-8"));
            } else if (path.equals("/odp/update.do")) {
                reply(ex, 200, update(p, base));
            } else if (path.equals("/odp/getStatus.do")) {
                Client c = client(p.get("ccid"), base);
                log("get status: ccid=" + c.ccid + " -> " + c.status);
                reply(ex, 200, statusPackage(c));
            } else if (path.equals("/odp/setStatus.do")) {
                Client c = client(p.get("ccid"), base);
                if (p.get("clientStatus") != null) {
                    c.status = p.get("clientStatus");
                }
                log("set status: ccid=" + c.ccid + " -> " + c.status);
                reply(ex, 200, statusPackage(c));
            } else if (path.equals("/odp/updateLayout.do")) {
                Client c = client(p.get("ccid"), base);
                c.lid = p.get("lid");
                log("layout updated: ccid=" + c.ccid + " lid=" + c.lid);
                reply(ex, 200, new byte[0]);
            } else if (path.equals("/odp/usageStatistics.do")) {
                Client c = client(p.remove("ccid"), base);
                c.statistics.add(p.toString());
                log("usage statistics from ccid=" + c.ccid + ": " + p);
                reply(ex, 200, new byte[0]);
            } else {
                reply(ex, 404, ("not found: " + path).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** Registration or update: a new ccid for a client without one, then the content package. */
    private synchronized byte[] update(Map<String, String> p, String base) throws IOException {
        String ccid = p.get("ccid");
        Client c;
        if (ccid == null || ccid.equals("0")) {
            c = client(String.valueOf(nextCcid), base);
            c.msisdn = p.get("msisdn");
            log("registered: new ccid=" + c.ccid + " csn=" + p.get("csn") + " msisdn=" + c.msisdn);
        } else {
            c = client(ccid, base);
            log("update: ccid=" + ccid + " trigger=" + p.get("requestTrigger") + " lid=" + p.get("lid")
                    + " roaming=" + p.get("allowUpdatesWhileRoaming") + " has=" + p.get("content"));
        }
        if (p.get("csn") != null) {
            c.csn = p.get("csn");
        }
        return contentPackage(c, base);
    }

    /** The client with this ccid; a ccid the server does not know yet (e.g. after a restart) is taken on. */
    private synchronized Client client(String ccid, String base) {
        if (ccid == null || ccid.equals("0")) {
            throw new IllegalArgumentException("no ccid");
        }
        Client c = clients.get(ccid);
        if (c == null) {
            c = new Client();
            c.ccid = ccid;
            clients.put(ccid, c);
            try {
                nextCcid = Math.max(nextCcid, Integer.parseInt(ccid) + 1);
            } catch (NumberFormatException e) {
                // a ccid that is not from this counter
            }
        }
        c.base = base;
        lastBase = base;
        return c;
    }

    private synchronized String admin(String command, Map<String, String> p) throws IOException {
        StringBuilder out = new StringBuilder();
        if (command.equals("status")) {
            Client c = clients.get(p.get("ccid"));
            if (c == null || p.get("status") == null) {
                return "usage: /admin/status?ccid=<known ccid>&status=ACTIVE|blocked\n";
            }
            c.status = p.get("status");
            log("status of ccid=" + c.ccid + " set to " + c.status);
            out.append("ccid=").append(c.ccid).append(" status=").append(c.status).append('\n');
        } else if (command.equals("push") || command.equals("sms")) {
            String text = p.get("text");
            if (command.equals("push")) {
                Client c = clients.get(p.get("ccid"));
                String base = c != null ? c.base : lastBase;
                if (base == null) {
                    base = "http://" + http.getAddress().getHostString() + ":" + getPort() + "/odp/";
                }
                text = "action=update&url=" + base + "update.do";
            }
            SmsSend.send(smsPort, text);
            log("SMS sent to port " + smsPort + ": " + text);
            out.append("sent: ").append(text).append('\n');
        } else {
            for (Client c : clients.values()) {
                out.append("ccid=").append(c.ccid).append(" status=").append(c.status).append(" csn=").append(c.csn)
                        .append(" lid=").append(c.lid).append(" statistics=").append(c.statistics).append('\n');
            }
        }
        return out.toString();
    }

    /** The content package: settings, mappings (the manifest), placeholders, layout, then the contents. */
    byte[] contentPackage(Client c, String base) throws IOException {
        List<File> files = new ArrayList<File>();
        File[] listed = folder.listFiles();
        if (listed == null) {
            throw new IOException("no content folder " + folder);
        }
        Arrays.sort(listed);
        CRC32 crc = new CRC32();
        for (File f : listed) {
            if (f.isFile() && mimeType(f.getName()) != null) {
                files.add(f);
                crc.update(f.getName().getBytes("UTF-8"));
                crc.update(Files.readAllBytes(f.toPath()));
            }
        }
        String lid = Long.toHexString(crc.getValue());
        Map<String, String> ids = new LinkedHashMap<String, String>();
        StringBuilder manifest = new StringBuilder();
        for (File f : files) {
            String id = lid + "-" + f.getName().replace('_', '-');
            ids.put(f.getName(), id);
            manifest.append(manifest.length() == 0 ? "" : "_").append(id);
        }

        Map<String, String> settings = new LinkedHashMap<String, String>();
        settings.put("client_initiated_update_url", base + "update.do");
        settings.put("get_status_url", base + "getStatus.do");
        settings.put("set_status_url", base + "setStatus.do");
        settings.put("layout_updated_url", base + "updateLayout.do");
        settings.put("usage_statistics_update_url", base + "usageStatistics.do");
        settings.put("latest_client_software_name", c.csn == null ? "" : c.csn);
        settings.put("server_time", String.valueOf(System.currentTimeMillis() / 1000));
        Properties extra = new Properties();
        File props = new File(folder, "settings.properties");
        if (props.isFile()) {
            InputStream in = new FileInputStream(props);
            try {
                extra.load(in);
            } finally {
                in.close();
            }
        }
        for (String key : extra.stringPropertyNames()) {
            settings.put(key, extra.getProperty(key).trim());
        }
        settings.put("ccid", c.ccid);
        settings.put("client_status", c.status);
        settings.put("lid", lid);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0);
        out.writeInt(4);
        section(out, "settings", settings);
        section(out, "mappings", single("manifest", manifest.toString()));
        section(out, "placeholders", ids);
        section(out, "layout", single("lid", lid));
        out.writeInt(files.size());
        for (File f : files) {
            String mime = mimeType(f.getName());
            byte[] data = Files.readAllBytes(f.toPath());
            if (mime.indexOf("xml") != -1 || mime.indexOf("svg") != -1 || mime.endsWith("metadata")) {
                data = linkIds(new String(data, "UTF-8"), ids).getBytes("UTF-8");
            }
            if (mime.endsWith("metadata")) {
                data = adMetadata(data);
            }
            out.writeUTF(ids.get(f.getName()));
            out.writeUTF(mime);
            out.writeInt(data.length);
            out.write(data);
        }
        out.flush();
        log("package for ccid=" + c.ccid + ": status=" + c.status + " lid=" + lid + " " + files.size()
                + " contents, " + bytes.size() + " bytes");
        return bytes.toByteArray();
    }

    /** The answer to a status call: a package with the client's settings only and no contents. */
    private byte[] statusPackage(Client c) throws IOException {
        Map<String, String> settings = new LinkedHashMap<String, String>();
        settings.put("ccid", c.ccid);
        settings.put("client_status", c.status);
        settings.put("server_time", String.valueOf(System.currentTimeMillis() / 1000));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0);
        out.writeInt(1);
        section(out, "settings", settings);
        out.writeInt(0);
        return bytes.toByteArray();
    }

    private static void section(DataOutputStream out, String name, Map<String, String> entries) throws IOException {
        out.writeUTF(name);
        out.writeUTF("ignored");
        out.writeInt(666);
        out.writeInt(entries.size());
        for (Map.Entry<String, String> e : entries.entrySet()) {
            out.writeUTF(e.getKey());
            out.writeUTF(e.getValue());
        }
        out.writeInt(0);
    }

    private static Map<String, String> single(String key, String value) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put(key, value);
        return map;
    }

    /**
     * The ad metadata that ItemSelector reads (DataOutputStream: UTF key, UTF mode, boolean exclusive,
     * int count, per campaign UTF id, action, content placeholder, campaign id, int views, long start,
     * long end, int order) from the folder's plain form: <ads key mode exclusive><ad id action
     * content_placeholder campaign_id number_of_views start_time end_time order/>...</ads>.
     */
    static byte[] adMetadata(byte[] xml) throws IOException {
        Element ads;
        try {
            ads = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml)).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("bad ad metadata: " + e);
        }
        NodeList list = ads.getElementsByTagName("ad");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(ads.getAttribute("key"));
        out.writeUTF(ads.getAttribute("mode"));
        out.writeBoolean("true".equals(ads.getAttribute("exclusive")));
        out.writeInt(list.getLength());
        for (int i = 0; i < list.getLength(); i++) {
            Element ad = (Element) list.item(i);
            out.writeUTF(ad.getAttribute("id"));
            out.writeUTF(ad.getAttribute("action"));
            out.writeUTF(ad.getAttribute("content_placeholder"));
            out.writeUTF(ad.getAttribute("campaign_id"));
            out.writeInt((int) number(ad, "number_of_views"));
            out.writeLong(number(ad, "start_time"));
            out.writeLong(number(ad, "end_time"));
            out.writeInt((int) number(ad, "order"));
        }
        return bytes.toByteArray();
    }

    private static long number(Element e, String name) {
        String value = e.getAttribute(name);
        return value.length() == 0 ? -1 : Long.parseLong(value.trim());
    }

    /** Replaces "odp://<file name>" by "odp://<content id>"; other odp:// commands stay. */
    static String linkIds(String text, Map<String, String> ids) {
        Matcher m = ODP_REF.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String id = ids.get(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(id != null ? "odp://" + id : m.group()));
        }
        m.appendTail(out);
        return out.toString();
    }

    static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        for (String[] pair : MIME_TYPES) {
            if (pair[0].equals(ext)) {
                return pair[1];
            }
        }
        return null;
    }

    static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (form != null) {
            for (String pair : form.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void log(String line) {
        System.out.println("[portal] " + line);
    }
}
