/*
 * Drives the running game through its menus with keys and taps, and checks the cursor, the
 * sub-menus, the two settings, the scrolling text screens, text wrapping, and whether the game
 * music starts and stops. Each test reads the menu's static state (MenuScreen.currentItems,
 * selected, gunY and screenMode) once its key events have landed. Because every test first returns
 * to the main menu, a test may leave the menu anywhere.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** Jobs 2, 8, 9, 10, 11 and 15: the menus, settings, the text screens and the sound. */
public class MenuTest extends Phone
{
    /** Each test starts at the main menu. */
    @Before
    public void mainMenu() throws Exception
    {
        // toMainMenu stops once the menu has six items, and New Game at index 1 rather than 0
        // confirms this is the main menu.
        toMainMenu();
        assertEquals("New Game", MenuScreen.currentItems[1]);
    }

    @Test
    public void cursorMovesAndSelectOpens() throws Exception
    {
        // Starts from New Game, index 1, wherever the previous test left the cursor; from a row
        // below it, only wrapping past the last row can get there.
        while (MenuScreen.selected != 1)
            key(DOWN);
        int gunY = MenuScreen.gunY;
        key(DOWN);
        assertEquals("Options", MenuScreen.currentItems[MenuScreen.selected]);
        // One DOWN moves the gun cursor by exactly one row, Config.lineHeight, which is 30 pixels.
        assertEquals(gunY + Config.lineHeight, MenuScreen.gunY);
        // The cursor is back on New Game, so the tap must move the cursor itself: gunY + 30 + 5
        // lies 5 pixels into the Options row.
        key(UP);
        // a tap on the row below the cursor selects it and opens it
        tap(Config.menuX + 10, MenuScreen.gunY + Config.lineHeight + 5);
        assertArrayEquals(new String[] { "Settings", "Set Level", "High Score" }, MenuScreen.currentItems);
        // RIGHT_SOFT backs out of a sub-menu and leaves the item that opened it selected.
        key(RIGHT_SOFT);
        assertEquals("Options", MenuScreen.currentItems[MenuScreen.selected]);
        select("Help");
        assertArrayEquals(new String[] { "Objective", "How To Play", "Controls" }, MenuScreen.currentItems);
    }

    @Test
    public void settingsToggleSoundAndMusic() throws Exception
    {
        select("Options");
        select("Settings");
        // Settings is its own screen mode, 12, rather than a list in currentItems.
        assertEquals(12, MenuScreen.screenMode);
        // Expects sound (optionStates[0]) and music ([1]) both on at the start; FIRE and LEFT_SOFT
        // each flip the row under the cursor, so the steps below turn [1] off and on again, then
        // turn [0] back on.
        key(FIRE);
        assertFalse(game.menu.optionStates[0]);
        key(DOWN);
        key(LEFT_SOFT);
        assertFalse(game.menu.optionStates[1]);
        key(FIRE);
        key(UP);
        key(FIRE);
        assertTrue(game.menu.optionStates[0] && game.menu.optionStates[1]);
        key(RIGHT_SOFT);
        assertEquals("Settings", MenuScreen.currentItems[MenuScreen.selected]);
    }

    /**
     * Opens a text screen from the current sub-menu and checks its title, its scrolling and the
     * way back; lineCount and scrollIndex are private, so they are read through Phone.field.
     */
    void assertTextScreen(String item, String title, String[] items) throws Exception
    {
        select(item);
        Object screen = current();
        assertTrue(screen instanceof MessageCanvas);
        assertEquals(title, field(screen, MessageCanvas.class, "title"));
        int lines = (Integer) field(screen, MessageCanvas.class, "lineCount");
        key(DOWN);
        key(DOWN);
        int scrolled = (Integer) field(screen, MessageCanvas.class, "scrollIndex");
        // Two DOWNs scroll by two lines only when the text has more than 10 lines; a shorter text
        // stays at 0.
        assertEquals("scrolls when longer than the screen", lines > 10 ? 2 : 0, scrolled);
        key(UP);
        // UP goes back one line but never below 0, so 2 becomes 1 and 0 stays 0.
        assertEquals(Math.max(scrolled - 1, 0), field(screen, MessageCanvas.class, "scrollIndex"));
        // RIGHT_SOFT must give the display back to the game canvas in state 103, with the same
        // sub-menu shown and the opened item still selected.
        key(RIGHT_SOFT);
        assertSame(game, current());
        assertEquals(103, GameScreen.state);
        assertArrayEquals(items, MenuScreen.currentItems);
        assertEquals(item, MenuScreen.currentItems[MenuScreen.selected]);
    }

    @Test
    public void setLevelScreen() throws Exception
    {
        select("Options");
        assertTextScreen("Set Level", "Set Level", new String[] { "Settings", "Set Level", "High Score" });
    }

    @Test
    public void helpScreens() throws Exception
    {
        String[] help = { "Objective", "How To Play", "Controls" };
        select("Help");
        assertTextScreen("Objective", "Objective", help);
        // The screen's title differs in case from the menu item that opens it.
        assertTextScreen("How To Play", "How to play", help);
        assertTextScreen("Controls", "Controls", help);
    }

    @Test
    public void aboutUsIsHighlighted() throws Exception
    {
        select("About us");
        assertTrue(current() instanceof MessageCanvas);
        // The static highlighted flag holds only while About us is shown, and leaving the screen
        // clears it.
        assertTrue(MessageCanvas.highlighted);
        key(RIGHT_SOFT);
        assertFalse(MessageCanvas.highlighted);
        assertSame(game, current());
        assertEquals("About us", MenuScreen.currentItems[MenuScreen.selected]);
    }

    @Test
    public void wrapTextFitsTheWidthAndKeepsBreaks() throws Exception
    {
        // A fresh canvas is enough to test wrapText, which fills the private lines and lineCount
        // fields.
        MessageCanvas canvas = new MessageCanvas(game.menu);
        // Both \n and \r end a line; each later line, trimmed, must fit screenWidth - 40 = 200
        // pixels.
        canvas.wrapText("ONE\nTWO\rA LONG LINE OF WORDS THAT DOES NOT FIT INTO ONE ROW OF THE BOX AT ALL\n");
        String[] lines = (String[]) field(canvas, MessageCanvas.class, "lines");
        int count = (Integer) field(canvas, MessageCanvas.class, "lineCount");
        assertEquals("ONE", lines[0]);
        assertEquals("TWO", lines[1]);
        StringBuffer joined = new StringBuffer();
        for (int i = 2; i < count; i++)
        {
            assertTrue(lines[i], FontRenderer.stringWidth(lines[i].trim()) <= Config.screenWidth - 40);
            joined.append(lines[i]);
        }
        assertTrue(count > 4);
        // Joining the wrapped lines with no separator gives back the sentence, so the space at
        // each break stays inside a line rather than being dropped.
        assertEquals("A LONG LINE OF WORDS THAT DOES NOT FIT INTO ONE ROW OF THE BOX AT ALL", joined.toString().trim());
        // A word wider than the box is cut by width, and the pieces join back into the word with
        // no character lost or added.
        canvas.wrapText("AVERYLONGWORDWITHOUTANYSPACEATALLTHATMUSTBEBROKENSOMEWHERE\n");
        lines = (String[]) field(canvas, MessageCanvas.class, "lines");
        count = (Integer) field(canvas, MessageCanvas.class, "lineCount");
        joined.setLength(0);
        for (int i = 0; i < count; i++)
        {
            assertTrue(lines[i], FontRenderer.stringWidth(lines[i]) <= Config.screenWidth - 40);
            joined.append(lines[i]);
        }
        assertTrue(count > 2);
        assertEquals("AVERYLONGWORDWITHOUTANYSPACEATALLTHATMUSTBEBROKENSOMEWHERE", joined.toString());
        // the last word needs no line break after it, and '~' is past the font's last glyph
        canvas.wrapText("TEN ~ LAST");
        assertEquals(1, field(canvas, MessageCanvas.class, "lineCount"));
        assertEquals("TEN ~ LAST", ((String[]) field(canvas, MessageCanvas.class, "lines"))[0]);
        // The test passes only if drawing a character beyond the font's glyphs throws nothing.
        FontRenderer.drawString(Image.createImage(Config.screenWidth, 20).getGraphics(), "~", 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    @Test
    public void gameMusicPlaysWithSoundOnAndStopsInTheMenu() throws Exception
    {
        // Replaces slot 0 of the private players array, the game music, with a proxy Player that
        // records the name of each method called on it and returns null.
        Object[] players = (Object[]) field(game.soundManager, SoundPlayer.class, "players");
        final Vector calls = new Vector();
        players[0] = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { javax.microedition.media.Player.class },
            (proxy, method, args) -> { calls.addElement(method.getName()); return null; });
        game.menu.optionStates[0] = false;
        select("New Game");
        // Waits for state 102, play; with sound off (optionStates[0] false), the music must never
        // be started.
        waitFor(() -> GameScreen.state == 102, 3000);
        assertFalse("Sound off: no game music", calls.contains("start"));
        toMainMenu();
        game.menu.optionStates[0] = true;
        select("New Game");
        waitFor(() -> GameScreen.state == 102, 3000);
        // With sound on, track 0 must be current and started, and leaving play with RIGHT_SOFT
        // must stop it.
        assertEquals(0, SoundPlayer.currentTrack);
        assertTrue(calls.contains("start"));
        calls.removeAllElements();
        key(RIGHT_SOFT);
        assertTrue("stopped on leaving play", calls.contains("stop"));
    }
}
