/*
 * Starts the game once for each test class and offers the helpers the tests share: key presses and
 * pointer taps sent to the display, moves through the menus, reads of private fields and polling
 * waits. Each input is followed by a short sleep, so the game's own threads have handled it before
 * a test reads the game's static state.
 */
package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet headless in-process and hands it keys and taps
 * through MicroEmulator's display, as the phone delivers them. Test classes
 * that extend it share one running MIDlet.
 */
class Phone
{
    /**
     * Negative codes for the cursor, select, soft and clear keys; digit keys are sent as their
     * characters, such as '6'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8;

    /**
     * Lets a waitFor condition read fields by reflection, which can throw checked exceptions.
     */
    interface Condition { boolean holds() throws Exception; }

    static GameScreen game;

    @BeforeClass
    public static void startMidlet() throws Exception
    {
        // Runs once per test class, so the tests in a class share one game and start from whatever
        // state the previous test left.
        start();
        game = GameScreen.instance;
    }

    /** Starts ObbeVia and waits for the main menu. */
    static void start() throws Exception
    {
        launch();
        // Allows up to a minute for loading and the splash screens to reach state 103; the 300 ms
        // afterwards lets the menu settle before the first key.
        waitFor(() -> GameScreen.state == 103, 60000);
        pause(300);
    }

    static void launch()
    {
        // --usesystemclassloader loads the game with the tests' class loader, so the static fields
        // the tests read are the game's own; --rms memory keeps record stores in memory.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "com.obbevia.ObbeVia" });
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current()
    {
        return display().getCurrent();
    }

    static void press(int keyCode) throws Exception
    {
        display().keyPressed(keyCode);
        pause(100);
    }

    static void release(int keyCode) throws Exception
    {
        display().keyReleased(keyCode);
        pause(100);
    }

    static void key(int keyCode) throws Exception
    {
        press(keyCode);
        release(keyCode);
    }

    static void tap(int x, int y) throws Exception
    {
        display().pointerPressed(x, y);
        pause(100);
        display().pointerReleased(x, y);
        pause(100);
    }

    /** Leaves play, the pause menu or a sub-menu for the main menu. */
    static void toMainMenu() throws Exception
    {
        if (GameScreen.state == 102)
            key(RIGHT_SOFT);
        // Takes at most four steps back and stops once the menu has six items, the main menu; a
        // menu whose second row is Menu is left by selecting that row instead of pressing
        // RIGHT_SOFT.
        for (int i = 0; i < 4 && MenuScreen.currentItems.length != 6; i++)
        {
            if (MenuScreen.currentItems[1].equals("Menu"))
                select("Menu");
            else
                key(RIGHT_SOFT);
        }
    }

    /** Moves the cursor down to the item and opens it. */
    static void select(String item) throws Exception
    {
        // Only moves down, so an item above the cursor is reached by wrapping; after eight DOWNs
        // the item is reported as absent.
        for (int i = 0; !item.equals(MenuScreen.currentItems[MenuScreen.selected]); i++)
        {
            if (i == 8)
                throw new AssertionError(item + " not in the menu");
            key(DOWN);
        }
        key(FIRE);
    }

    static Object field(Object owner, Class type, String name) throws Exception
    {
        // getDeclaredField sees only fields that type itself declares, so type must be the
        // declaring class, not a subclass.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void waitFor(Condition condition, long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        // Polls every 20 ms and fails with an AssertionError once the deadline has passed.
        while (!condition.holds())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            pause(20);
        }
    }

    static void pause(long millis) throws InterruptedException
    {
        Thread.sleep(millis);
    }
}
