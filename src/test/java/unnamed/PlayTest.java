/*
 * Plays the level through the real game with held and tapped keys: walking and firing, the one-off
 * bird, how shots and sprites draw, pausing, losing every life, the touch keypad and
 * interruptions. Every test begins in a new game with the hero standing (Hero.state 2) and reads
 * game fields directly, using reflection for private ones. scrollX goes below zero as the map
 * moves left, so walking right is measured by how far it drops.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Jobs 3, 4, 5, 13 and 14: play the level, pause and continue, game over, the touch keypad, interruption (hideNotify, pauseApp). */
public class PlayTest extends Phone
{
    /** Each test starts a new game from the main menu. */
    @Before
    public void newGame() throws Exception
    {
        toMainMenu();
        select("New Game");
        // State 102 alone is not enough; the hero must also be standing before any key is sent.
        waitFor(() -> GameScreen.state == 102 && Hero.state == 2, 5000);
    }

    static int lives() throws Exception
    {
        return (Integer) field(game, GameScreen.class, "lives");
    }

    /**
     * Returns the first enemy of that type in game.enemies, or null when there is none.
     */
    static Enemy2 enemy(int type)
    {
        for (int i = 0; i < game.enemies.size(); i++)
            if (((Enemy2) game.enemies.elementAt(i)).type == type)
                return (Enemy2) game.enemies.elementAt(i);
        return null;
    }

    static void walkRightTo(int scrollX) throws Exception
    {
        // Holds '6' until scrollX reaches the target or goes further below it, for up to ten
        // seconds.
        press('6');
        waitFor(() -> GameScreen.scrollX <= scrollX, 10000);
        release('6');
    }

    @Test
    public void playWalkFireAndShootATank() throws Exception
    {
        // The column comes from the hero's centre in map pixels (posX - scrollX + frameWidth / 2)
        // divided by tileWidth, and the row from its feet (posY + frameHeight) divided by
        // tileHeight.
        assertTrue("hero stands on the ground", GameScreen.isSolid((Hero.posX - GameScreen.scrollX + Hero.frameWidth / 2) / GameScreen.tileWidth, (Hero.posY + Hero.frameHeight) / GameScreen.tileHeight));
        assertNotNull("the first fire trap is on screen", enemy(11));
        walkRightTo(-200);
        assertNotNull("the tank appears as the map scrolls", enemy(14));
        Enemy2 tank = enemy(14);
        // '8' puts the hero into state 7, lying, and '0' then fires.
        key('8');
        assertEquals("lying", 7, Hero.state);
        key('0');
        waitFor(() -> game.playerShots.size() > 0, 2000);
        // effectPool is private; the tank must leave game.enemies, and one of the pooled objects
        // must then be among the live effects.
        Object[] explosions = (Object[]) field(game, GameScreen.class, "effectPool");
        waitFor(() -> !game.enemies.contains(tank), 5000);
        boolean exploded = false;
        for (int i = 0; i < explosions.length; i++)
            exploded |= game.effects.contains(explosions[i]);
        assertTrue("the tank explodes", exploded);
        key('0');
    }

    @Test
    public void theBirdFliesOncePerLevel() throws Exception
    {
        Object bird = field(game, GameScreen.class, "bird");
        int[] added = { 0 };
        // Replaces the effects vector with one that counts how often the bird is added; walking
        // 120 pixels must add it exactly once.
        game.effects = new Vector(5) {
            public synchronized void addElement(Object effect) {
                if (effect == bird)
                    added[0]++;
                super.addElement(effect);
            }
        };
        walkRightTo(-120);
        pause(300);
        assertEquals(1, added[0]);
    }

    @Test
    public void shotsAndPickupsDrawInTheirOwnBox() throws Exception
    {
        Image screen = Image.createImage(Config.screenWidth, 60);
        Graphics g = screen.getGraphics();
        int[] pixel = new int[1];
        // Draws a shot at (20, 20); a red pixel at (19, 19) shows that the image is placed around
        // that point rather than from its top-left corner.
        Bullet shot = new Bullet(3, 0, 0, 5, game);
        shot.x = 20;
        shot.y = 20;
        shot.render(g);
        screen.getRGB(pixel, 0, 1, 19, 19, 1, 1);
        assertEquals("the shot is drawn round its centre", 0xFF0000, pixel[0] & 0xFFFFFF);
        // Paints a sprite and then fills the whole image; finding blue at (5, 5) shows that paint
        // leaves no narrower clip behind.
        new EnemySprite(16, 100, 20).paint(g);
        g.setColor(0x0000FF);
        g.fillRect(0, 0, Config.screenWidth, 60);
        screen.getRGB(pixel, 0, 1, 5, 5, 1, 1);
        assertEquals("the jacket leaves the whole screen to draw on", 0x0000FF, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void pauseAndContinue() throws Exception
    {
        walkRightTo(-60);
        int scrollX = GameScreen.scrollX;
        // RIGHT_SOFT pauses into state 103 with " Continue", leading space included, selected;
        // FIRE resumes at the same scroll position.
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
            // Holds '6' until the hero reaches state 10 or the game reaches state 107; each loss
            // takes one of five lives.
            waitFor(() -> Hero.state == 10 || GameScreen.state == 107, 20000);
            release('6');
            assertEquals(5 - lost, lives());
            if (lost == 5)
                break;
            // After each loss the hero must come back standing, with posY above 0, on a solid
            // tile.
            waitFor(() -> Hero.state == 2 && Hero.posY > 0, 5000);
            assertTrue("back on solid ground", GameScreen.isSolid((Hero.posX - GameScreen.scrollX + Hero.frameWidth / 2) / GameScreen.tileWidth, (Hero.posY + Hero.frameHeight) / GameScreen.tileHeight));
        }
        assertEquals(107, GameScreen.state);
        // livesUsed must count all five losses, and FIRE then leaves state 107 for state 103.
        assertEquals(5, field(game, GameScreen.class, "livesUsed"));
        key(FIRE);
        assertEquals(103, GameScreen.state);
    }

    @Test
    public void touchKeypadWalksTheHero() throws Exception
    {
        int scrollX = GameScreen.scrollX;
        // Presses at five sixths of the keypad's width and half its height, the right side of the
        // direction pad below the map; keypadTop is 13 * 16 + 8 = 216.
        display().pointerPressed(Config.keypadWidth * 5 / 6, Config.keypadTop + Config.keypadHeight / 2);
        waitFor(() -> GameScreen.scrollX < scrollX, 3000);
        display().pointerReleased(Config.keypadWidth * 5 / 6, Config.keypadTop + Config.keypadHeight / 2);
        pause(100);
        // Releasing the pointer must clear rightHeld.
        assertFalse(game.rightHeld);
    }

    @Test
    public void hideNotifyPausesIntoTheMenu() throws Exception
    {
        // Showing another screen hides the game canvas and must set menu.noContinue; showing the
        // game again brings up the menu with "Continue", without the leading space, at index 0.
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

    static int framesPerSecond() throws Exception
    {
        // Counts the frames drawn during one second of sleep.
        int frames = GameScreen.frameCount;
        pause(1000);
        return GameScreen.frameCount - frames;
    }

    @Test
    public void pauseAppAndStartAppKeepOneGameLoop() throws Exception
    {
        toMainMenu();
        int before = framesPerSecond();
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        int after = framesPerSecond();
        // A second game loop left running after startApp would raise the rate, so the rate
        // afterwards must stay below 1.5 times the rate before.
        assertTrue(before + " frames/s, then " + after, after < before * 3 / 2);
        assertEquals("the menu is shown again", 103, GameScreen.state);
    }
}
