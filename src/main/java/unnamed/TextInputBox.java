/*
 * Provides a labelled single-line text field drawn on a Canvas and fed by keypad codes. handleKey
 * passes number keys 0 to 9 to CharMapper.apply together with the text buffer and keyHistory.
 * Delete keys remove the last character from both buffers, and handleKey returns true when it
 * consumed the key. draw shows the label above a bordered box and the text followed by a '|'
 * caret.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextInputBox {
    private Font me_font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
            Font.SIZE_MEDIUM);

    private Rect me_bounds;

    private String me_label;

    private StringBuffer me_txtInput;

    private StringBuffer keyHistory;

    private int me_maxChars;

    private CharMapper me_charMapper;

    public TextInputBox(String label, String prompt, int x, int y, int width,
            int height, int fontColour) {
        // The box is moved down by one font height to leave room for the label drawn above it, and
        // its size is always 80 by 20 whatever width and height are passed.
        y += me_font.getHeight();
        height = 20;
        width = 80;
        if (me_bounds == null) {
            me_bounds = new Rect(x, y, width, height);
        } else {
            me_bounds.setX(x);
            me_bounds.setY(y);
            me_bounds.setWidth(width);
            me_bounds.setHeight(height);
        }
        // Non-delete keys are handled only while the text is at most this long.
        me_maxChars = 6;
        me_label = label;
        me_txtInput = new StringBuffer("");
        keyHistory = new StringBuffer();
        me_charMapper = new CharMapper();
    }

    public final void draw(Graphics g) {
        // Draw label and input box
        g.setColor(174, 215, 255);
        FontRenderer.drawString(g, me_label, me_bounds.getX(), me_bounds.getY()
                - me_font.getHeight() - 4, 0);
        // The clip is left set to the box when draw returns.
        g.setClip(me_bounds.getX(), me_bounds.getY(), me_bounds.getWidth() + 2,
                me_bounds.getHeight() + 2);
        g.setColor(235, 241, 35);
        g.drawRect(me_bounds.getX(), me_bounds.getY(), me_bounds.getWidth(),
                me_bounds.getHeight());
        g.drawRect(me_bounds.getX() - 1, me_bounds.getY() - 1,
                me_bounds.getWidth() + 1, me_bounds.getHeight() + 1);
        g.drawRect(me_bounds.getX() - 2, me_bounds.getY() - 2,
                me_bounds.getWidth() + 2, me_bounds.getHeight() + 2);
        g.setColor(174, 215, 255);
        g.setFont(me_font);
        FontRenderer.drawString(g,
                new StringBuffer().append(me_txtInput.toString()).append("|")
                        .toString(), me_bounds.getX() + 2, me_bounds.getY()
                        + 1, Graphics.LEFT | Graphics.TOP);
                        
    }

    public final String getText() {
        return me_txtInput.toString();
    }

    /**
     * Replaces the text but leaves keyHistory as it was.
     */
    public final void setText(String value) {
        me_txtInput = new StringBuffer(value);
    }

    public final boolean handleKey(int key) {
        // While the text is at most me_maxChars long, digits go to the mapper and -7, -8 or -3
        // delete; once longer, only -8 and -3 delete and every other key returns false.
        if (me_txtInput.length() <= me_maxChars) {       
        switch (key) {
            case Canvas.KEY_NUM0:
                me_charMapper.apply(0, me_txtInput, keyHistory);
            break;
            case Canvas.KEY_NUM1:
		System.out.println("coming in key 1");
                me_charMapper.apply(1, me_txtInput, keyHistory);
            break;
            case Canvas.KEY_NUM2:
                me_charMapper.apply(2, me_txtInput, keyHistory);
            break;
            case Canvas.KEY_NUM3:
                me_charMapper.apply(3, me_txtInput, keyHistory);
            break;
            case Canvas.KEY_NUM4:
                me_charMapper.apply(4, me_txtInput, keyHistory);
            break;
            case Canvas.KEY_NUM5:
                me_charMapper.apply(5, me_txtInput, keyHistory);
            break;
            case Canvas.KEY_NUM6:
                me_charMapper.apply(6, me_txtInput, keyHistory);
            break;
            case Canvas.KEY_NUM7:
                me_charMapper.apply(7, me_txtInput, keyHistory);
            break;
            case Canvas.KEY_NUM8:
                me_charMapper.apply(8, me_txtInput, keyHistory);
            break;
            case Canvas.KEY_NUM9:
                me_charMapper.apply(9, me_txtInput, keyHistory);
            break;
		case -7:
                // Deleting also trims keyHistory by one if it has any, so both buffers shrink
                // together.
                if (me_txtInput.length() != 0){
                	me_txtInput.deleteCharAt(me_txtInput.length() - 1);
 		 	    if (keyHistory.length() != 0) {
				            keyHistory.deleteCharAt(keyHistory.length() - 1);
					    }
				}

            break;
            case -8:
            case -3:
                	if (me_txtInput.length()!=0){
				me_txtInput.deleteCharAt(me_txtInput.length()-1);
 		 	    if (keyHistory.length() != 0) {
				            keyHistory.deleteCharAt(keyHistory.length() - 1);
					    }
				}
					
            break;
            default:
            return false;
          }
    }else{
    	switch (key) {
            case -8:
            case -3:
                	if (me_txtInput.length()!=0){
				me_txtInput.deleteCharAt(me_txtInput.length()-1);
 		 	    if (keyHistory.length() != 0) {
				            keyHistory.deleteCharAt(keyHistory.length() - 1);
					    }
				}
					
            break;
            default:
            return false;
          }
    }        
        // Reached only for handled keys.
        return true;
    }
}
