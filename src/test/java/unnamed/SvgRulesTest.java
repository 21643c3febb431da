package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** StyleParser's lengths, colours and points; odp:// queries; tel: numbers; the ad selection modes. */
public class SvgRulesTest {

    @Before
    public void setUp() throws Exception {
        ContentStoreTest.setUpPlatform();
    }

    @Test
    public void lengthsArePixelsPercentOfTheReferenceOrWholeNumbers() {
        assertEquals(100, StyleParser.resolveLength("50%", 200));
        assertEquals(12, StyleParser.resolveLength("12px", 200));
        // An unknown unit such as em gives 0, not the number.
        assertEquals(0, StyleParser.resolveLength("12em", 200));
        assertEquals(7, StyleParser.parseLength("7.9"));
        // Fractions are truncated, so ".5" gives 0.
        assertEquals(0, StyleParser.parseLength(".5"));
        // Width 100 is 50% of the reference width 200; height "5.5" is truncated to 5.
        Rect r = StyleParser.parseOffsets(new String[] { "10%", "20", "50%", "5.5" }, new Rect(5, 0, 200, 100));
        assertEquals("15 20 100 5", r.x + " " + r.y + " " + r.width + " " + r.height);
        // Width and height are capped at 240 by 320; a missing height is accepted.
        Rect box = StyleParser.parseBounds("10 20 250 340");
        assertEquals("10 20 240 320", box.x + " " + box.y + " " + box.width + " " + box.height);
        assertEquals(240, StyleParser.parseBounds("0 0 240").width);
        Rect circle = StyleParser.parseShape(new String[] { "10", "50", "60", null, null }, new Rect(0, 0, 240, 320), "circle");
        assertEquals("41 51 20 20", circle.x + " " + circle.y + " " + circle.width + " " + circle.height);
        // An empty centre coordinate counts as 0: x goes from 41 to -9, 50 less.
        circle = StyleParser.parseShape(new String[] { "10", "", "60", null, null }, new Rect(0, 0, 240, 320), "circle");
        assertEquals("-9 51 20 20", circle.x + " " + circle.y + " " + circle.width + " " + circle.height);
    }

    @Test
    public void coloursAreHexShortHexOrNamedWithOpacityAsAlpha() {
        assertEquals(0xFFFF0000, StyleParser.parseColorWithAlpha("#FF0000", 1.0));
        assertEquals(0xFFFF0000, StyleParser.parseColorWithAlpha("#f00", 1.0));
        assertEquals(0xFFFF0000, StyleParser.parseColorWithAlpha("red", 1.0));
        // Opacity 0.5 gives alpha 0x7F: 0.5 × 255 = 127.5, truncated.
        assertEquals(0x7F0000FF, StyleParser.parseColorWithAlpha("blue", 0.5));
        // A negative opacity gives alpha 0.
        assertEquals(0x00008000, StyleParser.parseColorWithAlpha("green", -1.0));
        // "none" gives the opaque 0xFFFF00FF, not alpha 0.
        assertEquals(0xFFFF00FF, StyleParser.parseColorWithAlpha("none", 1.0));
    }

    @Test
    public void pointsArePairsAndPercentOfTheBounds() {
        // "bad" has no comma and is dropped; 30% of width 200 is 60 and 50% of height 100 is 50.
        Vector tokens = StyleParser.tokenizeBySpace("10,20 30%,50% bad");
        Vector points = StyleParser.parsePoints(tokens, new Rect(0, 0, 200, 100));
        assertEquals(2, points.size());
        assertEquals(60, ((Point) points.elementAt(1)).x);
        assertEquals(50, ((Point) points.elementAt(1)).y);
        // The bounds' origin (5, 5) is subtracted: y 20 becomes 15, and 50% of 100 becomes 45.
        Vector pair = StyleParser.parsePointPairs(new String[] { "10", "20", "50%", "30" }, new Rect(5, 5, 100, 100));
        assertEquals(45, ((Point) pair.elementAt(1)).x);
        assertEquals(15, ((Point) pair.elementAt(0)).y);
    }

    @Test
    public void odpQueriesNeedEveryParameter() {
        SmsMessage app = ServiceConfig.getInstance().parse("odp://app:?name=My%20Game&vendor=Acme&url=example.com");
        assertEquals("My Game", app.getParams().get("name"));
        assertEquals("Acme", app.getParams().get("vendor"));
        assertEquals("http://example.com", app.getParams().get("url"));
        assertNull(ServiceConfig.getInstance().parse("odp://app:?name=Game&url=example.com"));
        assertNull(ServiceConfig.getInstance().parse("odp://app:?name=Game&vendor"));
        assertNull(ServiceConfig.getInstance().parse("http://app:?name=Game&vendor=A&url=b"));
        assertEquals("+4912345", TelUriParser.getInstance().parse("odp://tel:+4912345").getParams().get("tel"));
        assertTrue(ActionDispatcher.isHandled("wtai://wp/mc;+4912345"));
        assertFalse(ActionDispatcher.isHandled("http://example.com"));
        assertNotNull(WtaiTelHandler.getInstance().parse("wtai://wp/mc;0123-456"));
        assertNull(WtaiTelHandler.getInstance().parse("wtai://wp/mc;12x"));
    }

    @Test
    public void telNumbersAreGlobalDigitsOrLocalDialStrings() {
        assertTrue(TelUriParser.isValidTelNumber("+49(123)45-67.8"));
        assertTrue(TelUriParser.isValidTelNumber("+4912345;postd=12p3"));
        assertTrue(TelUriParser.isValidTelNumber("*100#"));
        assertTrue(TelUriParser.isValidTelNumber("0123w45"));
        assertFalse(TelUriParser.isValidTelNumber("+"));
        // A global number ("+…") may hold digits and the separators ( ) - . only, and "post" is no
        // known parameter; "*", "#" and "w" are accepted only in local dial strings.
        assertFalse(TelUriParser.isValidTelNumber("+49*123"));
        assertFalse(TelUriParser.isValidTelNumber("+4912;post=1"));
        assertFalse(TelUriParser.isValidTelNumber("12a"));
        assertNull(TelUriParser.getInstance().parse("odp://tel:+49x"));
    }

    /**
     * Writes the ad metadata that ItemSelector reads: times holds one pair per campaign, so
     * times.length / 2 campaigns with ids a0, a1, … and c0, c1, …
     */
    private static ItemSelector ads(String mode, long[] times) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("banner");
        out.writeUTF(mode);
        out.writeBoolean(false);
        out.writeInt(times.length / 2);
        for (int i = 0; i < times.length / 2; i++) {
            out.writeUTF("a" + i);
            out.writeUTF("http://example.com/" + i);
            out.writeUTF("img" + i);
            out.writeUTF("c" + i);
            out.writeInt(2);
            out.writeLong(times[2 * i]);
            out.writeLong(times[2 * i + 1]);
            out.writeInt(i);
        }
        // Every selector here uses the same ids; the restart check in the view-mode test builds a
        // second one this way.
        return new ItemSelector("odp1", "ad1", "application/ad-metadata", bytes.toByteArray());
    }

    /** The page shows the campaign (with its image) in a new ad item. */
    private static ListPanel shown(ItemSelector selector, AdCampaign campaign) throws Exception {
        FocusableItem item = new FocusableItem(selector, null);
        campaign.setReplaced(false);
        ContentStoreTest.setField(item, "campaign", campaign);
        ListPanel page = new ListPanel();
        item.attach(page);
        // Counts the view: afterwards the statistics key banner/<id>=<c field> goes up.
        page.notifyLoading("page");
        return page;
    }

    @Test
    public void viewModeShowsTheNextCampaignOnEveryViewAndTheStateSurvivesARestart() throws Exception {
        ItemSelector selector = ads("view", new long[] { -1, -1, -1, -1, -1, -1 });
        // no image content for the campaign: the fallback is shown, not clickable and not logged
        FocusableItem item = new FocusableItem(selector, null);
        assertEquals("a0", item.getCampaign().getId());
        assertFalse(item.getCampaign().isClickable());
        ListPanel page = new ListPanel();
        item.attach(page);
        page.notifyLoading("page");
        assertEquals("a1", selector.nextItem().getId());
        PropertyStore statistics = ServiceRegistry.getInstance().getPortalService().getTracker().getStatistics();
        // Views of the fallback are not logged.
        assertNull(statistics.getValue("banner/a0=c0"));
        shown(selector, selector.nextItem());
        assertEquals("1", statistics.getValue("banner/a1=c1"));
        assertEquals("a2", selector.nextItem().getId());
        // a new instance (a restart) reads the stored state
        assertEquals("a2", ads("view", new long[] { -1, -1, -1, -1, -1, -1 }).nextItem().getId());
    }

    @Test
    public void countModeRepeatsACampaignForItsViewsThenMovesOnAndEnds() throws Exception {
        ItemSelector selector = ads("count", new long[] { -1, -1, -1, -1 });
        AdCampaign first = selector.nextItem();
        assertEquals("a0", first.getId());
        shown(selector, first);
        // Here a campaign comes again until it has been shown twice.
        assertEquals("a0", selector.nextItem().getId());
        shown(selector, first);
        AdCampaign second = selector.nextItem();
        assertEquals("a1", second.getId());
        shown(selector, second);
        shown(selector, second);
        // Once every campaign is used up the selector gives EMPTY, not null, and does not start
        // over.
        assertSame(AdCampaign.EMPTY, selector.nextItem());
    }

    @Test
    public void scheduleModeShowsTheCampaignRunningNowAndSkipsExpiredOnes() throws Exception {
        long now = System.currentTimeMillis();
        ItemSelector selector = ads("schedule", new long[] { now - 20000, now - 10000, now - 5000, now + 60000 });
        // a0 ended ten seconds ago; a1 started five seconds ago and runs for another minute.
        assertEquals("a1", selector.nextItem().getId());
        // A campaign that starts only in five seconds is not shown early.
        assertSame(AdCampaign.EMPTY, ads("schedule", new long[] { now + 5000, now + 60000 }).nextItem());
        assertSame(AdCampaign.EMPTY, ads("view", new long[0]).nextItem());
    }
}
