/*
 * Runs a side-scrolling shooter on a full-screen MIDP Canvas, with the static state integer
 * deciding what paint draws, how key and pointer input is routed and what update advances each
 * frame. The constructor picks soft-key codes and tile sizes for the device, publishes the
 * instance and starts a GameLoader. initCollections allocates the pools, lists and tile map that
 * startLevel then fills, builds a spawn table in levelData and pre-renders a ring buffer of
 * background columns. During play, update moves the hero, spawns enemies as their recorded points
 * scroll into view, resolves bullet and contact hits and removes finished objects. Static fields
 * such as scrollX, tileMap, enemyShots, images and the Hero statics are shared with other classes.
 */
package unnamed;

import com.obbevia.ObbeVia;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bullets built in startLevel get this screen as their owner, so a spent bullet calls back into
 * onOutOfBounds through the BoundsListener interface.
 */
public final class GameScreen
extends Canvas
implements BoundsListener
{
    /**
     * Loaded by loadImages and set to null by hideNotify whenever the screen is hidden outside
     * state 103.
     */
    public static Image bulletImage;
    public static Image bulletImageAlt = null;
    /**
     * Drawn in the bottom-right corner during play; its size also sets the touch area that sends
     * key code -7 in states 102 and 103.
     */
    private static Image backImage;
    public static Image spareImage;
    /**
     * Only loaded on touch devices, where paint draws it twice as the two on-screen keypads.
     */
    private static Image keyImage;
    /**
     * Mode 1 plays the tile map through the scrolling buffer and spawn table; with mode 2 paint
     * skips the buffer, startLevel builds an empty spawn table and isSolid swaps its two
     * arguments.
     */
    public static int mode = 1;
    /**
     * Together with backKeyCode, set in the constructor from the platform property; keyPressed
     * compares raw key codes against both.
     */
    static int selectKeyCode;
    static int backKeyCode;
    /**
     * The constructor overwrites both base sizes with 31x16 on touch devices or 44x24 otherwise
     * and copies them into tileWidth and tileHeight.
     */
    private static int baseTileWidth = 1;
    private static int baseTileHeight = 1;
    /**
     * update, loseLife, drawSplash and playSound start and stop sounds through this; most calls
     * sit in try blocks so a sound failure does not stop the frame.
     */
    SoundPlayer soundManager;

    /**
     * hideNotify clears this while the loading or splash screen is up, and the intro animation
     * then plays no sound.
     */
    private boolean active = true;
    /**
     * Static and read by other classes; paint, keyPressed, pointerPressed and update each switch
     * on it. It starts at 109, where paint draws the loading bar.
     */
    public static int state = 109;
    /**
     * startLevel sets 102; while it holds 108 update scrolls the view one pixel per frame until
     * scrollLimit is reached.
     */
    public int nextState = 101;
    /**
     * Saved by hideNotify just before it switches to 104, so showNotify can restore it and paint
     * can tell which screen to repeat while hidden.
     */
    private int previousState = 101;
    /**
     * Used only while nextState is 108: with abs(scrollLimit) 2000, screenWidth 240 and tileWidth
     * 44, update keeps scrolling while abs(scrollX) is below 1804.
     */
    public int scrollLimit = -1;

    /**
     * Splash 1 is an image, 2 is the growing intro animation, and once update raises it past 2 the
     * game moves to the menu.
     */
    int splashIndex = 1;
    public static int tileWidth = Config.tileWidth;
    public static int tileHeight = Config.tileHeight;
    /**
     * update compares the clock with this every tenth frame and advances splashIndex after 6000
     * ms; showNotify resets it when the splash returns.
     */
    long splashStartTime;
    private long currentTime;
    /**
     * Play time in milliseconds, added up by accumulateTime and shown in whole seconds on the
     * result screens.
     */
    private long elapsedTime;
    /**
     * markLevelStart records this and startLives so that accumulateTime can add up the time and
     * lives spent since.
     */
    private long levelStartTime;
    private int startLives;
    private int livesUsed;
    int score;
    /**
     * startLevel resets it to 5; loseLife subtracts one and moves to state 107 when it reaches 0
     * or less, and paint shows the HUD only while it is positive.
     */
    private int lives = 5;
    public int viewHeight;
    public int mapPixelWidth;
    /**
     * Set in the constructor so other classes can reach the one live screen through a static
     * field.
     */
    public static GameScreen instance;
    int screenWidth = Config.screenWidth;
    int screenHeight = Config.screenHeight;
    /**
     * Incremented once per update; paint uses its parity to blink text, update uses multiples of
     * 10 and 30, and loseLife and the intro reset it.
     */
    public static int frameCount;
    /**
     * Ranges 1 to 3; startLevel adds extra spawn records at 2 and 3 and a few more only at 3.
     */
    public static int difficulty = 2;

    /**
     * Holds the spawn records as rows of {type, x, y} with a cursor in recordCount, and also loads
     * and saves scores and settings.
     */
    ScoreStore levelData;

    /**
     * keyReleased, clearKeys and loseLife clear these flags; clearKeys leaves fireHeld alone, and
     * only loseLife clears it.
     */
    public boolean fireHeld;
    public boolean rightHeld;
    public boolean leftHeld;
    public boolean key9Held;
    public boolean key7Held;
    public boolean key1Held;
    public boolean key3Held;
    ObbeVia midlet;

    /**
     * The view offset: the world x of the left screen edge is -scrollX, so scrollX becomes more
     * negative as the level scrolls right.
     */
    public static int scrollY = 0;
    public static int scrollX = 10;

    Vector enemies;
    public static Vector  enemyShots;
    Vector playerShots;
    Vector effects;
    /**
     * Indexed [row][column]; each value v selects the v-th tile of the background strip image, and
     * isSolid and isLedge treat some values as solid ground.
     */
    public static int[][] tileMap;
    /**
     * Thirteen rows matching the 13-row loops in drawBackgroundColumn and isSolid; startLevel
     * makes tileMap point at it in mode 1.
     */
    private static int[][] tileMapData;
    Image  splashImage;
    Hero player;
    /**
     * Slots are chosen through Config indices; hideNotify and keyPressed null some of them so they
     * are reloaded the next time they are needed.
     */
    public static Image images[] = new Image[Config.imageCount];
    /**
     * When set, the next enemy bullet that reaches the hero is absorbed and clears the flag
     * instead of costing a life; paint blinks a flash image while it is set.
     */
    public boolean skipNextShot = false;
    /**
     * Toggled every 30 frames during play to blink the flash image.
     */
    private boolean blinkOn = true;
    /**
     * startLevel and resumeGame clear it; state 105 moves into play on the next update whether or
     * not it is set.
     */
    public boolean musicReady = false;
    MenuScreen menu;
    /**
     * Three reusable enemies handed out round-robin; initCollections and startLevel replace the
     * array and its entries.
     */
    private EnemySprite enemyPoolA[] = new EnemySprite[3];
    private static int enemyPoolAIndex;
    private Enemy enemyPoolB[];
    private static int enemyPoolBIndex;
    /**
     * Ten bullets of kind 1, and altShotPool ten of kind 3, each created with this screen as
     * owner; the spawn counters beside them are reset to 0 in startLevel.
     */
    Bullet shotPool[];
    public static int spawnCountA;
    Bullet altShotPool[];
    public static int spawnCountB;
    /**
     * Ten explosion effects reused in a ring, so the eleventh explosion resets the object used by
     * the first.
     */
    private SpriteEffect effectPool[];
    private static int effectPoolIndex;
    /**
     * Width in pixels of the filled part of the loading bar; paint fills exactly this many pixels
     * inside the barWidth outline.
     */
    int loadProgress = 0;
    private boolean imagesLoaded = false;
    /**
     * Set when state 105 loads the play images; the next menu tick releases the enemy, effect and
     * hero images once and clears it.
     */
    private boolean needsUpdate;
    /**
     * The intro counters count down by one per frame while introWidth and introHeight grow by two,
     * and the intro ends when all four have stopped changing.
     */
    private int introXCounter = 88;
    private int introYCounter = 104;
    private int introWidth;
    private int introHeight;
    /**
     * Arms the bird effect: it is cleared when the bird is added and set again when abs(scrollX)
     * drops back to 100 or below.
     */
    private boolean spawnEffectFlag = true;
    /**
     * A single effect object that update adds to effects each time the view first scrolls past 100
     * pixels.
     */
    private SpriteEffect bird = new SpriteEffect(2, 276, 20);
    private boolean introActive = true;
    /**
     * Off-screen ring of columnCount tile columns; paint draws it twice side by side and update
     * redraws one column each time the scroll crosses a tile edge.
     */
    private Image bufferImage;
    private Graphics bufferGraphics;
    /**
     * The buffer column that sits at the left edge of the view; it advances by one modulo
     * columnCount when the scroll moves into a new tile.
     */
    private int lastTileColumn = 0;
    /**
     * Set in startLevel to the screen width in tiles, rounded up, plus 4; rowCount is the height
     * in tiles plus 2.
     */
    private int columnCount;
    private int rowCount;

    public GameScreen(ObbeVia midlet) {
        this.setFullScreenMode(true);
        // isPlatform matches a substring of the microedition.platform property; any device that
        // matches no listed name gets -7 for select and -6 for back.
        if (GameScreen.isPlatform("nokia")) {
            GameScreen.selectKeyCode = -7;
            GameScreen.backKeyCode = -6;
        } else if (GameScreen.isPlatform("motorola")) {
            GameScreen.selectKeyCode = -22;
            GameScreen.backKeyCode = -21;
        } else if (!GameScreen.isPlatform("sony") && !GameScreen.isPlatform("samsung")) {
            if (GameScreen.isPlatform("lg")) {
                GameScreen.selectKeyCode = -202;
                GameScreen.backKeyCode = -203;
            } else if (GameScreen.isPlatform("sanyo")) {
                GameScreen.selectKeyCode = -7;
                GameScreen.backKeyCode = -6;
            } else if (GameScreen.isPlatform("siemens")) {
                GameScreen.selectKeyCode = -4;
                GameScreen.backKeyCode = -1;
            } else {
                GameScreen.selectKeyCode = -7;
                GameScreen.backKeyCode = -6;
            }
        } else {
            GameScreen.selectKeyCode = -7;
            GameScreen.backKeyCode = -6;
        }
        // Touch devices get the smaller 31x16 tiles, since part of the screen is taken by the
        // on-screen keypads.
        if (this.hasTouch()) {
            GameScreen.baseTileWidth = 31;
            GameScreen.baseTileHeight = 16;
        } else {
            GameScreen.baseTileWidth = 44;
            GameScreen.baseTileHeight = 24;
        }
        GameScreen.tileWidth = GameScreen.baseTileWidth;
        GameScreen.tileHeight = GameScreen.baseTileHeight;
        this.midlet = midlet;
        // The static instance is set before gameLoader.start() is called.
        instance = this;
        GameLoader gameLoader = new GameLoader(this);
        gameLoader.start();
    }

    /**
     * Clears the direction and diagonal flags, but not fireHeld; pointerReleased calls it after
     * every lift of the finger.
     */
    private void clearKeys() {
        this.rightHeld = false;
        this.key3Held = false;
        this.key9Held = false;
        this.leftHeld = false;
        this.key7Held = false;
        this.key1Held = false;
    }

    /**
     * Draws whichever screen state selects. Cases 107, 106 and 109 paint whole result or loading
     * screens, and 102 paints the scrolling level and its HUD.
     */
    protected final void paint(Graphics g) {
        switch (state) {
            case 101: {
                this.drawSplash(g);
                break;
            }
            case 104: {
                // While hidden (104), paint repeats the screen saved in previousState: the menu
                // for 103, the splash for 101, and nothing otherwise.
                if (this.previousState != 103) {
                    if (this.previousState == 101) {
                        this.drawSplash(g);
                    }
                    break;
                }
                this.menu.paintScreen(g);
                break;
            }
            case 103: {
                this.menu.paintScreen(g);
                break;
            }
            case 107: {
                // The game-over screen; once keyPressed has set menuReset it paints nothing until
                // the state changes.
                this.menu.noContinue = false;
                MenuScreen.needsRedraw = false;
                if (MenuScreen.menuReset) break;
                try {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    // The ending image is loaded lazily here and stays in images until the key or
                    // tap that leaves this screen sets the slot to null.
                    if (images[Config.endingIndex] == null) {
                        images[Config.endingIndex] = Image.createImage("/background1.jpg");
                    }
                    g.drawImage(images[Config.endingIndex], 0, 0, 0);
                }
                catch (Exception e) {
                }
                this.menu.noContinue = false;
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                g.setColor(255, 0, 0);
                // Anchor 17 is HCENTER|TOP, 20 is TOP|LEFT and 3 is HCENTER|VCENTER, as defined by
                // Graphics.
                FontRenderer.drawString(g, "G A M E  O V E R", this.getWidth() / 2, Config.titleY, 17);
                g.setColor(155, 23, 234);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                FontRenderer.drawString(g, "S C O R E", Config.screenWidth / 8, Config.titleY + Config.lineHeight, 20);
                FontRenderer.drawString(g, "" + this.score, 2 * Config.screenWidth / 3, Config.titleY + Config.lineHeight, 20);
                FontRenderer.drawString(g, "LIVES USED", Config.screenWidth / 8, Config.titleY + (Config.lineHeight << 1), 20);
                FontRenderer.drawString(g, "" + this.livesUsed, 2 * Config.screenWidth / 3, Config.titleY + (Config.lineHeight << 1), 20);
                FontRenderer.drawString(g, "Time Taken", Config.screenWidth / 8, Config.titleY + Config.lineHeight * 3, 20);
                // Integer division truncates: 95400 ms elapsed shows as 95 sec.
                FontRenderer.drawString(g, "" + this.elapsedTime / 1000 + " sec", 2 * Config.screenWidth / 3, Config.titleY + Config.lineHeight * 3, 20);
                FontRenderer.drawString(g, "" + this.elapsedTime / 1000 + " sec", 2 * Config.screenWidth / 3, Config.titleY + Config.lineHeight * 3, 20);
                FontRenderer.drawString(g, "press OK", Config.centerX, Config.titleY + (Config.lineHeight << 2), 3);
                break;
            }
            case 106: {
                g.setColor(0, 0, 0);
                try {
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    g.drawImage(images[Config.endingIndex], 0, 0, 0);
                }
                catch (Exception ignore) {
                }
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.setColor(255, 0, 0);
                int i = Config.titleY;
                FontRenderer.drawString(g, "MISSION ACCOMPLISHED", Config.centerX, i, 3);
                g.setColor(155, 23, 234);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                FontRenderer.drawString(g, "S C O R E", Config.screenWidth / 8, i += Config.lineHeight, 20);
                FontRenderer.drawString(g, "" + this.score, 2 * Config.screenWidth / 3, i, 20);
                FontRenderer.drawString(g, "LIVES USED", Config.screenWidth / 8, i += Config.lineHeight, 20);
                FontRenderer.drawString(g, "" + this.livesUsed, 2 * Config.screenWidth / 3, i, 20);
                FontRenderer.drawString(g, "Time Taken", Config.screenWidth / 8, i += Config.lineHeight, 20);
                FontRenderer.drawString(g, "" + this.elapsedTime / 1000 + " sec", 2 * Config.screenWidth / 3, i, 20);
                // Drawn only on even frames, so the prompt blinks as update advances frameCount.
                if (frameCount % 2 == 0) {
                    FontRenderer.drawString(g, "Press OK ", Config.centerX, i += Config.lineHeight, 3);
                }
                break;
            }
            case 109: {
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                int barWidth = Config.barWidth;
                // The bar sits a third of the height up from the bottom plus 20 pixels: with
                // screenHeight 320 that is 320 - 106 + 20 = 234.
                int barX = this.screenWidth / 2 - barWidth / 2;
                int barY = this.screenHeight - this.screenHeight / 3 + 20;
                if (this.splashImage != null) {
                    g.drawImage(this.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                g.setColor(0);
                g.drawRect(barX, barY, barWidth, 14);
                g.setColor(0, 156, 168);
                g.fillRect(barX, barY, this.loadProgress, 14);
                g.setColor(255, 0, 0);
                FontRenderer.drawString(g, "L O A D I N G  .  .  .", this.screenWidth / 2, this.screenHeight - this.screenHeight / 3, 3);
                break;
            }
            case 102: {
                g.setColor(0, 0, 0);
                switch (mode) {
                    case 2: {
                        g.translate(scrollX, 0);
                        g.translate(-scrollX, 0);
                        break;
                    }
                    default: {
                        g.setColor(0, 0, 0);
                        // Reduces abs(scrollX) modulo the buffer width one tile at a time: with
                        // tileWidth 44, columnCount 10 and scrollX -500, 500/44 = 11, 11 % 10 = 1,
                        // 1*44 + 500 % 44 = 44 + 16 = 60, which equals 500 mod 440.
                        int offset = Math.abs(scrollX) / GameScreen.tileWidth % this.columnCount * GameScreen.tileWidth + Math.abs(scrollX) % GameScreen.tileWidth;
                        // The second draw puts another copy right after the first, so the buffer
                        // columns that wrap past its right edge still fill the screen.
                        g.drawImage(this.bufferImage, -offset, 0, 20);
                        g.drawImage(this.bufferImage, this.bufferImage.getWidth() - offset, 0, 20);
                        g.setColor(0, 0, 0);
                    }
                }
                // Enemies, shots and effects are drawn in world coordinates after this translate;
                // HUD items use -scrollX + x so they stay fixed on screen.
                g.translate(scrollX, 0);
                if (this.lives > 0) {
                    g.setColor(0, 0, 0);
                    g.drawImage(images[Config.iconIndex], -scrollX + 5, 4, 20);
                    g.drawString(" " + this.lives, -scrollX + 20, 4, 20);
                    g.setColor(0, 0, 0);
                    // Black fills mask the world to the right of the configured width and below
                    // the 13 map rows.
                    g.fillRect(-scrollX + Config.screenWidth, 0, this.screenWidth, this.screenHeight);
                    g.fillRect(-scrollX, GameScreen.tileHeight * 13, this.screenWidth, this.screenHeight);
                    g.drawImage(backImage, -scrollX + (Config.screenWidth - backImage.getWidth()), Config.screenHeight - backImage.getHeight(), 20);
                    g.setColor(0, 0, 0);
                    g.fillRect(-scrollX, Config.screenHeight, this.screenWidth, this.screenHeight);
                    if (this.hasTouch()) {
                        g.drawImage(keyImage, -scrollX, Config.keypadTop, 20);
                        g.drawImage(keyImage, -scrollX + Config.keypadOffsetX, Config.keypadTop, 20);
                    }
                }
                if (this.skipNextShot && this.blinkOn) {
                    g.drawImage(images[Config.flashIndex], -scrollX + 150, 0, 20);
                }
                this.drawEnemies(g);
                this.drawPlayerShots(g);
                GameScreen.drawEnemyShots(g);
                this.drawEffects(g);
                // The translate is undone before the hero is drawn, because the hero is drawn in
                // screen coordinates.
                g.translate(-scrollX, 0);
                this.player.paint(g);
            }
        }
    }

    /**
     * Elements that are not Enemy2 throw ClassCastException and are skipped without being drawn.
     */
    private void drawEnemies(Graphics g) {
        Enumeration enumeration = this.enemies.elements();
        while (enumeration.hasMoreElements()) {
            try {
                Enemy2 enemy = (Enemy2)enumeration.nextElement();
                enemy.paint(g);
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    // Maps device key codes onto the codes the game reacts to.
    private static int normalizeKey(int keyCode) {
        switch (keyCode) {
            // Codes fold into a small set: -6, 0 and 5 go to KEY_NUM5 or -1; 6 and 4 join -4 and
            // -3; 8 joins -2; 2 becomes 22. Any unlisted code, such as 3 or 9, is returned
            // unchanged.
            case -6: {
                return Canvas.KEY_NUM5;
            }
            case -5: 
            case Canvas.KEY_NUM5: {
                return -1;
            }
            case -4: 
            case Canvas.KEY_NUM6: {
                return -4;
            }
            case -3: 
            case Canvas.KEY_NUM4: {
                return -3;
            }
            case -2: 
            case Canvas.KEY_NUM8: {
                return -2;
            }
            case -1: {
                return -1;
            }
            case Canvas.KEY_NUM0: {
                return Canvas.KEY_NUM5;
            }
            case Canvas.KEY_NUM2: {
                return 22;
            }
            case Canvas.KEY_NUM7: {
                return Canvas.KEY_NUM7;
            }
        }
        return keyCode;
    }

    /**
     * Releases the state matching a normalized key; each branch also accepts a second raw code.
     * Diagonal releases also set Hero.pose, and pointerReleased feeds synthetic codes through here
     * as well.
     */
    protected final void keyReleased(int keyCode) {
        int action = GameScreen.normalizeKey(keyCode);
        // Action 22 (from key 2) or raw 116 skips the rest and restores Hero.pose from
        // Hero.nextPose.
        if (action != 22 && action != 116) {
            // KEY_NUM5 and 109 do nothing on release, since -6, 0 and 5 all reach this branch
            // after normalizing.
            if (action != Canvas.KEY_NUM5 && action != 109) {
                if (action == -4 || action == 104) {
                    this.rightHeld = false;
                    return;
                }
                if (action == Canvas.KEY_NUM3 || action == 121) {
                    Hero.pose = 5;
                    this.key3Held = false;
                    return;
                }
                if (action == Canvas.KEY_NUM9 || action == 110) {
                    this.key9Held = false;
                    Hero.pose = 5;
                    return;
                }
                if (action == -3 || action == 102) {
                    this.leftHeld = false;
                    return;
                }
                // -1 and 103 fall through with no change, so fire-type keys need no release
                // handling here.
                if (action == -1 || action == 103) {
                    return;
                }
                if (action == Canvas.KEY_NUM7 || action == 118) {
                    this.key7Held = false;
                    Hero.pose = 7;
                    return;
                }
                if (action == Canvas.KEY_NUM1 || action == 114) {
                    this.key1Held = false;
                    Hero.pose = 7;
                    return;
                }
                if (action == -2 || action == 98) {
                    Hero.pose = Hero.nextPose;
                }
            }
            return;
        }
        Hero.pose = Hero.nextPose;
        System.out.println("key up released");
    }

    /**
     * Routes a raw key code by state; states 104, 105 and 101 ignore keys.
     */
    protected final void keyPressed(int keyCode) {
        int action;
        switch (state) {
            case 102: {
                // The select key during play banks play time and lives with accumulateTime before
                // opening the menu, so the time figure leaves out time spent in the menu.
                this.splashImage = null;
                if (keyCode == GameScreen.selectKeyCode || keyCode == -7) {
                    this.menu.loadImages();
                    this.previousState = state;
                    this.accumulateTime();
                    state = 103;
                    this.menu.noContinue = true;
                    MenuScreen.needsRedraw = true;
                    break;
                }
                // Every other key is normalized and handed to the hero; both mode branches do the
                // same.
                action = GameScreen.normalizeKey(keyCode);
                switch (mode) {
                    case 2: {
                        this.player.onKey(action);
                        break;
                    }
                    default: {
                        this.player.onKey(action);
                    }
                }
                return;
            }
            case 104: {
                return;
            }
            case 103: {
                // The menu receives both the Canvas game action and the raw code, so it can react
                // either way.
                this.menu.keyPressed(this.getGameAction(keyCode), keyCode);
                return;
            }
            case 106: {
                // On the mission screen the back key, -6, -5 or any digit returns to the menu.
                if (keyCode == GameScreen.backKeyCode || keyCode == -6 || keyCode == -5 || keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
                    MenuScreen.needsRedraw = false;
                    this.menu.noContinue = false;
                    state = 103;
                }
                return;
            }
            case 107: {
                // Leaving game over drops the ending image so it is reloaded next time and sets
                // menuReset, which stops paint from drawing the game-over screen.
                if (keyCode == -7 || keyCode == -6 || keyCode == -5 || keyCode == GameScreen.selectKeyCode || keyCode == GameScreen.backKeyCode) {
                    GameScreen.images[Config.endingIndex] = null;
                    this.menu.noContinue = false;
                    MenuScreen.needsRedraw = false;
                    MenuScreen.menuReset = true;
                    state = 103;
                }
                return;
            }
            case 105: {
                return;
            }
            case 101: {
                return;
            }
        }
    }

    /**
     * Turns taps into synthetic key presses. During play each keypad is a 3x3 grid of keypadWidth
     * by keypadHeight starting at (0, keypadTop), and the second grid is shifted by keypadOffsetX.
     * Bounds are strict, so pixels on cell edges match nothing.
     */
    public final void pointerPressed(int x, int y) {
        System.out.println("x:" + x + "y:" + y);
        switch (state) {
            case 101: {
                if (x > 0 && x < this.getWidth() && y > 0 && y < this.getHeight()) {
                    this.keyPressed(101);
                }
            }
            case 105: {
                if (x <= 0 || x >= this.getWidth() || y <= 0 || y >= this.getHeight()) break;
                this.keyPressed(105);
                break;
            }
            case 102: {
                // The left keypad's cells: top middle sends 22, middle right -4, bottom middle -2,
                // middle left -3, and the corners 1, 7, 3 and 9. With keypadWidth 90 and keypadTop
                // 200, top middle is x 30 to 60, y 200 to 230.
                if (x > 0 + Config.keypadWidth / 3 && x < 0 + 2 * (Config.keypadWidth / 3) && y > Config.keypadTop && y < Config.keypadTop + Config.keypadHeight / 3) {
                    this.keyPressed(22);
                }
                if (x > 0 + 2 * Config.keypadWidth / 3 && x < 0 + Config.keypadWidth && y > Config.keypadTop + Config.keypadHeight / 3 && y < Config.keypadTop + 2 * Config.keypadHeight / 3) {
                    this.keyPressed(-4);
                }
                if (x > 0 + Config.keypadWidth / 3 && x < 0 + 2 * Config.keypadWidth / 3 && y > Config.keypadTop + 2 * Config.keypadHeight / 3 && y < Config.keypadTop + Config.keypadHeight) {
                    this.keyPressed(-2);
                }
                if (x > 0 && x < 0 + Config.keypadWidth / 3 && y > Config.keypadTop + Config.keypadHeight / 3 && y < Config.keypadTop + 2 * Config.keypadHeight / 3) {
                    this.keyPressed(-3);
                }
                if (x > 0 && x < 0 + Config.keypadWidth / 3 && y > Config.keypadTop && y < Config.keypadTop + Config.keypadHeight / 3) {
                    this.keyPressed(Canvas.KEY_NUM1);
                }
                if (x > 0 && x < 0 + Config.keypadWidth / 3 && y > Config.keypadTop + 2 * Config.keypadHeight / 3 && y < Config.keypadTop + Config.keypadHeight) {
                    this.keyPressed(Canvas.KEY_NUM7);
                    System.out.println("KEY_BACKWARD_down pressed");
                }
                if (x > 0 + 2 * Config.keypadWidth / 3 && x < 0 + Config.keypadWidth && y > Config.keypadTop && y < Config.keypadTop + Config.keypadHeight / 3) {
                    this.keyPressed(Canvas.KEY_NUM3);
                }
                if (x > 0 + 2 * Config.keypadWidth / 3 && x < 0 + Config.keypadWidth && y > Config.keypadTop + 2 * Config.keypadHeight / 3 && y < Config.keypadTop + Config.keypadHeight) {
                    this.keyPressed(Canvas.KEY_NUM9);
                }
                // The right keypad sends KEY_NUM0 from its bottom middle, KEY_POUND from its right
                // middle and KEY_STAR from its left middle.
                if (x > 0 + Config.keypadOffsetX + Config.keypadWidth / 3 && x < 0 + Config.keypadOffsetX + 2 * Config.keypadWidth / 3 && y > Config.keypadTop + 2 * Config.keypadHeight / 3 && y < Config.keypadTop + Config.keypadHeight) {
                    this.keyPressed(Canvas.KEY_NUM0);
                }
                if (x > 0 + Config.keypadOffsetX + 2 * Config.keypadWidth / 3 && x < 0 + Config.keypadOffsetX + Config.keypadWidth && y > Config.keypadTop + Config.keypadHeight / 3 && y < Config.keypadTop + 2 * Config.keypadHeight / 3) {
                    this.keyPressed(Canvas.KEY_POUND);
                }
                if (x > 0 + Config.keypadOffsetX && x < 0 + Config.keypadOffsetX + Config.keypadWidth / 3 && y > Config.keypadTop + Config.keypadHeight / 3 && y < Config.keypadTop + 2 * Config.keypadHeight / 3) {
                    this.keyPressed(Canvas.KEY_STAR);
                }
                // The back button area covers 1.5 image widths from the right edge and two image
                // heights from the bottom; -7 during play opens the menu.
                if (x > Config.screenWidth - backImage.getWidth() - backImage.getWidth() / 2 && x < Config.screenWidth && y > Config.screenHeight - (backImage.getHeight() << 1) && y < Config.screenHeight) {
                    this.keyPressed(-7);
                }
                break;
            }
            case 103: {
                // cursorY is the y of the selected menu row. Tapping k rows below moves the
                // selection down k rows, but only if k more items exist: with 6 items and selected
                // 1, a tap near cursorY + 2*lineHeight gives 1 + 2 = 3, since 1 + 3 <= 6.
                int cursorY = MenuScreen.gunY;
                if ((MenuScreen.screenMode == 11 || MenuScreen.screenMode == 15) && MenuScreen.selected < MenuScreen.currentItems.length - 1 && y > cursorY && x > Config.menuX && x < Config.menuX + MenuScreen.menuButton.getWidth()) {
                    if (y > cursorY + Config.lineHeight && y < cursorY + Config.lineHeight + MenuScreen.menuButton.getHeight()) {
                        MenuScreen.selected++;
                    } else if (y > cursorY + (Config.lineHeight << 1) && y < cursorY + (Config.lineHeight << 1) + MenuScreen.menuButton.getHeight()) {
                        if (MenuScreen.selected + 3 <= MenuScreen.currentItems.length) {
                            MenuScreen.selected += 2;
                        }
                    } else if (y > cursorY + Config.lineHeight * 3 && y < cursorY + Config.lineHeight * 3 + MenuScreen.menuButton.getHeight()) {
                        if (MenuScreen.selected + 4 <= MenuScreen.currentItems.length) {
                            MenuScreen.selected += 3;
                        }
                    } else if (y > cursorY + (Config.lineHeight << 2) && y < cursorY + (Config.lineHeight << 2) + MenuScreen.menuButton.getHeight()) {
                        if (MenuScreen.selected + 5 <= MenuScreen.currentItems.length) {
                            MenuScreen.selected += 4;
                        }
                    } else if (y > cursorY + Config.lineHeight * 5 && y < cursorY + Config.lineHeight * 5 + MenuScreen.menuButton.getHeight() && MenuScreen.selected + 6 <= MenuScreen.currentItems.length) {
                        MenuScreen.selected += 5;
                    }
                }
                // In screen mode 12 the rows are stepped one at a time: a tap about one line below
                // moves down, and one about one line above moves up.
                if (MenuScreen.screenMode == 12) {
                    if (y > cursorY && MenuScreen.selected < MenuScreen.currentItems.length - 1 && y > cursorY + Config.lineHeight - 10 && y < cursorY + (Config.lineHeight << 1)) {
                        MenuScreen.selected++;
                    }
                    if (y < cursorY && y > Config.titleY && x > Config.menuX && x < Config.menuX + MenuScreen.menuButton.getWidth() && MenuScreen.selected - 1 >= 0 && y < cursorY - 10 && y > cursorY - Config.lineHeight - 10) {
                        MenuScreen.selected--;
                    }
                }
                // Taps above the cursor mirror the downward case, moving up k rows only when
                // selected - k stays at or above 0.
                if ((MenuScreen.screenMode == 11 || MenuScreen.screenMode == 15) && MenuScreen.selected >= 0 && y < cursorY && y > Config.menuMinY && x > Config.menuX && x < Config.menuX + MenuScreen.menuButton.getWidth()) {
                    if (y < cursorY - 0 && y > cursorY - Config.lineHeight) {
                        if (MenuScreen.selected - 1 >= 0) {
                            MenuScreen.selected--;
                        }
                    } else if (y < cursorY - Config.lineHeight && y > cursorY - (Config.lineHeight << 1)) {
                        if (MenuScreen.selected - 2 >= 0) {
                            MenuScreen.selected -= 2;
                        }
                    } else if (y < cursorY - (Config.lineHeight << 1) && y > cursorY - Config.lineHeight * 3) {
                        if (MenuScreen.selected - 3 >= 0) {
                            MenuScreen.selected -= 3;
                        }
                    } else if (y < cursorY - Config.lineHeight * 3 && y > cursorY - (Config.lineHeight << 2)) {
                        if (MenuScreen.selected - 4 >= 0) {
                            MenuScreen.selected -= 4;
                        }
                    } else if (y < cursorY - (Config.lineHeight << 2) && y > cursorY - Config.lineHeight * 5 && MenuScreen.selected - 5 >= 0) {
                        MenuScreen.selected -= 5;
                    }
                }
                // Screen mode 19 has two icons on the row at textY + 2*lineHeight: the left one,
                // and also the bottom-left corner, save settings and exit, while the right one
                // sends -7.
                if (MenuScreen.screenMode == 19) {
                    if (x > this.screenWidth / 4 - this.menu.selectIcon.getWidth() / 3 && x < this.screenWidth / 4 + this.menu.selectIcon.getWidth() && y > MenuScreen.textY + (Config.lineHeight << 1) - this.menu.selectIcon.getHeight() && y < MenuScreen.textY + (Config.lineHeight << 1) + (this.menu.selectIcon.getHeight() << 1)) {
                        this.levelData.saveSettings();
                        this.exitGame();
                    }
                    if (x > 2 * this.screenWidth / 3 - this.menu.selectIcon.getWidth() / 3 && x < 2 * this.screenWidth / 3 + this.menu.selectIcon.getWidth() && y > MenuScreen.textY + (Config.lineHeight << 1) - this.menu.selectIcon.getHeight() && y < MenuScreen.textY + (Config.lineHeight << 1) + (this.menu.selectIcon.getHeight() << 1)) {
                        this.keyPressed(-7);
                    }
                    if (x > 0 && x < this.menu.selectIcon.getWidth() && y > Config.screenHeight - (this.menu.selectIcon.getHeight() << 1) && y < Config.screenHeight) {
                        this.levelData.saveSettings();
                        this.exitGame();
                    }
                }
                // A tap in the bottom-left corner sends two menu events in turn, (2, -6) and then
                // (10, -1).
                if (x > 0 && x < this.menu.selectIcon.getWidth() && y > Config.screenHeight - (this.menu.selectIcon.getHeight() << 1) && y < Config.screenHeight) {
                    this.menu.keyPressed(2, -6);
                }
                if (x > 0 && x < this.menu.selectIcon.getWidth() && y > Config.screenHeight - (this.menu.selectIcon.getHeight() << 1) && y < Config.screenHeight) {
                    this.menu.keyPressed(10, -1);
                    System.out.println("i am in pointer press select in menu");
                }
                if (x > Config.screenWidth - backImage.getWidth() - backImage.getWidth() / 2 && x < Config.screenWidth && y > Config.screenHeight - (backImage.getHeight() << 1) && y < Config.screenHeight) {
                    this.keyPressed(-7);
                }
                break;
            }
        }
        // These checks run after the switch against the state as it stands then: a tap anywhere on
        // game over returns to the menu through keyPressed(-6).
        if (state == 107 && x > 0 && x < Config.screenWidth && y > 0 && y < Config.screenHeight) {
            this.keyPressed(-6);
            GameScreen.images[Config.endingIndex] = null;
        }
        // In screen mode 18 any tap on the screen opens the name entry.
        if (MenuScreen.screenMode == 18) {
            this.menu.nameFromForm = true;
            if (x > 0 && x < this.screenWidth && y > 0 && y < Config.screenHeight) {
                this.menu.showNameEntry();
                System.out.println("i am in pointer HIGH_SCORE_SCREEN");
            }
        }
        // A tap on the mission screen returns to the menu and empties the name form.
        if (state == 106 && x > 0 && x < Config.screenWidth && y > 0 && y < Config.screenHeight) {
            this.keyPressed(-6);
            this.menu.nameForm.deleteAll();
            this.menu.nameFromForm = false;
        }
    }

    /**
     * Mirrors the pointerPressed grid on lift so held directions are released. The top-middle cell
     * of the right keypad works on lift instead and sends keyPressed(-1), which normalizes to -1
     * for the hero.
     */
    public final void pointerReleased(int x, int y) {
        if (x > 0 + Config.keypadWidth / 3 && x < 0 + 2 * (Config.keypadWidth / 3) && y > Config.keypadTop && y < Config.keypadTop + Config.keypadHeight / 3) {
            this.keyReleased(22);
        }
        if (x > 0 + 2 * Config.keypadWidth / 3 && x < 0 + Config.keypadWidth && y > Config.keypadTop + Config.keypadHeight / 3 && y < Config.keypadTop + 2 * Config.keypadHeight / 3) {
            this.keyReleased(-4);
        }
        if (x > 0 + Config.keypadWidth / 3 && x < 0 + 2 * Config.keypadWidth / 3 && y > Config.keypadTop + 2 * Config.keypadHeight / 3 && y < Config.keypadTop + Config.keypadHeight) {
            this.keyReleased(-2);
        }
        if (x > 0 && x < 0 + Config.keypadWidth / 3 && y > Config.keypadTop + Config.keypadHeight / 3 && y < Config.keypadTop + 2 * Config.keypadHeight / 3) {
            this.keyReleased(-3);
        }
        if (x > 0 && x < 0 + Config.keypadWidth / 3 && y > Config.keypadTop && y < Config.keypadTop + Config.keypadHeight / 3) {
            this.keyReleased(Canvas.KEY_NUM1);
        }
        if (x > 0 && x < 0 + Config.keypadWidth / 3 && y > Config.keypadTop + 2 * Config.keypadHeight / 3 && y < Config.keypadTop + Config.keypadHeight) {
            this.keyReleased(Canvas.KEY_NUM7);
        }
        if (x > 0 + 2 * Config.keypadWidth / 3 && x < 0 + Config.keypadWidth && y > Config.keypadTop && y < Config.keypadTop + Config.keypadHeight / 3) {
            this.keyReleased(Canvas.KEY_NUM3);
        }
        if (x > 0 + 2 * Config.keypadWidth / 3 && x < 0 + Config.keypadWidth && y > Config.keypadTop + 2 * Config.keypadHeight / 3 && y < Config.keypadTop + Config.keypadHeight) {
            this.keyReleased(Canvas.KEY_NUM9);
        }
        if (x > 0 + Config.keypadOffsetX + Config.keypadWidth / 3 && x < 0 + Config.keypadOffsetX + 2 * (Config.keypadWidth / 3) && y > Config.keypadTop && y < Config.keypadTop + Config.keypadHeight / 3) {
            this.keyPressed(-1);
            System.out.println("KEY_FORWARD_Down pressed");
        }
        switch (state) {
            case 103: {
                // In the menu, lifting over the selected row's button sends -6, except when item 8
                // is selected.
                if (MenuScreen.selected != 8 && x > Config.menuX && x < Config.menuX + MenuScreen.menuButton.getWidth() && y > MenuScreen.gunY && y < MenuScreen.gunY + MenuScreen.menuButton.getHeight()) {
                    this.keyPressed(-6);
                }
                if (MenuScreen.screenMode == 12 && x > 0 && x < 50 && y > MenuScreen.gunY + 15 && y < MenuScreen.gunY + MenuScreen.menuButton.getHeight()) {
                    this.keyPressed(Canvas.KEY_NUM5);
                }
            }
        }
        // Every lift clears all direction flags, wherever the finger ends up, so a slide off a
        // keypad cell cannot leave a direction held.
        this.clearKeys();
    }

    /**
     * Both overrides return the configured size instead of the device's, so all layout and hit
     * tests use Config dimensions.
     */
    public final int getHeight() {
        return Config.screenHeight;
    }

    public final int getWidth() {
        return Config.screenWidth;
    }

    /**
     * Advances one frame for the current state. The splash and intro, the switch into play (105),
     * the menu tick (103) and the play frame (102) each have a branch here.
     */
    public final void update() {
        ++frameCount;
        switch (state) {
            case 101: {
                if (this.splashIndex == 2 && this.introActive) {
                    try {
                        // The intro sound is started every frame of the animation while option 1
                        // is on and the screen has not been hidden.
                        if (this.menu.optionStates[1] && this.active) {
                            this.soundManager.play(Config.soundIndex, 1);
                        }
                    }
                    catch (Exception e) {
                        System.out.println("error in constructor of gameThread");
                    }
                    boolean active = false;
                    // On a 240x320 screen the counters start at 120 and 160 and the sizes grow by
                    // 2 per frame, so the intro ends after 160 frames, once introHeight reaches
                    // 320.
                    if (this.introXCounter > 0) {
                        active = true;
                        --this.introXCounter;
                    }
                    if (this.introYCounter > 0) {
                        --this.introYCounter;
                        active = true;
                    }
                    if (this.introWidth < this.getWidth()) {
                        this.introWidth += 2;
                        active = true;
                    }
                    if (this.introHeight < this.getHeight()) {
                        this.introHeight += 2;
                        active = true;
                    }
                    if (!active) {
                        frameCount = 1;
                        this.introActive = false;
                    }
                } else if (frameCount % 10 == 0) {
                    this.currentTime = System.currentTimeMillis();
                    if (this.currentTime - this.splashStartTime >= 6000L) {
                        ++this.splashIndex;
                        this.splashStartTime = this.currentTime;
                        try {
                            this.splashImage = null;
                            // Splash 2 starts the intro animation instead of loading an image;
                            // other indices load a png, while drawSplash loads a jpg when the
                            // image is null.
                            if (this.splashIndex == 2) {
                                this.introActive = true;
                                this.introWidth = 0;
                                this.introXCounter = this.getWidth() / 2;
                                this.introHeight = 0;
                                this.introYCounter = this.getHeight() / 2;
                            } else {
                                this.splashImage = Image.createImage("/splash" + this.splashIndex + ".png");
                            }
                        }
                        catch (Exception ignored) {}
                    }
                }
                // Once past the last splash the sound stops and the menu opens.
                if (this.splashIndex > 2) {
                    this.soundManager.stop();
                    this.previousState = state;
                    state = 103;
                    this.splashImage = null;
                }
                return;
            }
            case 104: return;
            case 105: {
                // Swaps menu images for play images. Whatever musicReady holds and whether loading
                // throws, the branch ends in state 102 with music started and the level timer
                // marked.
                try {
                    this.needsUpdate = true;
                    this.menu.releaseImages();
                    this.loadImages();
                    if (this.musicReady) {
                        state = 102;
                        System.out.println("playing sound file");
                        this.playSound();
                        this.markLevelStart();
                    }
                    if (Enemy2.imagesReleased) {
                        Enemy2.loadImages();
                    }
                    SpriteEffect.loadImages();
                    Hero.loadImages();
                }
                catch (Exception ignored) {
                }
                state = 102;
                MenuScreen.needsRedraw = false;
                this.playSound();
                System.out.println("playing sound file");
                this.markLevelStart();
                return;
            }
            case 103: {
                try {
                    this.menu.loadImages();
                }
                catch (Exception ignored) {
                }
                try {
                    // needsUpdate makes the play sprites release only on the first menu tick after
                    // play.
                    if (this.needsUpdate) {
                        try {
                            Enemy2.releaseImages();
                            SpriteEffect.unloadImages();
                            Hero.unloadImages();
                        }
                        catch (Exception e) {
                            System.out.println("enemy update error...." + e);
                        }
                        this.needsUpdate = false;
                    }
                    this.soundManager.stop();
                    this.menu.tick();
                }
                catch (Exception ignored) {
                }
                return;
            }
            case 102: {
                this.splashImage = null;
                if (frameCount % 30 == 0) {
                    this.blinkOn = !this.blinkOn;
                }
                // Saved so the background buffer is touched only when the hero update or
                // auto-scroll has moved the view.
                int previousScrollX = scrollX;
                try {
                    // Stages run in a fixed order: hero, bird, player shots, effects, spawning,
                    // enemies, enemy shots, then removal. Each try block is separate, so an
                    // exception in one stage does not skip the ones after it.
                    this.player.update();
                }
                catch (Exception e3) {
                    System.out.println("errorl;llllllllll= " + e3);
                }
                try {
                    // The bird is added once each time the view passes 100 pixels, and is armed
                    // again only after the view comes back to within 100.
                    if (this.spawnEffectFlag && Math.abs(scrollX) > 100) {
                        this.spawnEffectFlag = false;
                        this.effects.addElement(this.bird);
                    } else if (Math.abs(scrollX) <= 100) {
                        this.spawnEffectFlag = true;
                    }
                }
                catch (Exception e3) {
                    System.out.println("errorl;hhhhhhhhhhl= " + e3);
                }
                try {
                    if (this.spawnEffectFlag && Math.abs(scrollX) > 250) {
                        this.spawnEffectFlag = false;
                        this.effects.addElement(this.bird);
                    }
                    this.checkShotHits();
                }
                catch (Exception e3) {
                    System.out.println("errorl;ldffffffffffffffl= " + e3);
                }
                try {
                    int[] onscreenRecord;
                    this.updateEffects();
                    // Only the next unspawned record is checked, so records spawn strictly in
                    // table order. Its point must lie inside the view, for example x 440 with
                    // screenWidth 240 spawns once -scrollX is past 200.
                    if (this.levelData.hasMoreRecords()) {
                        // Look ahead at the position of the next record to spawn
                        ScoreStore legendData = this.levelData;
                        if (legendData.recordCount >= legendData.records.length) {
                            legendData.nextRecordX = -1;
                            legendData.nextRecordY = -1;
                        } else {
                            legendData.nextRecordX = legendData.records[legendData.recordCount][1];
                            legendData.nextRecordY = legendData.records[legendData.recordCount][2];
                        }
                        if (-scrollX < this.levelData.nextRecordX && -scrollX + this.screenWidth > this.levelData.nextRecordX && -scrollY < this.levelData.nextRecordY && -scrollY + this.screenHeight > this.levelData.nextRecordY) {
                            if (this.levelData.hasMoreRecords()) {
                                ++this.levelData.recordCount;
                                onscreenRecord = this.levelData.records[this.levelData.recordCount - 1];
                            } else {
                                onscreenRecord = null;
                            }
                            // Types below 10 use pool A, 10 to 99 pool B, and 101 makes a new
                            // WallRow; each pool cycles 0, 1, 2, so every third spawn of a kind
                            // resets the same object.
                            if (onscreenRecord[0] < 10) {
                                this.enemyPoolA[enemyPoolAIndex].reset(onscreenRecord[0], onscreenRecord[1], onscreenRecord[2]);
                                this.enemies.addElement(this.enemyPoolA[enemyPoolAIndex]);
                                enemyPoolAIndex = ++enemyPoolAIndex % 3;
                            } else if (onscreenRecord[0] < 100) {
                                this.enemyPoolB[enemyPoolBIndex].spawn(onscreenRecord[0], onscreenRecord[1], onscreenRecord[2]);
                                this.enemies.addElement(this.enemyPoolB[enemyPoolBIndex]);
                                enemyPoolBIndex = ++enemyPoolBIndex % 3;
                            } else if (onscreenRecord[0] == 101) {
                                this.enemies.addElement(new WallRow(onscreenRecord[0], onscreenRecord[1], onscreenRecord[2]));
                            }
                        }
                    }
                }
                catch (Exception e3) {
                    System.out.println("errorl;vvvvvvvvvvv= " + e3);
                }
                try {
                    // Updates enemies and hero contact, checks enemy shots against the hero, then
                    // drops finished enemies, effects and spent bullets from their lists.
                    this.updateEnemies();
                    this.checkEnemyShots();
                    this.removeDeadEnemies();
                    this.removeDeadEffects();
                    GameScreen.removeDead(this.playerShots);
                    GameScreen.removeDead(enemyShots);
                }
                catch (Exception e4) {
                    System.out.println("error= " + e4);
                }
                // Auto-scroll moves the world and the hero one pixel per frame together, so the
                // hero holds its place in the world; the hero's screen x stops at 4.
                if (this.nextState == 108 && Math.abs(scrollX) < Math.abs(this.scrollLimit) - this.screenWidth + GameScreen.tileWidth) {
                    --scrollX;
                    if (Hero.posX > 4) {
                        --Hero.posX;
                    }
                }
                if (previousScrollX != scrollX) {
                    switch (mode) {
                        case 2: {
                            return;
                        }
                        default: {
                            // When the scroll enters a new tile column, lastTileColumn steps
                            // forward by one modulo columnCount: with tileWidth 44 and columnCount
                            // 10, going from 43 to 44 pixels makes it 1 and redraws column 0 of
                            // the buffer.
                            if (Math.abs(GameScreen.scrollX) / GameScreen.tileWidth % this.columnCount != this.lastTileColumn) {
                                this.lastTileColumn = ++this.lastTileColumn % this.columnCount;
                                this.drawBackgroundColumn(Math.abs(GameScreen.scrollX));
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    private void drawPlayerShots(Graphics graphics) {
        Enumeration enumeration = this.playerShots.elements();
        while (enumeration.hasMoreElements()) {
            try {
                Bullet bullet = (Bullet)enumeration.nextElement();
                bullet.render(graphics);
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    private static void drawEnemyShots(Graphics graphics) {
        Enumeration enumeration = enemyShots.elements();
        while (enumeration.hasMoreElements()) {
            try {
                Bullet bullet = (Bullet)enumeration.nextElement();
                bullet.render(graphics);
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    /**
     * Removes every bullet whose isDone is true from the given list; elements that are not Bullets
     * are skipped.
     */
    private static void removeDead(Vector vector) {
        Enumeration enumeration = vector.elements();
        while (enumeration.hasMoreElements()) {
            try {
                Bullet bullet = (Bullet)enumeration.nextElement();
                if (!bullet.isDone()) continue;
                vector.removeElement(bullet);
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    /**
     * Each live player bullet is tested against enemies until the first hit. A hit on anything but
     * type 101 places a pooled explosion at the bullet's position, and the bullet moves after
     * testing either way.
     */
    private void checkShotHits() {
        Enumeration enumeration = this.playerShots.elements();
        while (enumeration.hasMoreElements()) {
            try {
                Bullet bullet = (Bullet)enumeration.nextElement();
                if (bullet.isDone()) continue;
                Enumeration enumeration2 = this.enemies.elements();
                while (enumeration2.hasMoreElements()) {
                    Enemy2 enemy = (Enemy2)enumeration2.nextElement();
                    if (enemy.hitBy(bullet)) {
                        if (enemy.type != 101) {
                            this.effectPool[effectPoolIndex].reset(0, bullet.x, bullet.y);
                            this.effects.addElement(this.effectPool[effectPoolIndex]);
                            effectPoolIndex = ++effectPoolIndex % 10;
                            if (this.menu.optionStates[0]) {
                            }
                        }
                        break;
                    }
                    if (bullet.isDone()) break;
                }
                bullet.move();
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    private void checkEnemyShots() {
        Enumeration enumeration = enemyShots.elements();
        while (enumeration.hasMoreElements()) {
            try {
                boolean hit = false;
                Bullet bullet = (Bullet)enumeration.nextElement();
                if (!Hero.invulnerable) {
                    // Enemy bullets are in world coordinates; adding scrollX and scrollY gives
                    // screen coordinates comparable with Hero.posX and posY. A bullet at x 500
                    // with scrollX -400 sits at 100, inside a 40-wide hero at 80 with inset 15.
                    int bulletX = bullet.x + scrollX;
                    int bulletY = bullet.y + scrollY;
                    int widthInset = 15;
                    int playerWidth = Hero.frameWidth;
                    int playerHeight = Hero.frameHeight;
                    // Jumping and lying use other box sizes; lying in poses 5, 0 or 1 trims only 3
                    // pixels from the right instead of 15.
                    switch (Hero.state) {
                        case 1: {
                            playerWidth = Hero.jumpWidth;
                            playerHeight = Hero.jumpHeight;
                            break;
                        }
                        case 7: {
                            playerWidth = Hero.lyingWidth;
                            playerHeight = Hero.lyingHeight;
                            widthInset = Hero.pose == 5 || Hero.pose == 0 || Hero.pose == 1 ? 3 : 0;
                            break;
                        }
                    }
                    if (bulletX - Hero.posX > 0 && bulletX - Hero.posX < playerWidth - widthInset && bulletY - Hero.posY > 0 && bulletY - Hero.posY < playerHeight - 3) {
                        // A hit marks the bullet done and notifies its owner, so the owner's count
                        // of shots in flight goes down.
                        bullet.done = true;
                        bullet.owner.onOutOfBounds();
                        hit = true;
                    }
                    if (hit) {
                        // With skipNextShot set, the hit is absorbed with no explosion and no life
                        // lost, and the flag clears.
                        if (!this.skipNextShot) {
                            this.effectPool[effectPoolIndex].reset(0, -scrollX + Hero.posX, -scrollY + Hero.posY);
                            this.effects.addElement(this.effectPool[effectPoolIndex]);
                            effectPoolIndex = ++effectPoolIndex % 10;
                            this.loseLife();
                        } else {
                            this.skipNextShot = false;
                        }
                    }
                }
                if (bullet.isDone()) continue;
                bullet.move();
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    /**
     * Touching an enemy costs a life unless the hero is invulnerable, and finished enemies are no
     * longer updated.
     */
    private void updateEnemies() {
        Enumeration enumeration = this.enemies.elements();
        while (enumeration.hasMoreElements()) {
            try {
                Enemy2 enemy = (Enemy2)enumeration.nextElement();
                if (!Hero.invulnerable && enemy.hitsHero()) {
                    this.effectPool[effectPoolIndex].reset(0, -scrollX + Hero.posX, -scrollY + Hero.posY);
                    this.effects.addElement(this.effectPool[effectPoolIndex]);
                    effectPoolIndex = ++effectPoolIndex % 10;
                    this.loseLife();
                }
                if (!enemy.isFinished()) {
                    enemy.update();
                }
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    private void removeDeadEnemies() {
        Enumeration enumeration = this.enemies.elements();
        while (enumeration.hasMoreElements()) {
            try {
                Enemy2 enemy = (Enemy2)enumeration.nextElement();
                if (!enemy.isFinished()) continue;
                this.enemies.removeElement(enemy);
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    // Called by a bullet owned by this screen once it is spent.
    public final void onOutOfBounds() {
        // Frees one slot in the hero's count of shots in flight for each spent bullet owned by
        // this screen.
        this.player.shotsInFlight--;
    }

    /**
     * True when a tile and the tile above it both hold 1; the row > 0 test keeps row - 1 in range,
     * while column is not range-checked.
     */
    static boolean isLedge(int column, int row) {
        return row > 0 && GameScreen.tileMap[row][column] == 1 && GameScreen.tileMap[row - 1][column] == 1;
    }

    /**
     * Tile values 1, 6, 9, 10 and 11 are solid. Rows 13 and beyond return false without indexing
     * the map; mode 2 swaps column and row first.
     */
    static boolean isSolid(int column, int row) {
        switch (mode) {
            case 2: {
                System.out.println("a");
                int tmp = column;
                column = row;
                row = tmp;
                break;
            }
        }
        if (row < 13 && (GameScreen.tileMap[row][column] == 1 || GameScreen.tileMap[row][column] == 6 || GameScreen.tileMap[row][column] == 9 || GameScreen.tileMap[row][column] == 10 || GameScreen.tileMap[row][column] == 11)) {
            return true;
        }
        return false;
    }

    private void removeDeadEffects() {
        Enumeration enumeration = this.effects.elements();
        while (enumeration.hasMoreElements()) {
            try {
                SpriteEffect effect = (SpriteEffect)enumeration.nextElement();
                if (!effect.isFinished()) continue;
                this.effects.removeElement(effect);
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    private void updateEffects() {
        Enumeration enumeration = this.effects.elements();
        while (enumeration.hasMoreElements()) {
            try {
                SpriteEffect effect = (SpriteEffect)enumeration.nextElement();
                effect.update();
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    private void drawEffects(Graphics graphics) {
        Enumeration enumeration = this.effects.elements();
        while (enumeration.hasMoreElements()) {
            try {
                SpriteEffect effect = (SpriteEffect)enumeration.nextElement();
                effect.draw(graphics);
            }
            catch (ClassCastException ignored) {
            }
        }
    }

    /**
     * Parks the hero off-screen at (-100, -100) with state 10, clears held input and resets
     * frameCount. At zero lives it banks time, scores the run and stops sound.
     */
    final void loseLife() {
        System.out.println("Vo mara nahi ghumane gaya hai");
        frameCount = 0;
        this.fireHeld = false;
        this.rightHeld = false;
        this.key3Held = false;
        this.key9Held = false;
        this.leftHeld = false;
        Hero.pose = 5;
        Hero.action = 101;
        Hero.state = 10;
        Hero.posX = -100;
        Hero.posY = -100;
        --this.lives;
        if (this.lives <= 0) {
            state = 107;
            this.accumulateTime();
            // submitScore runs after state becomes 107, so on game over it zeroes the score
            // instead of adding bonuses.
            this.submitScore();
            try {
                this.soundManager.stop();
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Lazily loads the current splash jpg: splash 1 is centred, later splashes are drawn from the
     * top-left. If loading or drawing fails, the game goes straight to the menu and stops sound.
     */
    private void drawSplash(Graphics graphics) {
        try {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            if (this.splashImage == null) {
                this.splashImage = Image.createImage("/splash" + this.splashIndex + ".jpg");
            }
            if (this.splashIndex == 1) {
                graphics.drawImage(this.splashImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                graphics.setColor(0, 0, 0);
            } else {
                graphics.drawImage(this.splashImage, 0, 0, 0);
            }
        }
        catch (Exception e) {
            System.out.println("in show splashIndex=" + this.splashIndex + " \nerror" + e);
            this.previousState = state;
            state = 103;
            try {
                this.soundManager.stop();
            }
            catch (Exception e2) {
            }
            this.splashImage = null;
        }
    }

    /**
     * Unless the menu is up, frees play images so they are reloaded on show. Play is switched to
     * the menu first, so previousState becomes 103 and paint repeats the menu while hidden.
     */
    public final void hideNotify() {
        if (state != 103) {
            try {
                this.imagesLoaded = false;
                GameScreen.bulletImage = null;
                GameScreen.bulletImageAlt = null;
                keyImage = null;
                backImage = null;
                GameScreen.images[Config.backgroundIndex] = null;
                GameScreen.images[Config.iconIndex] = null;
            }
            catch (Exception e) {
                System.out.println("Error in constructor of GameThread while loading Image=" + e);
            }
        }
        if (state == 109 || state == 101) {
            this.active = false;
        }
        if (state == 102) {
            this.menu.noContinue = true;
            this.menu.loadImages();
            this.accumulateTime();
            state = 103;
        }
        this.previousState = state;
        state = 104;
    }

    /**
     * hideNotify always leaves 104, so a normal return restores the saved state; a splash return
     * also restarts the splash clock.
     */
    public final void showNotify() {
        if (state != 103) {
            this.loadImages();
        }
        if (state == 101) {
            this.currentTime = this.splashStartTime = System.currentTimeMillis();
        } else if (state == 104) {
            state = this.previousState;
        } else if (state == 102) {
            state = 103;
        }
    }

    public static void printMemoryStats() {
        Runtime runtime = Runtime.getRuntime();
        System.out.println("***************MemoryStatistics***********");
        System.out.println("freeMemory=" + runtime.freeMemory());
        System.out.println("totalMemory=" + runtime.totalMemory());
        System.out.println("usedMemory=" + (runtime.totalMemory() - runtime.freeMemory()));
        System.out.println("*****************************************");
    }

    // Redraws the buffer column that has just scrolled out of view with the next map column.
    private void drawBackgroundColumn(int scrollPos) {
        int sourceTileColumn = scrollPos / GameScreen.tileWidth + this.columnCount;
        int destTileColumn = (this.lastTileColumn - 1 + this.columnCount) % this.columnCount;
        for (int tileRow = 0; tileRow < 13; ++tileRow) {
            try {
                // The clip confines the strip image to one tile cell, and the image is shifted
                // left by (v - 1) tiles so only tile v shows in that cell.
                this.bufferGraphics.setClip(destTileColumn * GameScreen.tileWidth, tileRow * GameScreen.tileHeight, GameScreen.tileWidth, GameScreen.tileHeight);
                this.bufferGraphics.drawImage(images[Config.backgroundIndex], destTileColumn * GameScreen.tileWidth - (GameScreen.tileMap[tileRow][sourceTileColumn - 1] - 1) * GameScreen.tileWidth, tileRow * GameScreen.tileHeight, 0);
            }
            catch (Exception ex) {
                // Past the last map column the array access throws and the column stops; rows
                // already drawn stay in place.
                return;
            }
        }
    }

    private void drawBackground() {
        try {
            // Fills every buffer column from map columns 0 upward. Value 3 at column 2 with
            // tileWidth 44 draws the strip at x 88 - 88 = 0, so its third tile lands in cell 88 to
            // 132.
            for (int tileRow = 0; tileRow < GameScreen.tileMap.length; ++tileRow) {
                for (int tileColumn = 0; tileColumn < this.columnCount; ++tileColumn) {
                    this.bufferGraphics.setClip(tileColumn * GameScreen.tileWidth, tileRow * GameScreen.tileHeight, GameScreen.tileWidth, GameScreen.tileHeight);
                    this.bufferGraphics.drawImage(images[Config.backgroundIndex], tileColumn * GameScreen.tileWidth - (GameScreen.tileMap[tileRow][tileColumn] - 1) * GameScreen.tileWidth, tileRow * GameScreen.tileHeight, 0);
                }
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Resets a level: scores, pools, lists, spawn table, map, view and an off-screen buffer, then
     * state 105 so the next update loads images and starts play. It fills arrays that
     * initCollections allocates, so that call must come first; any exception ends setup silently.
     */
    public final void startLevel() {
        try {
            this.livesUsed = 0;
            this.elapsedTime = 0L;
            this.score = 0;
            Hero.pose = 5;
            Hero.action = 101;
            for (int i = 0; i < 10; ++i) {
                this.shotPool[i] = new Bullet(1, 0, 0, 0, this);
            }
            for (int i = 0; i < 10; ++i) {
                this.altShotPool[i] = new Bullet(3, 0, 0, 0, this);
            }
            for (int i = 0; i < 10; ++i) {
                this.effectPool[i] = new SpriteEffect(0, 0, 0);
            }
            spawnCountB = 0;
            spawnCountA = 0;
            effectPoolIndex = 0;
            for (int i = 0; i < 3; ++i) {
                this.enemyPoolA[i] = new EnemySprite(0, 0, 0);
            }
            enemyPoolAIndex = 0;
            for (int i = 0; i < 3; ++i) {
                this.enemyPoolB[i] = new Enemy(0, 0, 0);
            }
            enemyPoolBIndex = 0;
            System.gc();
            GameScreen.printMemoryStats();
            System.out.println("emove allelements");
            this.spawnEffectFlag = true;
            this.playerShots.removeAllElements();
            this.effects.removeAllElements();
            this.enemies.removeAllElements();
            GameScreen.enemyShots.removeAllElements();
            ScoreStore legendData = this.levelData;
            System.gc();
            System.out.println("before creating legendData");
            GameScreen.printMemoryStats();
            legendData.recordCount = 0;
            if (mode != 2) {
                ScoreStore recordTable = legendData;
                int legenDataCount = 0;
                // Every difficulty reserves the same 35 rows for the spawn table.
                switch (difficulty) {
                    case 1: {
                        legenDataCount = 35;
                        break;
                    }
                    case 2: {
                        legenDataCount = 35;
                        break;
                    }
                    case 3: {
                        legenDataCount = 35;
                        break;
                    }
                }
                recordTable.records = new int[legenDataCount][3];
                // Rows are added in spawn order, not strictly by x: the record at tile 40 comes
                // before the one at tile 39, so the latter waits until the former has been
                // reached.
                recordTable.addRecord(11, (GameScreen.tileWidth << 3) - 22, GameScreen.tileHeight * 7);
                if (difficulty == 2 || difficulty == 3) {
                    recordTable.addRecord(2, GameScreen.tileWidth * 10, GameScreen.tileHeight * 6);
                    recordTable.addRecord(2, GameScreen.tileWidth * 13, GameScreen.tileHeight * 3);
                }
                recordTable.addRecord(14, GameScreen.tileWidth * 13, GameScreen.tileHeight * 11);
                recordTable.addRecord(2, GameScreen.tileWidth * 14, GameScreen.tileHeight << 1);
                recordTable.addRecord(2, GameScreen.tileWidth * 18, GameScreen.tileHeight * 5);
                recordTable.addRecord(11, GameScreen.tileWidth * 22 - 22, GameScreen.tileHeight * 6);
                if (difficulty == 2 || difficulty == 3) {
                    recordTable.addRecord(2, GameScreen.tileWidth * 22, GameScreen.tileHeight * 3);
                }
                recordTable.addRecord(2, GameScreen.tileWidth * 26, GameScreen.tileHeight << 1);
                if (difficulty == 2 || difficulty == 3) {
                    recordTable.addRecord(2, GameScreen.tileWidth * 28, GameScreen.tileHeight << 3);
                }
                recordTable.addRecord(12, GameScreen.tileWidth * 29 - 9, GameScreen.tileHeight * 9);
                if (difficulty == 3) {
                    recordTable.addRecord(15, GameScreen.tileWidth * 30, GameScreen.tileHeight * 7);
                }
                if (difficulty == 2 || difficulty == 3) {
                    recordTable.addRecord(2, GameScreen.tileWidth << 5, GameScreen.tileHeight * 5);
                }
                recordTable.addRecord(2, GameScreen.tileWidth * 34, GameScreen.tileHeight << 2);
                recordTable.addRecord(14, GameScreen.tileWidth * 38, GameScreen.tileHeight * 7);
                recordTable.addRecord(12, GameScreen.tileWidth * 40 + 3, (GameScreen.tileHeight << 3) - 11);
                recordTable.addRecord(2, GameScreen.tileWidth * 39, GameScreen.tileHeight * 6);
                if (difficulty == 2 || difficulty == 3) {
                    recordTable.addRecord(2, GameScreen.tileWidth * 41, GameScreen.tileHeight * 10);
                }
                recordTable.addRecord(2, GameScreen.tileWidth * 44, GameScreen.tileHeight * 9);
                recordTable.addRecord(14, GameScreen.tileWidth * 45, GameScreen.tileHeight << 3);
                recordTable.addRecord(11, GameScreen.tileWidth * 50 - 22, GameScreen.tileHeight * 6);
                if (difficulty == 2 || difficulty == 3) {
                    recordTable.addRecord(2, GameScreen.tileWidth * 51, GameScreen.tileHeight * 3);
                }
                if (difficulty == 3) {
                    recordTable.addRecord(14, GameScreen.tileWidth * 55, GameScreen.tileHeight * 6);
                }
                recordTable.addRecord(13, GameScreen.tileWidth * 58 + GameScreen.tileWidth / 2, GameScreen.tileHeight * 6 - 5);
                recordTable.addRecord(15, GameScreen.tileWidth * 62, GameScreen.tileHeight * 6);
                if (difficulty == 2 || difficulty == 3) {
                    recordTable.addRecord(2, GameScreen.tileWidth << 6, GameScreen.tileHeight * 6);
                }
                recordTable.addRecord(12, GameScreen.tileWidth * 65 - 9, GameScreen.tileHeight * 7);
                recordTable.addRecord(2, GameScreen.tileWidth * 67, GameScreen.tileHeight << 2);
                if (difficulty == 2 || difficulty == 3) {
                    recordTable.addRecord(2, GameScreen.tileWidth * 72, GameScreen.tileHeight * 6);
                }
                recordTable.addRecord(14, GameScreen.tileWidth * 74, GameScreen.tileHeight << 2);
                recordTable.addRecord(14, GameScreen.tileWidth * 75, GameScreen.tileHeight * 9);
                if (difficulty == 3) {
                    recordTable.addRecord(14, GameScreen.tileWidth * 75, GameScreen.tileHeight * 9);
                }
                // The final record is type 101, which spawns a WallRow near the end of the map.
                recordTable.addRecord(101, GameScreen.tileWidth * 78, 0 + 1);
            } else {
                legendData.records = new int[0][3];
            }
            System.out.println("after creating legendData");
            GameScreen.printMemoryStats();
            legendData.recordCount = 0;
            GameScreen.scrollX = 0;
            if (GameScreen.mode == 1) {
                // mapPixelWidth is the tile width times the number of map columns in row 0.
                GameScreen.tileMap = GameScreen.tileMapData;
                this.viewHeight = Config.screenHeight;
                this.mapPixelWidth = GameScreen.tileWidth * GameScreen.tileMapData[0].length;
            } else if (GameScreen.mode == 2) {
                this.viewHeight = Config.screenHeight;
            }
            this.lastTileColumn = 0;
            try {
                // Tile counts round up: a 240x320 screen with 44x24 tiles gives 6 columns and 14
                // rows, so the buffer is 10 columns by 16 rows, 440x384 pixels.
                int tileRowCount = this.getHeight() / GameScreen.tileHeight + (this.getHeight() % GameScreen.tileHeight == 0 ? 0 : 1);
                int tileColCount = this.screenWidth / GameScreen.tileWidth + (this.screenWidth % GameScreen.tileWidth == 0 ? 0 : 1);
                this.columnCount = tileColCount + 4;
                this.rowCount = tileRowCount + 2;
                this.bufferImage = Image.createImage((tileColCount + 4) * GameScreen.tileWidth, this.rowCount * GameScreen.tileHeight);
                this.bufferGraphics = this.bufferImage.getGraphics();
            }
            catch (Exception e) {
                System.out.println("error in init" + e);
            }
            this.drawBackground();
            this.skipNextShot = false;
            this.clearKeys();
            this.player.reset();
            this.nextState = 102;
            this.lives = 5;
            state = 105;
            this.musicReady = false;
        }
        catch (Exception exception) {
        }
    }

    /**
     * Goes back to 105 without resetting the level, so the next update reloads images, restarts
     * music and marks a new timing interval.
     */
    final void resumeGame() {
        try {
            state = 105;
            this.musicReady = false;
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    public final void exitGame() {
        this.midlet.destroyApp(true);
    }

    private void markLevelStart() {
        this.levelStartTime = System.currentTimeMillis();
        this.startLives = this.lives;
    }

    /**
     * Adds the time and lives spent since the last markLevelStart. Starting with 5 lives and
     * pausing with 3 adds 2; the resume then marks 3, so each interval is counted once.
     */
    final void accumulateTime() {
        long currentTime = System.currentTimeMillis();
        long gameTime = currentTime - this.levelStartTime;
        this.elapsedTime += gameTime;
        int livesLost = this.startLives - this.lives;
        this.livesUsed += livesLost;
    }

    final void submitScore() {
        // The time bonus is (180000 - elapsed)/10 under three minutes: 120000 ms gives 6000.
        // Finishing adds 20000 and (5 - livesUsed)*1000, so 2 lives used totals 29000 extra.
        int timeBonus = 0;
        if (this.elapsedTime < 180000L) {
            timeBonus = (int)(180000L - this.elapsedTime) / 10;
        }
        this.score += timeBonus;
        if (state != 107) {
            this.score += 20000;
        }
        this.score += (5 - this.livesUsed) * 1000;
        if (state == 107) {
            this.score = 0;
        } else {
            ScoreStore legendData = this.levelData;
            try {
                // With five stored scores their keys are collected and sorted before the
                // high-score screen; with any other count it opens directly. A failure sets the
                // error alert text.
                Hashtable hashtable = legendData.loadScores();
                if (hashtable.size() == 5) {
                    Enumeration enumeration = hashtable.keys();
                    int[] scores = new int[hashtable.size()];
                    int n = scores.length - 1;
                    while (enumeration.hasMoreElements()) {
                        scores[n] = (Integer)enumeration.nextElement();
                        --n;
                    }
                    legendData.sortDescending(scores.length - 1, scores);
                    MenuScreen.setScreenMode(18);
                    state = 103;
                    return;
                }
                MenuScreen.setScreenMode(18);
                state = 103;
                return;
            }
            catch (Exception e) {
                legendData.errorAlert.setString("check score ");
            }
        }
    }

    /**
     * Touch devices also load the keypad image and a png background; others load a jpg background.
     * Any failure is logged and leaves later images unloaded.
     */
    private void loadImages() {
        try {
            this.imagesLoaded = true;
            GameScreen.bulletImage = Image.createImage("/bullet.png");
            GameScreen.bulletImageAlt = Image.createImage("/bullet_1.png");
            backImage = Image.createImage("/back.png");
            if (this.hasTouch()) {
                System.out.println("devide is touch====" + this.hasTouch());
                keyImage = Image.createImage("/key.png");
                GameScreen.images[Config.backgroundIndex] = Image.createImage("/background.png");
            } else {
                System.out.println("devide is touch====" + this.hasTouch());
                GameScreen.images[Config.backgroundIndex] = Image.createImage("/background.jpg");
            }
            GameScreen.images[Config.iconIndex] = Image.createImage("/icon.png");
        }
        catch (Exception e) {
            System.out.println("Error in constructor of GameThread while loading Image=" + e);
        }
    }

    /**
     * Starts track 0 only when option 0 is on; failures print a stack trace and play continues.
     */
    private void playSound() {
        try {
            if (this.menu.optionStates[0]) {
                this.soundManager.play(0, -1);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Allocates the pools, lists and tile map data; Vector grows past these small starting
     * capacities as elements are added.
     */
    public final void initCollections() {
        this.enemyPoolB = new Enemy[3];
        this.shotPool = new Bullet[10];
        this.altShotPool = new Bullet[10];
        this.effectPool = new SpriteEffect[10];
        this.enemyPoolA = new EnemySprite[3];
        this.enemies = new Vector(5);
        GameScreen.enemyShots = new Vector(5);
        this.playerShots = new Vector(2);
        this.effects = new Vector(5);
        tileMapData = new int[][]{{14, 15, 2, 2, 3, 2, 2, 2, 4, 14, 25, 15, 32, 32, 2, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 24, 25, 26, 2, 2, 2, 7, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 14, 15, 2, 2, 2, 2, 2, 20, 25, 21, 2, 32, 33, 2, 13}, {16, 17, 2, 2, 4, 2, 2, 2, 5, 16, 25, 17, 29, 28, 2, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 24, 25, 26, 2, 2, 2, 7, 2, 2, 2, 14, 15, 2, 2, 2, 2, 16, 17, 2, 2, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 4, 2, 2, 2, 2, 14, 16, 17, 2, 2, 2, 2, 2, 20, 25, 21, 2, 30, 2, 2, 12}, {32, 33, 2, 2, 5, 2, 2, 2, 3, 24, 25, 26, 28, 28, 2, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 24, 25, 26, 2, 2, 2, 7, 2, 2, 2, 16, 17, 2, 2, 2, 14, 25, 15, 2, 2, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 5, 2, 2, 2, 2, 14, 25, 15, 2, 2, 2, 2, 2, 2, 31, 2, 2, 31, 2, 2, 13}, {29, 2, 2, 2, 3, 2, 2, 2, 4, 2, 28, 2, 30, 28, 2, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 29, 7, 2, 2, 2, 7, 2, 2, 24, 25, 25, 26, 2, 2, 14, 25, 15, 2, 2, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2, 2, 2, 2, 29, 2, 2, 2, 2, 2, 2, 2, 31, 2, 2, 28, 2, 2, 12}, {30, 2, 2, 2, 4, 2, 2, 2, 5, 2, 28, 2, 31, 1, 1, 4, 2, 2, 2, 2, 2, 2, 3, 1, 1, 1, 1, 2, 30, 7, 2, 2, 2, 7, 2, 2, 2, 29, 31, 2, 2, 14, 25, 25, 25, 15, 2, 3, 2, 2, 3, 6, 6, 2, 2, 2, 2, 2, 8, 2, 2, 2, 2, 2, 30, 2, 2, 2, 2, 2, 2, 2, 31, 2, 2, 31, 2, 2, 13}, {31, 2, 2, 2, 5, 2, 2, 2, 3, 2, 28, 2, 6, 2, 2, 5, 2, 2, 2, 2, 2, 2, 8, 2, 2, 2, 2, 2, 28, 7, 2, 2, 2, 7, 2, 2, 2, 31, 31, 2, 2, 2, 2, 28, 7, 2, 2, 4, 2, 2, 8, 2, 2, 2, 2, 2, 2, 2, 5, 2, 2, 2, 2, 2, 31, 2, 2, 2, 2, 2, 2, 2, 31, 2, 6, 28, 2, 2, 12}, {31, 2, 2, 2, 3, 2, 2, 2, 8, 2, 28, 2, 2, 2, 2, 3, 2, 2, 2, 2, 2, 2, 5, 2, 2, 2, 2, 2, 29, 7, 2, 2, 1, 1, 1, 2, 2, 28, 31, 2, 2, 2, 2, 31, 7, 2, 2, 5, 2, 2, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 28, 2, 2, 2, 2, 2, 2, 2, 31, 2, 2, 29, 2, 2, 13}, {31, 1, 1, 2, 4, 2, 2, 2, 5, 9, 10, 11, 2, 2, 2, 4, 2, 1, 1, 2, 9, 10, 11, 2, 2, 2, 2, 2, 30, 7, 2, 2, 3, 2, 3, 2, 2, 31, 31, 2, 2, 2, 2, 30, 7, 2, 1, 1, 1, 1, 2, 2, 6, 6, 6, 6, 2, 2, 2, 2, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 2, 6, 6, 2, 31, 2, 2, 12}, {31, 2, 2, 2, 5, 2, 9, 11, 2, 2, 2, 2, 2, 2, 2, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 31, 7, 1, 2, 4, 2, 4, 2, 1, 1, 1, 1, 2, 2, 2, 31, 7, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 6, 2, 2, 6, 31, 2, 2, 13}, {3, 2, 2, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 20, 21, 20, 21, 2, 2, 2, 1, 1, 1, 1, 2, 2, 2, 5, 1, 5, 2, 2, 2, 7, 2, 2, 2, 2, 31, 7, 6, 2, 2, 2, 2, 1, 1, 2, 2, 2, 2, 2, 6, 6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 31, 2, 2, 13}, {4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 2, 22, 23, 14, 23, 2, 2, 2, 2, 2, 2, 2, 20, 21, 2, 3, 2, 3, 2, 2, 2, 7, 2, 2, 2, 2, 31, 7, 2, 2, 2, 20, 21, 20, 21, 2, 2, 2, 2, 2, 14, 15, 2, 3, 2, 3, 2, 3, 2, 2, 2, 2, 9, 11, 2, 2, 2, 2, 9, 10, 10, 11}, {5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 24, 25, 16, 25, 2, 2, 2, 2, 2, 2, 2, 22, 23, 2, 4, 2, 4, 2, 2, 2, 7, 2, 6, 6, 6, 6, 6, 2, 2, 2, 22, 23, 22, 23, 2, 2, 2, 2, 2, 16, 17, 2, 4, 2, 4, 2, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 16, 17, 2, 2}, {1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 2, 2, 26, 16, 16, 27, 2, 2, 2, 2, 2, 2, 2, 24, 25, 2, 5, 2, 5, 2, 2, 2, 7, 2, 2, 2, 2, 2, 7, 2, 2, 2, 24, 25, 24, 25, 2, 2, 2, 2, 2, 18, 19, 2, 5, 2, 5, 2, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 24, 15, 2, 2}};
    }

    /**
     * A case-sensitive substring test on the microedition.platform property.
     */
    private static boolean isPlatform(String platform) {
        String current = System.getProperty("microedition.platform");
        if (current.indexOf(platform) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Needs both pointer press and pointer drag events; a device with presses only counts as
     * non-touch.
     */
    private boolean hasTouch() {
        if (this.hasPointerEvents() && this.hasPointerMotionEvents()) {
            return true;
        }
        return false;
    }
}
