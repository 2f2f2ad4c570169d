package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

/** Jobs 3, 4, 5, 13 and 14: play the level, pause and continue, game over, the touch keypad, interruption. */
public class PlayTest extends Phone
{
    /** Each test starts a new game from the main menu. */
    @Before
    public void newGame() throws Exception
    {
        toMainMenu();
        select("New Game");
        waitFor(() -> GameScreen.state == 102 && Hero.state == 2, 5000);
    }

    static int lives() throws Exception
    {
        return (Integer) field(game, GameScreen.class, "lives");
    }

    static Enemy2 enemy(int type)
    {
        for (int i = 0; i < game.enemies.size(); i++)
            if (((Enemy2) game.enemies.elementAt(i)).range == type)
                return (Enemy2) game.enemies.elementAt(i);
        return null;
    }

    static void walkRightTo(int scrollX) throws Exception
    {
        press('6');
        waitFor(() -> GameScreen.scrollX <= scrollX, 10000);
        release('6');
    }

    @Test
    public void playWalkFireAndShootATank() throws Exception
    {
        assertTrue("hero stands on the ground", GameScreen.isSolid((Hero.posX - GameScreen.scrollX + Hero.frameWidth / 2) / GameScreen.tileWidth, (Hero.posY + Hero.frameHeight) / GameScreen.tileHeight));
        assertNotNull("the first fire trap is on screen", enemy(11));
        walkRightTo(-200);
        assertNotNull("the tank appears as the map scrolls", enemy(14));
        Enemy2 tank = enemy(14);
        key('8');
        assertEquals("lying", 7, Hero.state);
        key('0');
        waitFor(() -> game.playerShots.size() > 0, 2000);
        Object[] explosions = (Object[]) field(game, GameScreen.class, "effectPool");
        waitFor(() -> !game.enemies.contains(tank), 5000);
        boolean exploded = false;
        for (int i = 0; i < explosions.length; i++)
            exploded |= game.effects.contains(explosions[i]);
        assertTrue("the tank explodes", exploded);
        key('0');
    }

    @Test
    public void pauseAndContinue() throws Exception
    {
        walkRightTo(-60);
        int scrollX = GameScreen.scrollX;
        key(RIGHT_SOFT);
        assertEquals(103, GameScreen.state);
        assertEquals(" Continue", MenuScreen.currentItems[MenuScreen.selected]);
        key(FIRE);
        waitFor(() -> GameScreen.state == 102, 3000);
        assertEquals(scrollX, GameScreen.scrollX);
    }

    @Test
    public void livesAndGameOver() throws Exception
    {
        for (int lost = 1; lost <= 5; lost++)
        {
            press('6');
            waitFor(() -> Hero.state == 10 || GameScreen.state == 107, 20000);
            release('6');
            assertEquals(5 - lost, lives());
            if (lost == 5)
                break;
            waitFor(() -> Hero.state == 2 && Hero.posY > 0, 5000);
            assertTrue("back on solid ground", GameScreen.isSolid((Hero.posX - GameScreen.scrollX + Hero.frameWidth / 2) / GameScreen.tileWidth, (Hero.posY + Hero.frameHeight) / GameScreen.tileHeight));
        }
        assertEquals(107, GameScreen.state);
        assertEquals(5, field(game, GameScreen.class, "livesUsed"));
        key(FIRE);
        assertEquals(103, GameScreen.state);
    }

    @Test
    public void touchKeypadWalksTheHero() throws Exception
    {
        int scrollX = GameScreen.scrollX;
        display().pointerPressed(Config.keypadWidth * 5 / 6, Config.keypadTop + Config.keypadHeight / 2);
        waitFor(() -> GameScreen.scrollX < scrollX, 3000);
        display().pointerReleased(Config.keypadWidth * 5 / 6, Config.keypadTop + Config.keypadHeight / 2);
        pause(100);
        assertFalse(game.rightHeld);
    }

    @Test
    public void hideNotifyPausesIntoTheMenu() throws Exception
    {
        display().setCurrent(new Form("call"));
        pause(200);
        assertTrue(game.menu.noContinue);
        display().setCurrent(game);
        pause(200);
        assertEquals(103, GameScreen.state);
        assertEquals("Continue", MenuScreen.currentItems[0]);
        for (int i = 0; i < 8 && MenuScreen.selected != 0; i++)
            key(UP);
        key(FIRE);
        waitFor(() -> GameScreen.state == 102, 3000);
    }
}
