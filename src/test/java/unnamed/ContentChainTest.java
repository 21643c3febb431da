package unnamed;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.URL;
import java.util.TimerTask;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The update chain's screens (blocked client, newer client, stale content), the usage statistics and the alarm. */
public class ContentChainTest {
    /**
     * One helper instance per test, used for its runsThrough method and for its ran list of step
     * names.
     */
    private final ContentUpdateTest steps = new ContentUpdateTest();
    private final ClientUpdater updater = ClientUpdater.getInstance();
    private PropertyStore slot;

    @BeforeClass
    public static void start() throws Exception {
        CoreStartTest.started();
    }

    @AfterClass
    public static void tearDown() {
        CoreStartTest.release();
    }

    @Before
    public void setUp() {
        CoreStartTest.recordingNavigator();
        // The current slot's settings, where the chain reads its flags; each test below writes its
        // own keys over the defaults set here.
        slot = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings;
        set("client_update_on_startup", "false");
        set("client_status", "ACTIVE");
        set("content_stale_indicator", "false");
        // Clears any pull an earlier test left, so that only the stale-content test sees a running
        // task.
        updater.setCurrentTask(null);
    }

    private void set(String key, String value) {
        slot.put(new KeyValue(key, value));
    }

    /**
     * True only when no step ended the chain before the appended "end" step.
     */
    private boolean chainRunsThrough() {
        return steps.runsThrough(ClientUpdater.chainFor(updater, PullType.CLIENT_SCHEDULED_PULL));
    }

    private static MenuScreen shown(String path) throws Exception {
        // The screen opened last is the last active object; its itemLabel tells which screen it
        // is.
        MenuScreen top = (MenuScreen) GameObject.getActiveObjectsSnapshot().lastElement();
        assertEquals(path, ScreensTest.get(top, MenuScreen.class, "itemLabel"));
        return top;
    }

    @Test
    public void blockedClientSeesTheBlockedStateWhoseOkOpensThePortalAndExits() throws Exception {
        set("client_status", "blocked");
        set("vodafone_live_url", "http://live.example/");
        assertFalse(chainRunsThrough());
        // The right soft key is the blocked screen's OK: it opens the portal URL and then exits,
        // in that order.
        new BackKeyHandler(shown(ResourcePaths.blockedStatePath)).isKeySupported(KeyItem.RIGHT_SOFT_KEY);
        assertEquals("[openPlatformUrl http://live.example/, exit]", CoreStartTest.calls.toString());
    }

    @Test
    public void newerClientIsOfferedMandatoryOrOptionalAndADeclineGoesOn() throws Exception {
        set("latest_client_software_name", "ODP-1.0"); // the CSN
        // The latest name equals the CSN the navigator answers, so there is nothing to offer.
        assertTrue(chainRunsThrough());
        set("latest_client_software_name", "ODP-2.0");
        set("latest_client_upgrade_mandatory", "true");
        assertFalse(chainRunsThrough());
        shown(ResourcePaths.mandatoryUpgradePath).close();
        set("latest_client_upgrade_mandatory", "false");
        assertFalse(chainRunsThrough());
        // The left soft key declines; the chain goes on to the appended "end" step.
        new BackKeyHandler(shown(ResourcePaths.optionalUpgradePath)).isKeySupported(KeyItem.LEFT_SOFT_KEY);
        assertTrue(steps.ran.contains("end"));
        assertTrue(chainRunsThrough()); // the declined version is not offered again
    }

    @Test
    public void staleContentShowsTheUpdatingPopupAndEndsTheChain() throws Exception {
        updater.setCurrentTask(new DownloadTask(new UpdateRequest(null, null, PullType.CLIENT_SCHEDULED_PULL)));
        set("content_stale_indicator", "true");
        // A running task together with stale content stops the chain and leaves the progress popup
        // on top.
        assertFalse(chainRunsThrough());
        assertTrue(GameObject.getActiveObjectsSnapshot().lastElement() instanceof ProgressScreen);
    }

    @Test
    public void usageStatisticsGoOnlyFromAnActiveClientThenAreClearedAndTheUploadTimeStored() throws Exception {
        PortalServerTest portal = new PortalServerTest();
        portal.start();
        try {
            set("ccid", "5");
            set("usage_statistics_update_url", portal.base + "/odp/usageStatistics.do");
            set("usage_statistics_update_interval_secs", "60");
            PortalService lm = ServiceRegistry.getInstance().getPortalService();
            lm.getTracker().logAction("games");
            set("client_status", "suspended");
            // A suspended client sends nothing, so the one logged action stays.
            new UsageStatisticsSender().run();
            assertEquals(1, lm.getTracker().getStatistics().size());

            set("client_status", "ACTIVE");
            assertTrue(chainRunsThrough());
            // Waits at most 100 × 20 ms = 2 s for the sending thread.
            for (int i = 0; i < 100 && updater.isUsageStatsDue(); i++) {
                Thread.sleep(20); // the statistics go in a thread of their own
            }
            assertFalse(updater.isUsageStatsDue());
            assertEquals(0, lm.getTracker().getStatistics().size());
            InputStream clients = new URL(portal.base + "/admin/clients").openStream();
            byte[] text = new byte[1000];
            // A single read of up to 1000 bytes, so the client list has to fit in it.
            String seen = new String(text, 0, clients.read(text), "UTF-8");
            assertTrue(seen, seen.indexOf("ccid=5 ") != -1 && seen.indexOf("statistics=[{games=1}]") != -1);
        } finally {
            portal.stop();
        }
    }

    @Test
    public void aPullWithANewLayoutNotifiesItAndTheStatusIsAskedBeforeTheBlockedCheck() throws Exception {
        PortalServerTest portal = new PortalServerTest();
        portal.start();
        try {
            set("lid", "old");
            new DownloadTask(new UpdateRequest(portal.base + "/odp/update.do", null, PullType.CLIENT_SCHEDULED_PULL)).run();
            // The pull replaces the current slot, so the field still points at the old settings.
            slot = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings;
            String ccid = slot.getValue("ccid");
            // The status changes on the server after the pull, while the stored status stays
            // ACTIVE.
            new URL(portal.base + "/admin/status?ccid=" + ccid + "&status=blocked").openStream().close();
            InputStream clients = new URL(portal.base + "/admin/clients").openStream();
            byte[] text = new byte[1000];
            String seen = new String(text, 0, clients.read(text), "UTF-8");
            assertTrue(seen, seen.indexOf("ccid=" + ccid + " status=blocked csn=ODP-1.0 lid=" + slot.getValue("lid")) != -1);
            assertEquals("ACTIVE", slot.getValue("client_status"));
            assertFalse(chainRunsThrough()); // the server's answer, not the stored status
            shown(ResourcePaths.blockedStatePath).close();
        } finally {
            portal.stop();
        }
    }

    @Test
    public void alarmPullsAfterTheUpdateIntervalAndSchedulesTheNext() throws Exception {
        set("client_initiated_update_interval_secs", "3600");
        AlarmScheduler alarm = new AlarmScheduler();
        long now = updater.now();
        alarm.scheduleAfter(updater.getUpdateIntervalMs());
        TimerTask poll = (TimerTask) ScreensTest.get(alarm, AlarmScheduler.class, "pendingTask");
        // 3600 s is 3,600,000 ms from now, within 1 s.
        assertEquals(now + 3600000, poll.scheduledExecutionTime(), 1000);

        set("client_initiated_update_interval_secs", "7200");
        // The interval changed before the alarm fired, so the next alarm uses 7200 s = 7,200,000
        // ms.
        poll.run();
        assertSame(PullType.CLIENT_SCHEDULED_PULL, updater.getCurrentType());
        assertNotNull(updater.getCurrentTask());
        TimerTask next = (TimerTask) ScreensTest.get(alarm, AlarmScheduler.class, "pendingTask");
        assertEquals(now + 7200000, next.scheduledExecutionTime(), 1000);
    }
}
