package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

/** The content store: packages, slots and the stored settings. */
public class ContentStoreTest {
    static final Hashtable JAD = new Hashtable();

    /** The phone's file system root (file:///root1/ under user.home, as MicroEmulator keeps it), empty. */
    static void emptyPhoneMemory() {
        File root = new File(System.getProperty("user.home"), ".microemulator/filesystem/root1");
        // listFiles gives null when the root does not exist yet, which the loop guard covers;
        // File.delete fails on a directory that still has files, so those stay.
        File[] files = root.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        root.mkdirs();
    }

    /** An empty phone memory, MicroEmulator's record store in memory and a navigator that answers the JAD properties. */
    static void setUpPlatform() throws Exception {
        emptyPhoneMemory();
        // A new manager on every call, so each setUp starts with empty record stores.
        final MemoryRecordStoreManager rms = new MemoryRecordStoreManager();
        MIDletBridge.setMicroEmulator((MicroEmulator) proxy(MicroEmulator.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                // Every other emulator method answers null.
                return m.getName().equals("getRecordStoreManager") ? rms : null;
            }
        }));
        JAD.put("CSN", "ODP-1.0");
        JAD.put("ODP-Update-URL", "http://localhost/odp/update.do");
        AppManager.getInstance().setNavigator((Navigator) proxy(Navigator.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                // A proxy cannot return null for a primitive boolean, so boolean methods answer
                // false.
                return m.getName().equals("lookupString") ? JAD.get(a[0]) : m.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        }));
        // The next getPortalService builds the service anew from the emptied store, as after a
        // restart.
        setField(ServiceRegistry.getInstance(), "portalService", null);
        ClientUpdater.getInstance().setCurrentTask(null);
        // With the URL cleared, the update URL comes from the JAD again, as the first test checks.
        ClientUpdater.getInstance().setUpdateUrl(null);
    }

    static Object proxy(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A content package: settings, the manifest, config.xml's id, then the contents (id, mime, data). */
    static byte[] pack(String[] settings, String[] contents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0);
        // 3 matches the three sections written below.
        out.writeInt(3);
        section(out, "settings", settings);
        StringBuffer manifest = new StringBuffer();
        // contents holds triples (id, mime, data). The manifest joins the ids with "_", for
        // example "c1-config_c1-page".
        for (int i = 0; i < contents.length; i += 3) {
            manifest.append(i == 0 ? "" : "_").append(contents[i]);
        }
        section(out, "mappings", new String[] { "manifest", manifest.toString() });
        // The first content's id is the config.xml placeholder, so contents must not be empty.
        section(out, "placeholders", new String[] { "config.xml", contents[0] });
        // The number of triples, so contents.length must be a multiple of 3.
        out.writeInt(contents.length / 3);
        for (int i = 0; i < contents.length; i += 3) {
            out.writeUTF(contents[i]);
            out.writeUTF(contents[i + 1]);
            byte[] data = contents[i + 2].getBytes("UTF-8");
            out.writeInt(data.length);
            out.write(data);
        }
        return bytes.toByteArray();
    }

    private static void section(DataOutputStream out, String name, String[] pairs) throws Exception {
        out.writeUTF(name);
        out.writeUTF("x");
        out.writeInt(666);
        // The pair count, followed by the keys and values alternating.
        out.writeInt(pairs.length / 2);
        for (int i = 0; i < pairs.length; ++i) {
            out.writeUTF(pairs[i]);
        }
        out.writeInt(0);
    }

    private static String text(MediaContent content) throws Exception {
        return new String(content.getBytes(), "UTF-8");
    }

    /**
     * The first content is the config, which becomes the default content; the second is a page.
     */
    static final String[] CONTENTS = { "c1-config", "application/xml", "<odp/>", "c1-page", "image/svg+xml", "<svg/>" };

    @Before
    public void setUp() throws Exception {
        setUpPlatform();
    }

    @Test
    public void pullStoresThePackageAsTheCurrentSlotAndKeepsTheCcid() throws Exception {
        ContentManager store = ServiceRegistry.getInstance().getPortalService().getContentManager();
        assertEquals("http://localhost/odp/update.do", ClientUpdater.getInstance().getUpdateUrl());
        assertTrue(store.load(new ByteArrayInputStream(pack(new String[] { "ccid", "7", "client_status", "ACTIVE" }, CONTENTS))));
        // A load goes to the other slot: odp1 is the default, so the first load lands in odp2.
        assertEquals("odp2", ServiceRegistry.getInstance().getPortalService().getSettings().getOdpSlot());
        // the next package has a new page only and no ccid: the rest comes from the stored slot
        assertTrue(store.load(new ByteArrayInputStream(pack(new String[] { "plu", "1" },
                new String[] { "c1-config", "application/xml", "<odp/>", "c2-page", "text/svg", "<svg id='2'/>" }))));
        ContentSlot slot = store.getResources();
        assertEquals("7", slot.settings.getValue("ccid"));
        assertEquals("<svg id='2'/>", text(slot.find("odp://c2-page")));
        assertEquals("<odp/>", text(slot.getDefaultContent()));

        // after a restart the stored slot is read back
        setField(ServiceRegistry.getInstance(), "portalService", null);
        assertEquals("7", ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("ccid"));
        assertTrue(ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().isComplete());

        // the third package goes to the first slot again, whose old files were deleted
        assertTrue(store.load(new ByteArrayInputStream(pack(new String[0], new String[] { "c1-config", "application/xml", "<odp id='3'/>" }))));
        assertEquals("<odp id='3'/>", text(store.getResources().getDefaultContent()));
    }

    @Test
    public void anIncompletePackageLeavesTheStoredContent() throws Exception {
        ContentManager store = ServiceRegistry.getInstance().getPortalService().getContentManager();
        assertTrue(store.load(new ByteArrayInputStream(pack(new String[] { "ccid", "7" }, CONTENTS))));
        byte[] cut = pack(new String[] { "ccid", "8" }, new String[] { "c3-config", "application/xml", "<odp/>", "c3-page", "text/svg", "<svg/>" });
        // Three bytes short, the last content's data is cut off; the load fails and the slot with
        // ccid 7 stays current.
        assertFalse(store.load(new ByteArrayInputStream(cut, 0, cut.length - 3)));
        assertEquals("7", store.getResources().settings.getValue("ccid"));
        assertEquals("<svg/>", text(store.getResources().find("c1-page")));
    }

    @Test
    public void codecRoundTripAndTruncatedInput() throws Exception {
        ContentSlot read = ConfigCodec.readWithListener(new ByteArrayInputStream(pack(new String[] { "ccid", "5" }, CONTENTS)), null, "odp1", true);
        ContentSlot again = ConfigCodec.decode(new ByteArrayInputStream(ConfigCodec.encode(read)));
        assertEquals("5", again.settings.getValue("ccid"));
        assertEquals(read.settings, again.settings);
        assertEquals("c1-config", again.placeholders.getValue("config.xml"));
        assertEquals("c1-config_c1-page", again.manifest.getValue("manifest"));
        assertEquals("<svg/>", text(again.find("c1-page")));

        byte[] whole = pack(new String[] { "ccid", "5" }, CONTENTS);
        // Two bytes short, the settings and the first content are read whole and the second
        // content is lost.
        ContentSlot cut = ConfigCodec.readWithListener(new ByteArrayInputStream(whole, 0, whole.length - 2), null, "odp2", true);
        assertEquals("5", cut.settings.getValue("ccid"));
        assertNotNull(cut.find("c1-config"));
        assertNull(cut.find("c1-page"));
        assertFalse(cut.isComplete());
    }

    @Test
    public void mergeTakesMissingSettingsAndContentsFromTheOldSlot() throws Exception {
        ContentSlot old = ConfigCodec.readWithListener(new ByteArrayInputStream(pack(new String[] { "ccid", "5", "lid", "a" }, CONTENTS)), null, "odp1", true);
        ContentSlot fresh = ConfigCodec.readWithListener(new ByteArrayInputStream(pack(new String[] { "lid", "b" },
                new String[] { "c1-config", "application/xml", "<odp/>" })), null, "odp2", true);
        // The manifest names a page this slot lacks, so the slot is incomplete until the merge.
        fresh.manifest.put(new KeyValue("manifest", "c1-config_c1-page"));
        assertFalse(fresh.isComplete());
        // The merge adds what is missing (ccid 5 and the page) and keeps the new slot's own values
        // (lid b).
        fresh.merge(old, null);
        assertTrue(fresh.isComplete());
        assertEquals("5", fresh.settings.getValue("ccid"));
        assertEquals("b", fresh.settings.getValue("lid"));
        // the page was copied into the new slot: it stays when the old one goes
        NameFactory.deletePath("odp1");
        assertEquals("<svg/>", text(fresh.find("c1-page")));
    }

    @Test
    public void updateSettingsPersist() throws Exception {
        // Every UpdateSettings over the "odp-settings" node reads what an earlier one stored
        // there.
        UpdateSettings settings = new UpdateSettings(NameFactory.createNode("odp-settings", ""));
        settings.setRoamingUpdateSetting(UpdateSettings.ANSWER_NO);
        settings.switchOdpSlot();
        settings.setSilentUpdateFailedNoSpace(true);
        settings.recordStatisticsUpload();
        UpdateSettings read = new UpdateSettings(NameFactory.createNode("odp-settings", ""));
        assertEquals("NO", read.getRoamingUpdateSetting());
        assertEquals("odp2", read.getOdpSlot());
        assertTrue(read.isSilentUpdateFailedNoSpace());
        assertEquals(settings.getLatestStatisticsUpload(), read.getLatestStatisticsUpload());
        assertTrue(read.resetAndReport());
        // After resetAndReport the slot is back at the default odp1.
        assertEquals("odp1", new UpdateSettings(NameFactory.createNode("odp-settings", "")).getOdpSlot());
    }
}
