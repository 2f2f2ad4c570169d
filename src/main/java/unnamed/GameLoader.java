/*
 * Loads the game's resources on a separate thread while showing progress. Each stage raises
 * game.loadProgress to a larger fraction of Config.LOAD_STEPS, from an eighth up to the whole, and
 * forces an immediate repaint. The menu is created before ScoreStore.loadSettings runs because
 * that call writes into game.menu's flags. At the end GameScreen.state becomes 101 and the splash
 * start time is recorded.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class GameLoader extends Thread
{
    private final GameScreen game;

    GameLoader(GameScreen game)
    {
        this.game = game;
    }

    public final void run()
    {
        game.loadProgress = Config.LOAD_STEPS/8;

        System.out.println("run in GameThread");
        // serviceRepaints blocks until the pending repaint is painted, so each progress step is
        // shown before the next stage starts.
        game.repaint();
        game.serviceRepaints();

        try
        {
            // A missing splash image is skipped silently and loading continues.
            game.splashImage = Image.createImage("/splash"+game.splashIndex+".png");
            game.loadProgress = Config.LOAD_STEPS/7;
            game.repaint();
            game.serviceRepaints();
        }
        catch(Exception e){}
        
        game.menu = new MenuScreen(game);
        game.loadProgress = Config.LOAD_STEPS/6;
        game.repaint();
        game.serviceRepaints();

        game.soundManager = new SoundPlayer();

        game.loadProgress = Config.LOAD_STEPS/5;
        game.repaint();
        game.serviceRepaints();

        game.player = new Hero(game);
        game.levelData=new ScoreStore();
        
        try
        {
            game.loadProgress = Config.LOAD_STEPS/4;
            game.repaint();
            game.serviceRepaints();
            // A failure here skips the one-third progress step, but the rest of loading still
            // runs.
            Enemy2.loadImages();

            game.loadProgress = Config.LOAD_STEPS/3;
            game.repaint();
            game.serviceRepaints();

        }
        catch(Exception e)
        {
            System.out.println("Error in constructor of GameThread while loading Image="+e);
        }

        System.gc();
        game.loadProgress = Config.LOAD_STEPS/2;
        game.repaint();
        game.serviceRepaints();

        game.loadProgress = Config.LOAD_STEPS;
        game.repaint();
        game.serviceRepaints();

        System.gc();
        game.levelData.loadSettings();
        GameScreen.state = 101;
        game.splashStartTime = System.currentTimeMillis();
    }
}
