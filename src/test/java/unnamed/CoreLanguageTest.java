package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/** Strings come from /localization/<AppConfig.language>.xml; a missing id is empty; an unknown locale falls back. */
public class CoreLanguageTest {

    @AfterClass
    public static void tearDown() {
        CoreStartTest.release();
    }

    /**
     * Runs before every test, but started() builds the MIDlet only once.
     */
    @Before
    public void start() throws Exception {
        CoreStartTest.started();
    }

    @Test
    public void softKeysInTheConfiguredLanguage() {
        LocalizedStrings strings = ServiceRegistry.getInstance().getLocalization();
        assertEquals("Speichern", strings.getString(1009));
        assertEquals("abc2äà", strings.getString(2002));
    }

    @Test
    public void missingIdIsEmpty() {
        assertEquals("", ServiceRegistry.getInstance().getLocalization().getString(4711));
    }

    @Test
    public void unknownLocaleFallsBackToTheDefault() {
        // "fr" resolves to the same option as the configured language, so it falls back rather
        // than being found.
        assertSame(LocaleOption.findByCode(AppConfig.language), LocaleOption.findByCode("fr"));
        ServiceRegistry.getInstance().getPortalService().getSettings().setLocaleLanguageCode("fr");
        LocalizedStrings strings = new LocalizedStrings();
        assertEquals("Beenden", strings.getString(1004));
        // Restores the configured language for the tests that follow.
        ServiceRegistry.getInstance().getPortalService().getSettings().setLocaleLanguageCode(AppConfig.language);
    }
}
