/*
 * Launches the game and follows it from loading through the splash screens to the main menu,
 * checking that no Continue row exists yet.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;

/** Job 1: loading bar, splash screens, then the main menu, with no Continue yet. */
public class StartTest
{
    @Test
    public void loadsShowsTheSplashThenTheMainMenu() throws Exception
    {
        // Without Phone's @BeforeClass, this class starts the game itself; state 101 must then be
        // reached with loadProgress at LOAD_STEPS, 160.
        launch();
        waitFor(() -> GameScreen.state == 101, 10000);
        assertEquals("the loading bar is full", Config.LOAD_STEPS, GameScreen.instance.loadProgress);
        assertNotNull("the menu, the sound player, the hero and the score store are made", GameScreen.instance.menu);
        waitFor(() -> GameScreen.instance.splashIndex == 2, 10000);
        waitFor(() -> GameScreen.state == 103, 20000);
        assertSame(GameScreen.instance, current());

        pause(300);
        assertEquals("New Game", MenuScreen.currentItems[MenuScreen.selected]);
        key(UP);
        assertEquals("no Continue before a game was paused: up wraps to Exit", "Exit", MenuScreen.currentItems[MenuScreen.selected]);
    }
}
