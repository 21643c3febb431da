package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    private ConnectAction2 back;

    @Before
    public void open() throws Exception {
        CoreStartTest.started();
        settings = ServiceRegistry.getInstance().getLmService().getSettings();
        settings.setRoamingUpdateSetting(UpdateSettings.ANSWER_ASK);
        screen = new RoamingSettingsScreen();
        back = new ConnectAction2(screen);
    }

    @Test
    public void backWithoutChangeAsksNothing() {
        assertFalse(screen.hasRoamingChanged());
        back.execute();
        assertNull(RoamingSettingsScreen.getScreen(screen));
    }

    @Test
    public void backWithChangeAsksAndSaveKeepsIt() {
        screen.handleKeyPress(8);
        assertTrue(screen.hasRoamingChanged());
        back.execute();
        assertTrue(RoamingSettingsScreen.getScreen(screen) instanceof ScheduledRefresh);
        new ShutdownAction(back).execute();
        assertEquals(UpdateSettings.ANSWER_YES, settings.getRoamingUpdateSetting());
    }

    @Test
    public void dontSaveDropsTheChange() {
        screen.handleKeyPress(4);
        back.execute();
        new RefreshAction2(back).execute();
        assertEquals(UpdateSettings.ANSWER_ASK, settings.getRoamingUpdateSetting());
    }
}
