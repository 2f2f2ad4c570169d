/*
 * Runs the game's menus: the root list, Options and Help submenus, sound toggles, info pages, the
 * high-score table, name entry after a high score, and yes/no confirmations. Two static numbers
 * carry the state. screenMode picks what paintScreen draws and what tick does (11 list, 12
 * checkbox list, 14 selection pending, 16 info, 17 scores, 18 name entry, 19 and 20 confirm).
 * screenState records the menu level (1 root, 2 Options, 3 Help, 4 sound, 8 scores, and 7, 10, 21
 * and 9 for info pages). keyPressed moves selected or sets mode 14, and the next tick acts on it
 * by swapping currentItems and title, then calling repositionGun. Info pages appear on a separate
 * MessageCanvas, and its Back command returns through commandAction.
 */
package unnamed;

import com.obbevia.ObbeVia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public final class MenuScreen
  implements CommandListener
{
  /**
   * Y of the first text row, set once to Constants.textTop. Every row below it is one lineHeight
   * further down.
   */
  public static int textY;
  /**
   * Y where the pistol cursor is drawn; tick recomputes it from selected in modes 11 and 12.
   */
  public static int gunY;
  static int screenMode;
  /**
   * Index into currentItems of the highlighted row; shared by paintScreen, tick and the key
   * handlers.
   */
  public static int selected = 0;
  /**
   * When set, the next paint in mode 11 or 14 restores the main list and clears the flag.
   */
  public static boolean menuReset = false;

  private Font font;
  /**
   * Set to 13 each time an info page is put on screen.
   */
  public static int pendingCommand;
  /**
   * Set when a selection is queued as mode 14; repositionGun clears it.
   */
  private boolean fireHeld = false;
  private boolean blinkOn = false;
  /**
   * When true, a title row is drawn and all rows and the cursor shift down by one lineHeight.
   */
  private boolean subMenuActive = false;
  private int gunX;
  // lowest row that "up" may move to; the root menu skips "Continue" when there is nothing to continue
  private int minVal = 0;
  /**
   * While false, row 0 of the root list is left blank and the cursor is kept off it; choosing a
   * difficulty sets it back to false.
   */
  boolean noContinue = false;
  /**
   * Toggle states indexed like soundOptions, both on at start. The click sound on soft keys plays
   * only while index 1 is true.
   */
  boolean[] optionStates = { true, true };

  /**
   * Radio flags for the difficulty rows in mode 15; after a choice, only the chosen index is true.
   */
  boolean[] selectedFlags = { true, false, false };
  /**
   * Two-row list swapped in for mainMenu when paint runs with needsRedraw set.
   */
  private String[] continueMenu;
  private String[] mainMenu;
  private final String[] settingsMenu = { "Settings", "Set Level", "High Score" };
  private static final String[] soundOptions = { "Sound", "Game Music" };

  private static final String[] helpOptions = { "Objective", "How To Play", "Controls" };
  /**
   * Rows currently listed, static so paint, tick and keys see the same array; it is compared by
   * identity against the menu arrays.
   */
  static String[] currentItems;
  /**
   * Heading drawn over a submenu, or on an info page in mode 16.
   */
  private static String title;
  private static Command backCommand;
  private Image banner;
  private final MessageCanvas infoForm;
  GameScreen game;
  Form nameForm;
  TextField nameField;
  /**
   * Six-character input box placed left of centre, two line heights below textTop. With centerX
   * 120, x is 120 - 60 = 60.
   */
  TextInputBox nameInput = new TextInputBox("", null, Constants.centerX - Constants.centerX / 2, Constants.textTop + (Constants.lineHeight << 1), 80, 20, 6);
  /**
   * Filled by loadScoreBoard together with names, which gets five slots before each load.
   */
  private int[] scores;
  private String[] names;
  public static Image menuButton;
  /**
   * Current menu level; it decides where a back press returns and which soft-key icons are drawn.
   */
  private static int screenState;
  /**
   * When true, a mode 11 or 14 paint skips the black fill and swaps the main list for
   * continueMenu, then clears itself; tick also folds selected into the two rows.
   */
  public static boolean needsRedraw = false;

  public Image selectIcon;
  private Image eraseIcon;
  private Command okCommand;
  boolean nameFromForm = false;

  /**
   * Builds the name form, info canvas, menus and commands, draws a 120x16 banner, and leaves the
   * root list in mode 11 at level 1. Any exception from banner drawing is swallowed.
   */
  public MenuScreen(GameScreen game) {
    this.nameForm = new Form("Enter your name");
    this.nameForm.setCommandListener(this);
    this.infoForm = new MessageCanvas(this);
    this.infoForm.setCommandListener(this);
    this.mainMenu = new String[] { "Continue", "New Game", "Options", "Help", "About us", "Exit" };

    this.continueMenu = new String[] { " Continue", "Menu" };
    backCommand = new Command("Back", Command.BACK, 1);

    // Although it has the BACK type, okCommand is told apart from backCommand by identity in
    // commandAction.
    this.okCommand = new Command("Ok", Command.BACK, 1);
    this.game = game;
    this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    try {
      this.banner = Image.createImage(120, 16);
      Graphics graphics = this.banner.getGraphics();
      int width = this.banner.getWidth();
      int height = this.banner.getHeight();

      graphics.setColor(0, 128, 255);
      graphics.fillRect(0, 0, width, 18);
      graphics.setColor(174, 215, 255);
      graphics.drawRect(0, 0, width, height);
      graphics.drawLine(0, 1, width, 1);
      graphics.drawLine(width, 0, width, height);
      graphics.drawLine(width - 1, 0, width - 1, height);
      graphics.setColor(0, 46, 91);
      graphics.drawLine(0, height, width, height);
      graphics.drawLine(0, height - 1, width, height - 1);
      graphics.drawLine(0, height - 2, width, height - 2);
    } catch (Exception e) {
    }
    textY = Constants.textTop;
    screenState = 1;
    // Sets the cursor to the first row and resets the selection before anything is drawn.
    repositionGun();
    currentItems = this.mainMenu;
    screenMode = 11;
  }

  /**
   * Moves the cursor to the top row, two line heights down inside a submenu, and resets selected
   * and the flags. If the pistol image was released, getWidth throws, the exception is caught, and
   * gunX keeps its old value.
   */
  private void repositionGun() {
    if (this.subMenuActive) {
      gunY = Constants.buttonY + (Constants.lineHeight << 1);
      System.out.println("yGun  at  reposition" + gunY);
    }
    else {
      gunY = Constants.buttonY;
      System.out.println("yGun  at  reposition   else" + gunY);
    }

    try {
      this.gunX = (Constants.buttonX + GameScreen.images[Constants.pistolImage].getWidth());
    } catch (Exception e) {
    }
    // Every handled selection ends here, so each newly opened list starts on row 0 unless a later
    // step sets selected again.
    selected = 0;
    this.fireHeld = false;
    this.blinkOn = false;
  }

  public static void setScreenMode(int mode)
  {
    screenMode = mode;
  }

  /**
   * Draws the frame for the current screenMode, then the soft-key icons for screenState. Any
   * exception, such as drawing a released (null) image, abandons the rest of the frame silently.
   * System.gc runs after every paint.
   */
  public final void paintScreen(Graphics graphics)
  {
    try {
      int i;
      int j;
      switch (screenMode) {
      case 11:
      case 14:
        i = textY;
        j = Constants.buttonY;
        this.font.getHeight();

        // The normal path clears to black first; the needsRedraw path only redraws the background
        // and swaps lists.
        if (!needsRedraw) {
          graphics.setColor(0, 0, 0);
          graphics.fillRect(0, 0, this.game.screenWidth, this.game.screenHeight);
          graphics.drawImage(GameScreen.images[Constants.backgroundImage], 0, 0, 0);
        }
        else {
          graphics.drawImage(GameScreen.images[Constants.backgroundImage], 0, 0, 0);

          needsRedraw = false;
          if (currentItems == this.mainMenu)
            currentItems = this.continueMenu;
          else if (menuReset) {
            currentItems = this.mainMenu;
          }
        }
        // menuReset wins over the swap above, so the main list is shown on this very frame.
        if (menuReset) {
          currentItems = null;
          currentItems = this.mainMenu;
          menuReset = false;
        }

        int n = currentItems.length;
        graphics.setFont(this.font);
        if (this.subMenuActive) {
          paintTitle(graphics);
          i += Constants.lineHeight;
          j += Constants.lineHeight;
        }

        graphics.drawImage(GameScreen.images[Constants.pistolImage], Constants.buttonX, gunY, 0);

        // i1 counts down from n, so n - i1 walks the rows 0..n-1 in order. With n = 6, i1 = 6
        // gives row 0.
        for (int i1 = currentItems.length; i1 > 0; i1--) {
          // The hidden Continue row still advances both y positions, so every other row keeps its
          // slot. The cursor, placed by tick at buttonY + lineHeight * selected, then lines up
          // with the drawn buttons.
          if ((n - i1 == 0) && (!this.noContinue) && (screenState == 1)) {
            i += Constants.lineHeight;
            j += Constants.lineHeight;
          }
          else {
            graphics.drawImage(menuButton, Constants.buttonX, j, 20);
            FontRenderer.drawString(graphics, currentItems[(n - i1)], Constants.centerX, i, 3);

            i += Constants.lineHeight;
            j += Constants.lineHeight;
          }
        }
        break;
      // Modes 12 and 15 draw in the small font and show the cursor only beside the selected row.
      case 12:
      case 15:
        n = currentItems.length;
        i = textY;
        j = Constants.buttonY;

        this.font.getHeight();
        Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        smallFont.getHeight();
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.game.screenWidth, this.game.screenHeight);
        graphics.drawImage(GameScreen.images[Constants.backgroundImage], 0, 0, 0);
        graphics.setFont(this.font);
        if (this.subMenuActive) {
          paintTitle(graphics);
          i += Constants.lineHeight;
          j += Constants.lineHeight;
        }
        graphics.setFont(smallFont);
        for (int i1 = n; i1 > 0; i1--) {
          if (selected == n - i1) {
            graphics.drawImage(GameScreen.images[Constants.pistolImage], Constants.buttonX, gunY, 0);
          }
          graphics.drawImage(menuButton, Constants.buttonX, j, 20);
          FontRenderer.drawString(graphics, currentItems[(n - i1)], Constants.centerX, i, 3);
          graphics.drawImage(GameScreen.spareImage, Constants.screenWidth - GameScreen.spareImage.getWidth(), Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);
          graphics.drawImage(this.selectIcon, 0, Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);
          // A 12-pixel clip shows half of the checkbox sprite. Drawn at x 10 it shows the sprite's
          // columns 0–11; drawn at -2 it shows columns 12–23. A true option gets the second half.
          graphics.setClip(10, j + 8, 12, 12);
          if (screenMode == 12) {
            if (this.optionStates[(n - i1)]) {
              graphics.drawImage(GameScreen.images[Constants.checkboxImage], -2, j + 8, 0);
            }
            else {
              graphics.drawImage(GameScreen.images[Constants.checkboxImage], 10, j + 8, 0);
            }
          }

          // The clip is restored before the next row so its button and text are not cut off.
          graphics.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
          i += Constants.lineHeight;
          j += Constants.lineHeight;
        }
        break;
      case 16:
        graphics.setColor(0, 255, 0);
        graphics.fillRect(0, 0, this.game.screenWidth, this.game.screenHeight);
        graphics.drawImage(GameScreen.images[Constants.backgroundImage], 0, 0, 0);
        graphics.setColor(255, 0, 0);
        FontRenderer.drawString(graphics, title, Constants.titleX, Constants.titleY, 20);
        graphics.drawImage(GameScreen.spareImage, Constants.screenWidth - GameScreen.spareImage.getWidth(), Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);
        graphics.drawImage(this.selectIcon, 0, Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);
        break;
      case 17:
        i = textY;
        this.font.getHeight();

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.game.screenWidth, this.game.screenHeight);
        graphics.drawImage(GameScreen.images[Constants.backgroundImage], 0, 0, 0);
        graphics.setColor(254, 241, 49);
        graphics.setFont(this.font);
        // The table is drawn only when loadScoreBoard returned entries; rows sit half a lineHeight
        // apart under a header and rule.
        if (this.scores.length > 0)
        {
          FontRenderer.drawString(graphics, "NAME        SCORE", this.game.screenWidth / 4, i, 0);
          graphics.setColor(16777215);
          i += 15;
          graphics.drawLine(0, i, this.game.screenWidth, i);
          graphics.setColor(254, 241, 49);
          i += 10;
          for (int i1 = 0; i1 < this.scores.length; i1++) {
            FontRenderer.drawString(graphics, this.names[i1], this.game.screenWidth / 4, i, 0);
            FontRenderer.drawString(graphics, "" + this.scores[i1], this.game.screenWidth / 2, i, 0);

            i += Constants.lineHeight / 2;
          }
        }
        else {
          FontRenderer.drawString(graphics, "NO SCORE", this.game.screenWidth / 2, i, 17);
        }

        graphics.drawImage(GameScreen.spareImage, Constants.screenWidth - GameScreen.spareImage.getWidth(), Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);
        graphics.drawImage(this.eraseIcon, 0, Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);
        break;
      case 18:
        i = textY;

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.game.screenWidth, this.game.screenHeight);
        graphics.drawImage(GameScreen.images[Constants.backgroundImage], 0, 0, 0);
        graphics.setColor(174, 215, 255);
        FontRenderer.drawString(graphics, "YOU HAVE ACHIEVED HIGH SCORE", Constants.centerX, i + 10, 3);
        FontRenderer.drawString(graphics, "ENTER YOUR NAME", Constants.centerX, i + (Constants.lineHeight << 1), 3);
        graphics.drawImage(GameScreen.spareImage, Constants.screenWidth - GameScreen.spareImage.getWidth(), Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);

        graphics.drawImage(this.selectIcon, 0, Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);

        this.nameInput.draw(graphics);
        break;
      case 19:
        paintConfirm(graphics, "Exit");
        break;
      case 20:
        paintConfirm(graphics, "Erase Scores");

        break;
      default:
        break;
      }
      // Outside the root list the bottom-right back icon is always drawn; the bottom-left select
      // icon is drawn only for levels 1, 2, 3 and 16.
      if (screenState != 1) {
        graphics.drawImage(GameScreen.spareImage, Constants.screenWidth - GameScreen.spareImage.getWidth(), Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);
      }

      if ((screenState == 1) || (screenState == 2) || (screenState == 16) || (screenState == 3)) {
        graphics.drawImage(this.selectIcon, 0, Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);
      }
    }
    catch (Exception e) {
    }
    System.gc();
  }

  /**
   * Draws a two-line question with Yes at a quarter of the width and No at two thirds, both two
   * line heights below textY. The select icon sits on the left and the back icon on the right,
   * matching how keyPressed reads the -6 and -7 keys in modes 19 and 20.
   */
  private void paintConfirm(Graphics graphics, String action) {
    graphics.setColor(0, 0, 0);
    graphics.fillRect(0, 0, this.game.screenWidth, this.game.screenHeight);
    graphics.drawImage(GameScreen.images[Constants.backgroundImage], 0, 0, 0);
    graphics.setFont(this.font);
    FontRenderer.drawString(graphics, "Do you really want", this.game.screenWidth / 4, textY, 20);

    FontRenderer.drawString(graphics, " to " + action + " ?", this.game.screenWidth / 4, textY + Constants.lineHeight / 2, 20);

    graphics.setColor(174, 215, 255);
    FontRenderer.drawString(graphics, "Yes", this.game.screenWidth / 4, textY + (Constants.lineHeight << 1), 20);
    FontRenderer.drawString(graphics, "No", 2 * this.game.screenWidth / 3, textY + (Constants.lineHeight << 1), 20);

    graphics.drawImage(GameScreen.spareImage, Constants.screenWidth - GameScreen.spareImage.getWidth(), Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);

    graphics.drawImage(this.selectIcon, 0, Constants.screenHeight - GameScreen.spareImage.getHeight(), 20);
  }

  private static void paintTitle(Graphics graphics)
  {
    graphics.setColor(16777215);
    FontRenderer.drawString(graphics, title, Constants.titleX, Constants.titleY, 3);
  }

  /**
   * Runs once per frame. Modes 11 and 12 place the cursor from selected, and mode 14 carries out
   * the queued selection.
   */
  public final void tick()
  {
    int i;
    switch (screenMode) {
    case 11:
      if ((needsRedraw) && (GameScreen.state != 107)) {
        // On the two-row in-game list, a leftover index is folded in; for example 4 becomes 0, and
        // the step below may then raise it to 1.
        selected %= 2;
      }

      // Keeps the cursor off the blank Continue row of the root list.
      if ((screenState == 1) && (selected == 0) && (!this.noContinue)) {
        selected += 1;
      }
      if (this.subMenuActive) {
        // Example: with buttonY 100, lineHeight 20, selected 2 and a title row, gunY = 100 + 20 +
        // 40 = 160.
        gunY = (Constants.buttonY + Constants.lineHeight + 
          Constants.lineHeight * selected);
      }
      else {
        gunY = (Constants.buttonY + Constants.lineHeight * 
          selected);
      }
      break;
    case 12:
      if (this.subMenuActive) {
        gunY = (Constants.buttonY + Constants.lineHeight + 
          Constants.lineHeight * selected);
      }
      else {
        gunY = (Constants.buttonY + Constants.lineHeight * 
          selected);
      }
      break;
    case 14:
      this.gunX += 4;
      this.blinkOn = (!this.blinkOn);
      // Dropping back to mode 11 first makes the selection run only once; branches below may still
      // switch to another mode.
      screenMode = 11;
      switch (screenState) {
      case 1:
        // Root rows: 0 resumes, 1 starts a new game, 2 opens Options, 3 opens Help, 4 shows About,
        // 5 asks to exit.
        switch (selected) {
        case 0:
          this.game.resumeGame();
          break;
        case 1:
          // Menu images are freed and the session and stage reset before a level starts. If
          // noContinue is set and the two-row in-game list is up, this row returns to the main
          // list instead.
          releaseImages();
          GameSession.reset();
          Stage.reset();

          if (!this.noContinue) {
            this.game.musicReady = true;
            this.game.initCollections();
            this.game.startLevel();
          }
          else if (currentItems == this.continueMenu) {
            currentItems = this.mainMenu;
          }
          else {
            this.game.musicReady = true;
            this.game.initCollections();
            this.game.startLevel();
          }

          break;
        case 4:
          i = 16;
          // The About page uses level 9, so Back can put the cursor back on row 4.
          screenMode = 16;
          screenState = 9;
          title = this.mainMenu[4];

          this.infoForm.setTitle("About us");
          MessageCanvas.highlighted = true;

          this.infoForm.wrapText("Developed by:\rExample Game Works, Sample City\rApplication Name:\rSuper Commando \rVersion:\r1.0\r");

          releaseImages();

          ObbeVia.display.setCurrent(this.infoForm);

          this.infoForm.addCommand(backCommand);
          pendingCommand = 13;

          i = 16;

          screenMode = 16;

          break;
        case 5:
          screenMode = 19; break;
        case 2:
          // A submenu takes its heading from the label of the row that opened it.
          title = currentItems[selected];
          this.subMenuActive = true;
          currentItems = this.settingsMenu;
          screenState = 2;
          break;
        case 3:
          title = currentItems[selected];
          this.subMenuActive = true;
          currentItems = helpOptions;
          screenState = 3;
        }
        break;
      case 2:
        // Options rows: 0 opens the sound toggles in checkbox mode 12, 1 shows a text page with
        // level 2 kept, and 2 loads the score board and shows mode 17.
        switch (selected) {
        case 0:
          this.subMenuActive = true;
          currentItems = soundOptions;
          screenState = 4;
          screenMode = 12;
          break;
        case 1:
          this.infoForm.setTitle("Set Level");
          this.infoForm.wrapText("NEXT LEVEL IS COMMING SOON... \r");

          ObbeVia.display.setCurrent(this.infoForm);
          this.infoForm.addCommand(backCommand);
          MenuScreen.pendingCommand = 13;
          releaseImages();
          break;
        case 2:
          this.names = new String[5];
          this.scores = this.game.levelData.loadScoreBoard(this.names);
          screenMode = 17;
          screenState = 8;
        }
        break;
      case 3:
        // Each Help page sets its own level (7, 10 or 21) so a back press can return the cursor to
        // the row that opened it.
        switch (selected) {
        case 0:
          this.infoForm.setTitle("Objective");
          this.infoForm
            .wrapText("JOHN, WHO IS A COMMANDO OF NATIONAL ARMY, IS ON A SECRET MISSION TO ARREST THE TERRORIST GREEN SKULL   AND DESTROY THE  MASS  DESTRUCTION WEAPONS OCCUPIED BY HIM. IT HAS BEEN REPORTED BY THE INTELLIGENCE BUREAU THAT GREEN SKULL   IS PLANNING TO ATTACK MANY COUNTRIES, DESTROYING INTERNATIONAL PEACE.\n");
          ObbeVia.display.setCurrent(this.infoForm);

          this.infoForm.addCommand(backCommand);
          pendingCommand = 13;

          i = 16;
          screenMode = 16;

          title = helpOptions[0];
          screenState = 7;
          releaseImages();
          break;
        case 1:
          this.infoForm.setTitle("How to play");
          this.infoForm
            .wrapText("MAIN TARGET OF JOHN IS\nTO ARREST GREEN SKULL.\nTO REACH THE PLACE WHERE GREEN SKULL IS HIDING, JOHN HAVE TO FACE MANY ENEMIES LIKE TANK, RASHA, DRAGON ETC. HE WILL HAVE TO CROSS LONG ABYSS. WHEN GAME STARTS, LEFT SOFT KEY OR '0' WILL START CONTINUOUS FIRE FROM GUN. BY PRESSING KEY 6 JOHN WILL MOVE FORWARD (RIGHT), TO TAKE A FORWARD JUMP WHILE RUNNING KEEP PRESSING KEY 6 AND THEN KEY 5 OR KEY '#'. PRESSING KEY 5 WILL MAKE JOHN JUMP AT THE SAME PLACE. WHENEVER A BULLET OF ENEMY HITS JOHN,HE WILL DIE AND A LIFE WILL BE DEDUCTED. WHEN NEW JOHN COMES IN SCREEN USER WILL HAVE TO AGAIN PRESS LEFT SOFT KEY TO START FIRING.\n");

          ObbeVia.display.setCurrent(this.infoForm);
          this.infoForm.addCommand(backCommand);
          pendingCommand = 13;

          i = 16;
          screenMode = 16;

          title = helpOptions[1];
          screenState = 10;
          releaseImages();
          break;
        case 2:
          this.infoForm.setTitle("Controls");

          this.infoForm.wrapText("TO CONTROL JOHN USE OF KEYS IS AS FOLLOWS: \n \n    KEYS    ACTION \n \n LEFT SOFT KEY:\nFIRE\n \n RIGHT SOFT KEY: \nBACK/PAUSE\n \n KEY 1:\n MOVES LEFT AND FIRES DIAGONALLY UPWARD \n \n KEY 2/ KEY UP:\n FIRE UPWARD DIRECTION\n \n KEY 3:\n MOVES RIGHT AND FIRES  DIAGONALLY UPWARD \n \n KEY 4/KEY LEFT:\n MOVES LEFT AND FIRES IN LEFT DIRECTION \n \n KEY 5/KEY FIRE: \nJUMP\n \n KEY 6/KEY RIGHT:\nMOVES RIGHT AND FIRES IN RIGHT DIRECTION \n \n KEY 7:\n MOVES LEFT AND FIRES DIAGONALLY DOWNWARD \n \n KEY 8/KEY DOWN:\n FIRE IN DOWNWARD DIRECTION \n \n KEY 9:\n MOVES RIGHT AND FIRES  DIAGONALLY DOWNWARD \n \n KEY STAR:\nJUMP BACKWORD \n  \n KEY POUND:\nJUMP FORWARD \n \n");
          ObbeVia.display.setCurrent(this.infoForm);
          this.infoForm.addCommand(backCommand);
          pendingCommand = 13;

          i = 16;
          screenMode = 16;

          title = helpOptions[2];
          screenState = 21;
          releaseImages();
        }
        break;
      case 5:
        this.names = new String[5];
        this.scores = this.game.levelData.loadScoreBoard(this.names);
        screenMode = 17;
        screenState = 8;
      }

      repositionGun();

      try
      {
        if ((this.gunX >= 52) && (this.gunX < 68)) {
          i = GameScreen.images[Constants.pistolImage].getWidth();
        }

        if ((this.gunX >= 68) && (this.gunX < 84)) {
          i = GameScreen.images[Constants.pistolImage].getWidth();
        }

        if (this.gunX >= 84) {
          i = GameScreen.images[Constants.pistolImage].getWidth();
        }
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Handles a key in a fixed order. First a click sound, then the modal modes 18, 20 and 19, which
   * consume the key, then arrow navigation by game action. The -6 key (or backKeyCode) then acts
   * like fire, and finally the -7 key (or selectKeyCode) goes back one level by screenState.
   */
  public final void keyPressed(int action, int keyCode) {
    // No click plays in checkbox mode, because the toggles there play their own sound; the track
    // index is cleared around the play call.
    if (((keyCode == -6) || (keyCode == -5) || (keyCode == GameScreen.backKeyCode)) && 
      (screenMode != 12) && (this.optionStates[1])) {
      this.game.soundManager.stop();
      SoundPlayer.currentTrack = -1;
      this.game.soundManager.play(Constants.clickSound, 1);
      SoundPlayer.currentTrack = -1;
    }

    if (screenMode == 18)
    {
      String name;
      // A confirm key saves only a non-empty name that does not start with a space; any other key,
      // including these with an empty name, goes to the text box.
      if (((keyCode == -5) || (keyCode == 5) || (keyCode == -6) || (keyCode == GameScreen.backKeyCode)) && ((name = this.nameInput.getText()).compareTo("") != 0) && (name.charAt(0) != ' '))

      {
        this.game.levelData.saveScore();
        GameScreen.state = 106;
        screenMode = 11;
        return;
      }
      this.nameInput.handleKey(keyCode);
    }
    else if (screenMode == 20) {
      // In the erase confirmation, the -7 key (No) reloads and shows the score table. The -6 key
      // (Yes) deletes the "Score" record store and returns to Options with row 1 selected.
      if ((keyCode == -7) || (keyCode == GameScreen.selectKeyCode)) {
        this.names = new String[5];
        this.scores = this.game.levelData.loadScoreBoard(this.names);
        screenMode = 17;
        screenState = 8;
      } else if ((keyCode == -6) || (keyCode == GameScreen.backKeyCode)) {
        title = this.mainMenu[2];

        selected = 1;
        screenState = 2;
        screenMode = 11;
        try {
          RecordStore.deleteRecordStore("Score");
        } catch (Exception e) {
          System.out.println("exception in erasescore ::: in Legendata" + e);
        }

      }

      // Zeroing both values stops the navigation and soft-key blocks below from reacting to the
      // same press.
      keyCode = 0;
      action = 0;
    }
    else if (screenMode == 19) {
      // In the exit confirmation, the -7 key (No) returns to the root list on the Exit row (5).
      // The -6 key (Yes) saves settings before exiting.
      if ((keyCode == -7) || (keyCode == GameScreen.selectKeyCode)) {
        title = this.settingsMenu[0];
        selected = 5;
        currentItems = this.mainMenu;
        screenState = 1;
        screenMode = 11;
      } else if ((keyCode == -6) || (keyCode == GameScreen.backKeyCode)) {
        this.game.levelData.saveSettings();
        this.game.exitGame();
      }

      keyCode = 0;
      action = 0;
    }

    switch (action) {
    case Canvas.UP:
      // minVal is 1 on the root list while Continue is hidden, so "up" cannot reach the blank row.
      if ((!this.noContinue) && (screenState == 1)) {
        minVal = 1;
      }
      else {
        minVal = 0;
      }

      if (screenMode != 16)
      {
        // At the top, or in any mode outside the list modes except 16, "up" jumps to the last row.
        // Example: a root selection of 1 with Continue hidden becomes 5.
        if (((screenMode == 11) || (screenMode == 12) || (screenMode == 15)) && (selected > minVal)) {
          selected -= 1;
        }
        else
        {
          selected = (currentItems.length - 1);
        }
      }
      break;
    case Canvas.DOWN:
      // "Down" past the last row wraps to 0; on the root list tick then moves it past a hidden row
      // 0.
      if (((screenMode == 11) || (screenMode == 12) || (screenMode == 15)) && (selected < currentItems.length - 1)) {
        selected += 1;
      }
      else if (screenMode != 16) {
        selected = 0;
      }
      break;
    case Canvas.FIRE:
      if (screenMode == 11) {
        // The selection is only queued here; tick carries it out on the next frame.
        screenMode = 14;
        this.fireHeld = true;
      }
      else if (screenMode == 12) {
        // Turning row 0 on plays a click, and turning row 1 on vibrates for 400 ms; turning row 0
        // off stops the click sound.
        if (!this.optionStates[selected]) {
          this.optionStates[selected] = true;
          switch (selected) {
          case 0:
            this.game.soundManager.stop(Constants.clickSound);

            SoundPlayer.currentTrack = -1;
            this.game.soundManager.play(Constants.clickSound, 1);
            SoundPlayer.currentTrack = -1;
            break;
          case 1:
            ObbeVia.display.vibrate(400);
          }
        }
        else
        {
          this.optionStates[selected] = false;
          switch (selected) {
          case 0:
            this.game.soundManager.stop(Constants.clickSound);
          }
        }
      } else if (screenMode == 15) {
        switch (selected) {
        case 0:
          // Difficulty is the row index plus one, from 1 to 3.
          GameScreen.difficulty = 1;
          break;
        case 1:
          GameScreen.difficulty = 2;
          break;
        case 2:
          GameScreen.difficulty = 3;
        }

        int length = currentItems.length;
        for (int i = length; i > 0; i--) {
          this.selectedFlags[(length - i)] = false;

          if (selected == length - i) {
            this.selectedFlags[(length - i)] = true;
          }
        }
        this.noContinue = false;
      }
      break;
    }

    // The -6 key repeats the fire behaviour; in the score table it also opens the erase
    // confirmation (mode 20).
    if ((keyCode == -6) || (keyCode == GameScreen.backKeyCode)) {
      if (screenMode == 17) {
        screenMode = 20;
      }
      else if (screenMode == 11) {
        screenMode = 14;
        this.fireHeld = true;
      }
      else if (screenMode == 12) {
        if (!this.optionStates[selected]) {
          this.optionStates[selected] = true;
          switch (selected) {
          case 0:
            this.game.soundManager.stop(Constants.clickSound);

            SoundPlayer.currentTrack = -1;
            this.game.soundManager.play(Constants.clickSound, 1);
            SoundPlayer.currentTrack = -1;
            break;
          case 1:
            ObbeVia.display.vibrate(400);
          }
        }
        else
        {
          this.optionStates[selected] = false;
          switch (selected) {
          case 0:
            this.game.soundManager.stop(Constants.clickSound);
          }
        }
      } else if (screenMode == 15) {
        switch (selected) {
        case 0:
          GameScreen.difficulty = 1;
          break;
        case 1:
          GameScreen.difficulty = 2;
          break;
        case 2:
          GameScreen.difficulty = 3;
        }

        int length = currentItems.length;
        for (int i = length; i > 0; i--) {
          this.selectedFlags[(length - i)] = false;

          if (selected == length - i) {
            this.selectedFlags[(length - i)] = true;
          }
        }
        this.noContinue = false;
      }
    }

    // The -7 key goes back one level and puts the cursor on the row that led there; for example,
    // leaving Help (3) returns to the root with row 3 selected. On the root list it does nothing.
    if ((keyCode == -7) || (keyCode == GameScreen.selectKeyCode))
      switch (screenState) {
      case 2:
        currentItems = this.mainMenu;
        screenState = 1;
        selected = 2;
        this.subMenuActive = false;
        break;
      case 9:
        screenState = 1;
        screenMode = 11;
        selected = 4;
        this.subMenuActive = false;
        break;
      case 3:
        currentItems = this.mainMenu;
        screenState = 1;
        selected = 3;
        this.subMenuActive = false;
        break;
      case 4:
        screenState = 2;
        currentItems = this.settingsMenu;
        selected = 0;
        title = this.mainMenu[2];
        screenMode = 11;
        break;
      case 5:
        screenState = 2;
        currentItems = this.settingsMenu;
        selected = 2;
        title = this.mainMenu[2];
        break;
      case 7:
        screenState = 3;
        currentItems = helpOptions;
        screenMode = 11;
        selected = 0;
        title = this.mainMenu[3];
        break;
      case 10:
        screenState = 3;
        currentItems = helpOptions;
        screenMode = 11;
        selected = 1;
        title = this.mainMenu[3];
        break;
      case 21:
        screenState = 3;
        currentItems = helpOptions;
        screenMode = 11;
        selected = 2;
        title = this.mainMenu[3];
        break;
      case 8:
        title = this.mainMenu[2];
        selected = 0;
        currentItems = this.settingsMenu;
        screenState = 2;
        screenMode = 11;
      }
  }

  /**
   * Ok from the name form saves and returns to the game canvas only for a non-empty name not
   * starting with a space; otherwise the form stays up. Back from an info page restores the menu
   * level and row from screenState, then always sets game state 103 and shows the game canvas.
   */
  public final void commandAction(Command command, Displayable displayable)
  {
    if (command == this.okCommand) {
      String name = this.nameField.getString();
      if ((name.compareTo("") != 0) && (name.charAt(0) != ' ')) {
        this.game.levelData.saveScore();
        GameScreen.state = 106;
        screenMode = 11;
        ObbeVia.display.setCurrent(this.game);
      }

    }

    if (command == backCommand) {
      try {
        switch (screenState) {
        case 2:
          // This switch has only a default branch, so any page opened from Options returns to
          // Options with row 1 selected.
          switch (selected) {
          default:
            screenState = 2;

            currentItems = this.settingsMenu;
            selected = 1;
            title = this.mainMenu[2];
            screenMode = 11;
          }

          break;
        case 7:
          screenState = 3;
          currentItems = helpOptions;
          screenMode = 11;
          selected = 0;
          title = this.mainMenu[3];
          break;
        case 10:
          screenState = 3;
          currentItems = helpOptions;
          screenMode = 11;
          selected = 1;
          title = this.mainMenu[3];
          break;
        case 21:
          screenState = 3;
          currentItems = helpOptions;
          screenMode = 11;
          selected = 2;
          title = this.mainMenu[3];
          break;
        case 9:
          // Clears the highlight flag set when the About page was opened.
          MessageCanvas.highlighted = false;

          screenState = 1;
          screenMode = 11;
          selected = 4;
          this.subMenuActive = false;
        }
      }
      catch (Exception e) {
      }
      GameScreen.state = 103;
      ObbeVia.display.setCurrent(this.game);
    }
  }

  /**
   * Drops the menu images before a level or info page is shown; spareImage and the banner are
   * kept. loadImages must run before the menu is drawn again, or paint's catch swallows the
   * resulting null draws.
   */
  public final void releaseImages()
  {
    try {
      GameScreen.images[Constants.checkboxImage] = null;
      menuButton = null;
      this.selectIcon = null;
      GameScreen.images[Constants.backgroundImage] = null;
      GameScreen.images[Constants.pistolImage] = null;
      this.eraseIcon = null;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * All loads share one try, so the first failure leaves every later image unloaded, with no error
   * shown.
   */
  public final void loadImages()
  {
    try {
      GameScreen.images[Constants.checkboxImage] = Image.createImage("/cb.png");
      GameScreen.images[Constants.backgroundImage] = Image.createImage("/background1.jpg");
      GameScreen.images[Constants.pistolImage] = Image.createImage("/pistol.png");
      this.selectIcon = Image.createImage("/select.png");
      GameScreen.spareImage = Image.createImage("/back.png");
      this.eraseIcon = Image.createImage("/erase.png");
      menuButton = Image.createImage("/menu_btn.png");
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Builds a six-character field and shows the form; the Ok handler in commandAction reads this
   * field.
   */
  public final void showNameEntry()
  {
    this.nameField = new TextField("Name", "", 6, TextField.ANY);
    this.nameForm.addCommand(this.okCommand);
    this.nameForm.append("Enter Your Name ");
    this.nameForm.append(this.nameField);
    ObbeVia.display.setCurrent(this.nameForm);
  }
}
