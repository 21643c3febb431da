package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** When updates are due, the SMS push text and the branches of the update chain. */
public class ContentUpdateTest {
    /**
     * The system property the home-network check reads; it is set only in roamingBranches and
     * removed after every test, so other tests run as at home.
     */
    private static final String HOME = "com.sonyericsson.net.isonhomeplmn";
    /**
     * The names of the steps run, in order; ContentChainTest reads it as well.
     */
    final Vector ran = new Vector();
    private PropertyStore slot;
    private UpdateSettings settings;

    @Before
    public void setUp() throws Exception {
        ContentStoreTest.setUpPlatform();
        slot = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings;
        settings = ServiceRegistry.getInstance().getPortalService().getSettings();
        ClientUpdater.getInstance().setCurrentType(null);
        // A fresh StartupSettings each test, so no roaming state carries over from earlier tests.
        ContentStoreTest.setField(ClientUpdater.getInstance(), "roamingSettings", new StartupSettings());
    }

    @After
    public void tearDown() {
        System.getProperties().remove(HOME);
    }

    private void set(String key, String value) {
        slot.put(new KeyValue(key, value));
    }

    @Test
    public void startupUpdateAndUsageStatisticsAreDueByTheirIntervals() {
        ClientUpdater updater = ClientUpdater.getInstance();
        assertTrue(updater.isStartupUpdateDue()); // first start: the default slot asks for it
        set("client_update_on_startup", "false");
        assertFalse(updater.isStartupUpdateDue());
        set("client_initiated_update_interval_secs", "3600");
        // An interval is set and no update has been recorded yet, so an update is due again.
        assertTrue(updater.isStartupUpdateDue());
        settings.recordLatestUpdate(100);
        assertFalse(updater.isStartupUpdateDue());

        assertFalse(updater.isUsageStatsDue());
        set("usage_statistics_update_interval_secs", "120");
        assertTrue(updater.isUsageStatsDue());
        ServiceRegistry.getInstance().getPortalService().getTracker().logAction("games");
        // An empty answer counts as success: the statistics are cleared and nothing is due until
        // the interval passes again.
        new UsageStatisticsSender().onSuccess(new ByteArrayInputStream(new byte[0]));
        assertEquals(0, ServiceRegistry.getInstance().getPortalService().getTracker().getStatistics().size());
        assertFalse(updater.isUsageStatsDue());
    }

    private static TextMessage text(final String payload) {
        return (TextMessage) ContentStoreTest.proxy(TextMessage.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return m.getName().equals("getPayloadText") ? payload : null;
            }
        });
    }

    @Test
    public void smsPushNeedsTheUpdateActionAPortalUrlAndARegisteredClient() throws Exception {
        SmsPushReceiver receiver = new SmsPushReceiver();
        // A push needs both action=update and a url.
        assertFalse(SmsPushReceiver.dispatchMessage(receiver, text("url=http://h/u.do")));
        assertFalse(SmsPushReceiver.dispatchMessage(receiver, text("action=update")));
        assertTrue(SmsPushReceiver.dispatchMessage(receiver, text("action=update&url=http://localhost/u.do")));
        // The host has to match the portal's, here localhost from the JAD update URL.
        assertFalse(SmsPushReceiver.dispatchMessage(receiver, text("action=update&url=http://other/u.do"))); // not the portal's host
        assertEquals("http://localhost/u.do", ClientUpdater.getInstance().getUpdateUrl());

        final TextMessage push = text("action=update&url=http://localhost/other.do");
        MessageConnection connection = (MessageConnection) ContentStoreTest.proxy(MessageConnection.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return m.getName().equals("receive") ? push : null;
            }
        });
        new IncomingMessageListener(receiver).notifyIncomingMessage(connection);
        assertEquals("http://localhost/odp/update.do", ClientUpdater.getInstance().getUpdateUrl()); // dropped
    }

    /**
     * Records its name and hands back to the chain; with stop set, the chain ends after this step.
     */
    private StateListener step(final String name, final boolean stop) {
        return new StateListener() {
            public void onChange(TaskChain chain) {
                ran.addElement(name);
                chain.continueFrom(this, stop);
            }
        };
    }

    @Test
    public void chainRunsStepsUntilOneEndsIt() {
        final StateListener inner1 = step("x", false);
        final StateListener inner2 = step("y", false);
        TaskChain chain = new TaskChain();
        chain.addTask(step("a", false));
        // The nested steps run inside the outer chain: x and y come between a and b, and c never
        // runs because b stops.
        chain.addTask(new ChainTask() {
            public void onChange(TaskChain outer) {
                runSteps(outer, new StateListener[] { inner1, inner2 });
            }
        });
        chain.addTask(step("b", true));
        chain.addTask(step("c", false));
        chain.run();
        assertEquals("[a, x, y, b]", ran.toString());
    }

    /**
     * Appends an "end" step to the given chain and clears ran first, so only this run counts.
     */
    boolean runsThrough(TaskChain chain) {
        chain.addTask(step("end", false));
        ran.removeAllElements();
        chain.run();
        return ran.contains("end");
    }

    @Test
    public void updateChainWithNothingToAskRunsThrough() {
        set("client_update_on_startup", "false");
        set("client_status", "ACTIVE");
        assertTrue(runsThrough(ClientUpdater.chainFor(ClientUpdater.getInstance(), PullType.CLIENT_SCHEDULED_PULL)));
        // A chain with no pull type also runs through.
        assertTrue(runsThrough(ClientUpdater.chainFor(ClientUpdater.getInstance(), null)));
    }

    private boolean roamingFlowRunsThrough(String setting, boolean startup) {
        settings.setRoamingUpdateSetting(setting);
        TaskChain chain = new TaskChain();
        chain.addTask(new StartupFlow(new StartupSettings(), startup));
        return runsThrough(chain);
    }

    @Test
    public void roamingBranches() {
        assertTrue(roamingFlowRunsThrough(UpdateSettings.ANSWER_ASK, false)); // at home
        System.setProperty(HOME, "false");
        assertTrue(roamingFlowRunsThrough(UpdateSettings.ANSWER_NO, false));

        // a scheduled pull while the user is busy asks nothing and ends the chain
        ClientUpdater updater = ClientUpdater.getInstance();
        updater.setCurrentType(PullType.CLIENT_SCHEDULED_PULL);
        DownloadTask running = new DownloadTask(new UpdateRequest("http://h/u.do", null, PullType.CLIENT_SCHEDULED_PULL));
        updater.setCurrentTask(running);
        assertFalse(roamingFlowRunsThrough(UpdateSettings.ANSWER_ASK, false));

        // at start-up without an update on start-up nothing is asked
        set("client_update_on_startup", "false");
        assertTrue(roamingFlowRunsThrough(UpdateSettings.ANSWER_ASK, true));

        // a pull the user cancelled goes on without asking
        running.cancel();
        assertTrue(roamingFlowRunsThrough(UpdateSettings.ANSWER_ASK, false));
        // After the chain goes on, the task no longer counts as cancelled.
        assertFalse(running.isCancelled());
    }
}
