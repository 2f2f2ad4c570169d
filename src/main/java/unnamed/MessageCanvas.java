/*
 * Shows a scrollable block of text in a full-screen dialog over a background image, with a title,
 * scroll arrows and a back icon. wrapText splits the text into lines. paint draws them from
 * scrollIndex down while rows fit and records in visibleEnd where it stopped, which keyPressed
 * then uses to decide whether scrolling down is allowed. Keys and pointer gestures both end in
 * keyPressed, which scrolls or hands the left or right command to the registered CommandListener.
 * showNotify loads the images and hideNotify drops the back icon.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageCanvas extends Canvas {
    /**
     * Static, so it applies to every instance; when true, paint fills the teal rounded box behind
     * the text.
     */
    public static boolean highlighted = false;

    private String placeholderText = "No Data ";

    private String title;

    /**
     * Wrapped lines, grown five slots at a time by growLines.
     */
    private String[] lines = {null, null, null, null, null};

    /**
     * Filled lines; 0 only before the first wrapText call, which is when the placeholder is shown.
     */
    private int lineCount;

    private int scrollIndex;

    private int totalLines;

    /**
     * One past the last line drawn by the most recent paint; it keeps that value until the next
     * paint runs.
     */
    private int visibleEnd;

    private int contentWidth;

    private int contentHeight;

    private int lineSpacing = 6;

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private int screenHeight = getHeight();

    private int screenWidth = getWidth();

    private Command leftCommand;

    private Command rightCommand;

    private CommandListener commandListener;

    /**
     * Static, shared by all instances and reloaded on each showNotify.
     */
    private static Image upArrow;

    private static Image downArrow;

    private MenuScreen menu;

    private Image background;

    private int boxX;

    private int boxY;

    private int boxWidth;

    private int boxHeight;

    private int arcWidth;

    private int arcHeight;

    private int textTop;

    private int lineGap;

    /**
     * y of the last pointer press, compared on release to detect a drag.
     */
    private int pointerY;
    
	private Image backIcon;

    /**
     * Creates the message screen for the given menu
     */
    public MessageCanvas(MenuScreen menu) {
        // Fixes the dialog box and text layout in pixels and replaces the sizes from getWidth and
        // getHeight with the configured screen size.
        super();
        font.getHeight();
        boxX = 5;
        boxY = 90;
        boxWidth = 230;
        boxHeight = 185;
        arcWidth = 20;
        arcHeight = 20;
        textTop = 120;
        lineGap = 20;
        setFullScreenMode(true);
        System.out.println(".................i am Aform....................");
        this.menu = menu;
        title = "";
        contentWidth = Config.SCREEN_WIDTH;
        screenWidth = Config.SCREEN_WIDTH;
        screenHeight = Config.SCREEN_HEIGHT;
        contentWidth = screenWidth;
        contentHeight = screenHeight;
    }

    /**
     * Sets the title of the dialog box
     */
    public final void setTitle(String str) {
        title = str;
    }

    /**
     * Draws the dialog, used for when this Canvas is used as a MIDlet Display
     */
    public final void paint(Graphics g) {
        // If an image failed to load, drawImage throws NullPointerException for the null image and
        // the catch below skips the rest of this paint.
        try {
            int y = textTop;
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, contentWidth, contentHeight);
            
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
            // The up arrow shows once scrolled; the down arrow uses visibleEnd from the previous
            // paint.
            if (scrollIndex > 0 && lineCount > 1) {
                g.drawImage(upArrow, contentWidth / 2 - 6, contentHeight - 25,
                        Graphics.LEFT | Graphics.BOTTOM);
            }
            if (visibleEnd < lineCount && lineCount > 1) {
                g.drawImage(downArrow, contentWidth / 2 - 6, contentHeight,
                        Graphics.LEFT | Graphics.BOTTOM);
            }
            if (highlighted == true) {
                g.setColor(0, 154, 162);
                g.fillRoundRect(boxX, boxY, boxWidth, boxHeight, arcWidth,
                        arcHeight);
            }
            if (title != null) {
                // With textTop 120 the title sits at y 93, above the first text row.
                FontRenderer.drawString(g, title, contentWidth / 2, y + 1 - 28,
                        Graphics.HCENTER | Graphics.TOP);
                g.setColor(0, 0, 0);

            }

            g.setFont(font);
            g.setColor(255, 255, 255);

            // An empty string passed to wrapText still yields one empty line, so the placeholder
            // appears only if wrapText has never run.
            if (lineCount == 0) {
                // No data.
                FontRenderer.drawString(g, placeholderText,
                        (contentWidth - FontRenderer.stringWidth(placeholderText))
                                / 2, y + lineSpacing / 2,
                        Graphics.LEFT | Graphics.TOP);
            } else if (lineCount == 1) {
                // Still just one - some text
                FontRenderer.drawString(g, lines[0], (contentWidth - FontRenderer
                        .stringWidth(lines[0])) / 2, y, Graphics.LEFT
                        | Graphics.TOP);
            } else {
                int temp = 0;
                g.setColor(255, 255, 255);
                // Rows go lineGap apart from textTop while y + lineGap stays below contentHeight -
                // 50; with contentHeight 320, rows are drawn at 120 to 240, seven lines.
                for (temp = scrollIndex; temp < lineCount
                        && (y + lineGap) < (contentHeight - 50); y += lineGap, temp++) {
                    // Pending command 13 centres each line; otherwise lines start 4 px inside the
                    // box.
                    if (MenuScreen.pendingCommand == 13) {
                        FontRenderer.drawString(g, lines[temp],
                                (screenWidth - FontRenderer.stringWidth(lines[temp]))
                                        / 2, y, Graphics.LEFT | Graphics.TOP);
                    } else {
                        FontRenderer.drawString(g, lines[temp], boxX + 4, y,
                                Graphics.LEFT | Graphics.TOP);
                    }
                }
                visibleEnd = temp;
            }
            g.setColor(0, 0, 0);
            // The back icon is drawn only when the right command's label is BACK in any letter
            // case.
            if (rightCommand != null
                    && rightCommand.getLabel().toUpperCase().equals("BACK")) {
                g.drawImage(backIcon, menu.game.screenWidth,
                        menu.game.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } catch (Exception e) {
        }
    }

    public final void pointerPressed(int x, int y) {
        pointerY = y;
        // A tap in the 50 px square at the bottom-right corner acts as key -7, which triggers the
        // right command.
        if (x > Config.SCREEN_WIDTH - 50 && x < Config.SCREEN_WIDTH) {
            if (y > Config.SCREEN_HEIGHT - 50 && y < Config.SCREEN_HEIGHT) {
                keyPressed(-7);
            }
        }
    }

    public final void pointerReleased(int x, int y) {
       // Dragging down sends -1 (scroll up) and dragging up sends -2 (scroll down); a release at
       // the press height does nothing.
       if (pointerY < y) {
            keyPressed(-1);
        } else if (pointerY > y) {
            keyPressed(-2);
        }
    }

    /**
     * Removes the passed command from the list of Commands associated with this
     * Canvas
     */
    public final void removeCommand(Command command) {
        // Clears a slot only if the very same Command object is stored there; any other command is
        // ignored.
        if (command == leftCommand) {
            leftCommand = null;
        } else if (command == rightCommand) {
            rightCommand = null;
        }
    }

    /**
     * Adds a command to be associated with this Alert
     */
    public final void addCommand(Command c) {
        // BACK, CANCEL and EXIT commands take the right slot, all others the left; each slot holds
        // one command, so a later one replaces the earlier.
        int cmdType = c.getCommandType();
        if (cmdType == Command.BACK || cmdType == Command.CANCEL
                || cmdType == Command.EXIT) {
            rightCommand = c;
            System.out.println("command==rightcommand");
        } else {
            leftCommand = c;
            System.out.println("command===leftCommand");
        }
    }

    /**
     * Sets a CommandListener for this Alert
     */
    public final void setCommandListener(CommandListener l) {
        commandListener = l;
    }

    /**
     * Breaks a string into text lines and places the results in an internal
     * structure.
     */
    public final void wrapText(String text) {
        char[] chars;
        int charKnt;
        int lineBegin;
        int lineWidth;
        int spaceWidth;
        int maxWidth;
        boolean spaces;

        lineBegin = 0;
        charKnt = 0;
        lineWidth = 0;
        spaceWidth = 0;
        // Usable width is the content width less one 'M' and 30 px. lineWidth measures the word
        // collected since lineBegin, spaceWidth what is already on the current line, and a line
        // breaks when their sum exceeds maxWidth.
        maxWidth = contentWidth - FontRenderer.stringWidth("M");
        maxWidth -= 30;
        spaces = false;
        scrollIndex = 0;
        lineCount = 0;

        lines[lineCount] = "";

        // Appending "" turns a null argument into the text "null" instead of throwing.
        chars = (text + "").toCharArray();
        while (charKnt < chars.length) {
            // Add character width to current line width.
            lineWidth += FontRenderer.charWidth(chars[charKnt]);
            System.out.println((chars[charKnt]));
            // The line break character itself is not copied; the pending word closes the line.
            if ((chars[charKnt] == '\r') || (chars[charKnt] == '\n')) {
                // Anytime we get a line break, start a new line.
                lines[lineCount] += new String(chars, lineBegin, charKnt
                        - lineBegin);
                lineCount++;
                growLines(lineCount);
                lines[lineCount] = "";
                spaceWidth = 0;
                lineWidth = 0;
                lineBegin = charKnt + 1;
            } else if (chars[charKnt] == ' ') {
                // We get a space, so we can break words at this point, in case
                // we need to wrap. Otherwise, leave the space inside the word.
                lines[lineCount] += new String(chars, lineBegin, charKnt
                        - lineBegin)
                        + " ";
                lineWidth = 0;
                spaceWidth = FontRenderer.stringWidth(lines[lineCount]);
                lineBegin = charKnt + 1;
                spaces = true;
            } else if ((lineWidth + spaceWidth) > maxWidth) {
                // The line is full: move the current word to a new line if
                // the line already has a space, otherwise break the word here.
                if (spaces) {
                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount] = new String(chars, lineBegin, charKnt
                            - lineBegin);
                    spaces = false;
                } else {
                    lines[lineCount] += new String(chars, lineBegin, charKnt
                            - lineBegin);
                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount] = "";
                }
                lineWidth = FontRenderer.charWidth(chars[charKnt]);
                spaceWidth = FontRenderer.stringWidth(lines[lineCount]);
                lineBegin = charKnt;
            }

            charKnt++;
        }
        // The last pending characters close the final line, and lineCount becomes the number of
        // lines.
        lines[lineCount] += new String(chars, lineBegin, chars.length - lineBegin);
        lineCount++;

        growLines(lineCount);
        totalLines = lineCount;
    }

    /**
     * Called right after each lineCount increase, so lines[lineCount] exists before it is written;
     * the array grows by five only when the index reaches its length. Example: reaching index 5 in
     * a 5-slot array copies it into a 10-slot one.
     */
    private void growLines(int lineCount) {
        String temp[] = null;
        if (lineCount == lines.length) {
            temp = new String[lines.length + 5];
            System.arraycopy(lines, 0, temp, 0, lines.length);
            lines = null;
            lines = temp;

            System.out.println("temp" + temp);

            System.gc();
        }
    }

    // key pressed handler
    public final void keyPressed(int _key) {
        // checking for arrow keys
        if (this.getGameAction(_key) == Canvas.DOWN || _key == -2) {
            // Scrolls down only while lines remain past visibleEnd, so it depends on a paint
            // having run since the last scroll.
            if (totalLines > visibleEnd) {
                scrollIndex++;
            }
        } else if (this.getGameAction(_key) == Canvas.UP || _key == -1) {
            if (scrollIndex > 0) {
                scrollIndex--;
            }
        } else { // checking for soft keys
            // The left soft key (-6) or the game's back key code fires the left command, and the
            // right soft key (-7) or the select key code fires the right one; nothing happens
            // without a listener.
            if (_key == -6 || _key == GameScreen.backKeyCode) {
                if (leftCommand != null && commandListener != null) {
                    commandListener.commandAction(leftCommand, this);
                }
            } else if (_key == -7 || _key == GameScreen.selectKeyCode) {
                if (rightCommand != null && commandListener != null) {
                    commandListener.commandAction(rightCommand, this);
                }
            }
        }
        // Repaints after every key, so paint refreshes visibleEnd and the arrows.
        this.repaint();
    }

    public final void showNotify() {
        // Images are reloaded on each show; a failure is swallowed, leaving that image and any
        // after it in this block unchanged.
        try {
            upArrow = Image.createImage("/up.png");
            downArrow = Image.createImage("/down.png");
            background = Image.createImage("/background1.jpg");
            backIcon = Image.createImage("/back.png");
        } catch (Exception ex) {

        }
        repaint();
    }

    public final void hideNotify() {
        try {
            // Only the back icon is dropped; showNotify loads it again.
            backIcon = null;
            System.gc();
        } catch (Exception e) {
        }
    }

}
