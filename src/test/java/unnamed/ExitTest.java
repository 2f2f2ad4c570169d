package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

/** Jobs 12 and 8: Exit asks first, then stores the settings, which the next start reads back. */
public class ExitTest
{
    @Test
    public void exitAsksThenStoresTheSettingsAndEnds() throws Exception
    {
        // Not a Phone subclass: it starts its own MIDlet, since this test ends it.
        start();
        GameScreen game = GameScreen.instance;
        select("Options");
        select("Settings");
        key(FIRE);
        // Sound is turned off here so the reload at the end can only read false from storage.
        assertFalse(game.menu.optionStates[0]);
        toMainMenu();

        select("Exit");
        // Exit opens confirm mode 19.
        assertEquals(19, MenuScreen.screenMode);
        key(RIGHT_SOFT);
        assertEquals("No returns to the menu", 11, MenuScreen.screenMode);
        // The private flag is read by reflection; No must leave the MIDlet running.
        assertFalse((Boolean) field(game.midlet, MIDlet.class, "destroyed"));

        select("Exit");
        key(LEFT_SOFT);
        assertTrue("Yes ends the MIDlet", (Boolean) field(game.midlet, MIDlet.class, "destroyed"));

        // the next start reads the stored settings back
        game.menu.optionStates[0] = true;
        game.levelData.loadSettings();
        assertFalse(game.menu.optionStates[0]);
        // Option 1 was never changed in this test.
        assertTrue(game.menu.optionStates[1]);
    }
}
