/*
 * Checks the score board through the running game: finishing the level and typing a name with
 * multi-tap keys, then saving directly through levelData to test the board's order, its five-entry
 * limit, ties and erasing. Names come back from loadScoreBoard padded with spaces to six
 * characters. The returned array has one score per stored entry. Each test starts from an empty
 * board at the main menu.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** Jobs 6 and 7: mission accomplished, the name typed with multi-tap keys, the score board and its rules. */
public class ScoreTest extends Phone
{
    @Before
    public void emptyBoard() throws Exception
    {
        // Forces mode 11 and state 103 and clears the name, so toMainMenu can leave whatever
        // screen an earlier test left; deleting the Score store throws when it does not exist yet,
        // and that is ignored.
        MenuScreen.setScreenMode(11);
        game.menu.nameInput.setText("");
        GameScreen.state = 103;
        toMainMenu();
        try
        {
            RecordStore.deleteRecordStore("Score");
        }
        catch (Exception none) {}
    }

    /**
     * Saves without playing: the test sets game.score and the name field first, and saveScore then
     * stores them.
     */
    static void save(String name, int score)
    {
        game.score = score;
        game.menu.nameInput.setText(name);
        game.levelData.saveScore();
    }

    static int[] board(String[] names)
    {
        return game.levelData.loadScoreBoard(names);
    }

    @Test
    public void finishTheLevelAndTypeTheName() throws Exception
    {
        // Inside the loop, the loop variable game hides Phone.game, so the loop reaches the screen
        // through GameScreen.instance.
        for (int game = 0; game < 2; game++)
        {
            select("New Game");
            waitFor(() -> GameScreen.state == 102 && Hero.state == 2, 5000);
            // the last platform, at the map's end
            GameScreen.scrollX = -(GameScreen.instance.mapPixelWidth - Config.screenWidth - 5);
            Hero.posX = 76 * GameScreen.tileWidth + GameScreen.scrollX;
            Hero.posY = 0;
            Hero.state = 5;
            waitFor(() -> Hero.state == 2, 3000);
            press('6');
            // Walking right from there must reach name entry, screen mode 18.
            waitFor(() -> MenuScreen.screenMode == 18, 3000);
            release('6');
            // J O H N: 5, 666, 44, 66
            int[] keys = { '5', '6', '6', '6', '4', '4', '6', '6' };
            for (int i = 0; i < keys.length; i++)
                key(keys[i]);
            assertEquals("JOHN", GameScreen.instance.menu.nameInput.getText());
            key(FIRE);
            assertEquals(106, GameScreen.state);
            key(FIRE);
            assertEquals(103, GameScreen.state);
        }
        String[] names = new String[5];
        int[] scores = board(names);
        assertEquals(2, scores.length);
        // Two finished games give two entries, and the name comes back padded to six characters.
        assertEquals("JOHN  ", names[0]);
        assertTrue(scores[0] >= 20000);

        select("Options");
        select("High Score");
        assertEquals(17, MenuScreen.screenMode);
        assertEquals("JOHN  ", ((String[]) field(game.menu, MenuScreen.class, "names"))[0]);
    }

    @Test
    public void multiTapCyclesWithinThePauseAndClears() throws Exception
    {
        // Trace: 2, 2 gives A and then B; after 1300 ms, past the pause, 2 adds A; four 7s add P
        // and cycle it to S, giving BAS; six 3s add D and cycle it through E, F, 3, D and E, so
        // only one letter is added.
        MenuScreen.setScreenMode(18);
        key('2');
        key('2');
        pause(1300);
        key('2');
        key('7');
        key('7');
        key('7');
        key('7');
        assertEquals("BAS", game.menu.nameInput.getText());
        key(CLEAR);
        assertEquals("BA", game.menu.nameInput.getText());
        for (int i = 0; i < 6; i++)
            key('3');
        assertEquals("six letters at most", "BAE", game.menu.nameInput.getText());
        // The first 3 follows the last 3 within the pause and cycles E to F; 4, 3, 4 then add G, D
        // and G to reach six letters, and the final 3 and 4 find no room and a different last key,
        // so both are dropped.
        for (int i = 0; i < 6; i++)
            key('3' + (i % 2));
        assertEquals("BAFGDG", game.menu.nameInput.getText());
    }

    @Test
    public void emptyNameIsNotSaved() throws Exception
    {
        MenuScreen.setScreenMode(18);
        // FIRE with no name must stay in name entry; '0' gives a space first, and a name starting
        // with a space is refused too.
        key(FIRE);
        assertEquals(18, MenuScreen.screenMode);
        key('0');
        key(FIRE);
        assertEquals("a name starting with a space", 18, MenuScreen.screenMode);
        assertEquals(0, board(new String[5]).length);
    }

    @Test
    public void bestFiveKeptInOrder() throws Exception
    {
        int[] scores = { 300, 100, 500, 200, 400 };
        for (int i = 0; i < scores.length; i++)
            save("P" + i, scores[i]);
        save("BEST", 600);
        save("LOW", 50);
        // After eight saves, 100, 200 and 50 fall outside the five kept, and the rest come back
        // highest first.
        save("MID", 250);
        String[] names = new String[5];
        assertArrayEquals(new int[] { 600, 500, 400, 300, 250 }, board(names));
        assertArrayEquals(new String[] { "BEST  ", "P2    ", "P4    ", "P0    ", "MID   " }, names);
    }

    @Test
    public void equalScoresKeepTheirOwnNames() throws Exception
    {
        save("ANN", 300);
        save("BOB", 300);
        String[] names = new String[5];
        // Equal scores keep the order they were saved in, and later ties go after them: ED follows
        // ANN and BOB, and CY's 100 drops out.
        assertArrayEquals(new int[] { 300, 300 }, board(names));
        assertArrayEquals(new String[] { "ANN   ", "BOB   ", null, null, null }, names);
        save("CY", 100);
        save("DI", 400);
        save("ED", 300);
        save("FAY", 500);
        names = new String[5];
        assertArrayEquals(new int[] { 500, 400, 300, 300, 300 }, board(names));
        assertArrayEquals(new String[] { "FAY   ", "DI    ", "ANN   ", "BOB   ", "ED    " }, names);
    }

    @Test
    public void eraseAsksThenEmptiesTheBoard() throws Exception
    {
        save("ANN", 1000);
        select("Options");
        select("High Score");
        // LEFT_SOFT on the board asks first (mode 20); RIGHT_SOFT keeps the scores, while
        // LEFT_SOFT twice erases them and returns to mode 11.
        key(LEFT_SOFT);
        assertEquals("Erase Scores ?", 20, MenuScreen.screenMode);
        key(RIGHT_SOFT);
        assertEquals("No returns to the board", 17, MenuScreen.screenMode);
        assertEquals(1, board(new String[5]).length);
        key(LEFT_SOFT);
        key(LEFT_SOFT);
        assertEquals(0, board(new String[5]).length);
        assertEquals(11, MenuScreen.screenMode);
    }
}
