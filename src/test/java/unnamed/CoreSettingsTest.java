package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/** The roaming update setting: back with a change asks to save; save keeps it, don't save drops it. */
public class CoreSettingsTest {

    @AfterClass
    public static void tearDown() {
        CoreStartTest.release();
    }
    private UpdateSettings settings;
    private RoamingSettingsScreen screen;
    private SettingsBackAction back;

    @Before
    public void open() throws Exception {
        CoreStartTest.started();
        settings = ServiceRegistry.getInstance().getPortalService().getSettings();
        // Every test starts from ASK, so one key press counts as a change.
        settings.setRoamingUpdateSetting(UpdateSettings.ANSWER_ASK);
        screen = new RoamingSettingsScreen();
        back = new SettingsBackAction(screen);
    }

    @Test
    public void backWithoutChangeAsksNothing() {
        assertFalse(screen.hasRoamingChanged());
        back.execute();
        assertNull(RoamingSettingsScreen.getScreen(screen));
    }

    @Test
    public void backWithChangeAsksAndSaveKeepsIt() {
        // A key press that changes the roaming choice; back then has something to ask about.
        screen.handleKeyPress(8);
        assertTrue(screen.hasRoamingChanged());
        back.execute();
        assertTrue(RoamingSettingsScreen.getScreen(screen) instanceof ScheduledRefresh);
        // Save on the question stores the changed choice.
        new ShutdownAction(back).execute();
        assertEquals(UpdateSettings.ANSWER_YES, settings.getRoamingUpdateSetting());
    }

    @Test
    public void dontSaveDropsTheChange() {
        screen.handleKeyPress(4);
        back.execute();
        new DiscardSettingsAction(back).execute();
        assertEquals(UpdateSettings.ANSWER_ASK, settings.getRoamingUpdateSetting());
    }

    /** Select asks before a manual update; its update key pulls from the portal, every time (one progress popup serves all). */
    @Test
    public void selectAsksAndTheUpdateKeyPullsEveryTime() throws Exception {
        PortalServerTest portal = new PortalServerTest();
        portal.start();
        try {
            ClientUpdater.getInstance().setUpdateUrl(portal.base + "/odp/update.do");
            DownloadTask last = null;
            // Two rounds, to show the second press starts a new pull instead of reusing the first
            // task.
            for (int i = 0; i < 2; i++) {
                new Launcher().launch();
                MenuScreen settings = (MenuScreen) GameObject.getActiveObjectsSnapshot().lastElement();
                assertTrue(new BackKeyHandler(settings).isKeySupported(KeyItem.FIRE_KEY));
                PopupDialog ask = ConnectAction.getTask((ConnectAction) settings.getSoftKeys().getHandler());
                assertEquals(ResourcePaths.beforeManualUpdatePath, ScreensTest.get(ask, MenuScreen.class, "itemLabel"));
                new BackKeyHandler(ask).isKeySupported(KeyItem.RIGHT_SOFT_KEY);
                GameObject updating = (GameObject) GameObject.getActiveObjectsSnapshot().lastElement();
                DownloadTask pull = ClientUpdater.getInstance().getCurrentTask();
                assertNotSame(last, pull);
                last = pull;
                // Waits at most 100 × 50 ms = 5 s, until the popup leaves the list or starts its
                // transition.
                for (int wait = 0; wait < 100 && updating.isInList() && !GameObject.isTransitioning(updating); wait++) {
                    Thread.sleep(50); // the popup closes when the pull ends
                }
            }
            assertEquals("1", ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("ccid"));
        } finally {
            portal.stop();
        }
    }
}
