package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.PortalServer;

/** The portal server stand-in answers a registration with a complete package that the client's ConfigCodec reads. */
public class PortalServerTest {

    PortalServer server;
    String base;

    @Before
    public void start() throws Exception {
        // Each test starts with empty phone memory and a new server, which is why the first
        // registration gets ccid 1.
        ContentStoreTest.emptyPhoneMemory();
        server = new PortalServer(0, new File("stubs/content"), 11909);
        server.start();
        // The port comes from getPort(), not the 0 passed in.
        base = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void stop() {
        server.stop();
    }

    private InputStream post(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        OutputStream out = http.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // Checked first, because HttpURLConnection throws from getInputStream on an error status.
        assertEquals(200, http.getResponseCode());
        return http.getInputStream();
    }

    @Test
    public void registrationGivesCcidSettingsAndServerUrls() throws Exception {
        // The plus is sent as %2B; a bare + would arrive as a space in form encoding.
        ContentSlot slot = ConfigCodec.readWithListener(post("/odp/update.do", "csn=ODP-1.0&msisdn=%2B491720000000"),
                null, "odp2", true);
        assertEquals("1", slot.settings.getValue("ccid"));
        assertEquals("ACTIVE", slot.settings.getValue("client_status"));
        // The URLs handed out carry the address and port the server was reached at.
        assertEquals(base + "/odp/update.do", slot.settings.getValue("client_initiated_update_url"));
        assertEquals(base + "/odp/usageStatistics.do", slot.settings.getValue("usage_statistics_update_url"));
        assertEquals("3600", slot.settings.getValue("client_initiated_update_interval_secs"));
        assertTrue(slot.settings.getValue("lid").length() > 0);
        assertTrue(slot.isComplete());
        String config = new String(slot.getDefaultContent().getBytes(), "UTF-8");
        // The config names its icon by the placeholder id given to start.png, not by the file
        // name.
        assertTrue(config.indexOf("icon=\"odp://" + slot.placeholders.getValue("start.png") + "\"") != -1);
    }

    @Test
    public void statusSetOnTheServerReachesTheNextUpdate() throws Exception {
        ConfigCodec.readWithListener(post("/odp/update.do", "csn=ODP-1.0"), null, "odp2", true);
        // Closed so the admin call's connection is not left open.
        post("/admin/status", "ccid=1&status=blocked").close();
        // The update sends the ccid from the first registration; the status set in between must
        // come back in it.
        ContentSlot slot = ConfigCodec.readWithListener(post("/odp/update.do", "csn=ODP-1.0&ccid=1&plu=1"),
                null, "odp1", true);
        assertEquals("1", slot.settings.getValue("ccid"));
        assertEquals("blocked", slot.settings.getValue("client_status"));
        ContentSlot status = ConfigCodec.readWithListener(post("/odp/getStatus.do", "ccid=1&plu=1&csn=ODP-1.0"),
                null, "odp1", true);
        assertEquals("blocked", status.settings.getValue("client_status"));
    }
}
