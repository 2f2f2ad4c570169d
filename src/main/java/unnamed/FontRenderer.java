/*
 * Draws text with a bitmap font in which every glyph from '!' to '}' sits side by side in one
 * strip image. Each glyph is drawn by clipping to its width and shifting the strip left by its
 * offset. charWidth and stringWidth measure text with the same widths, which drawString uses to
 * apply the Graphics anchor flags before drawing glyph by glyph.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FontRenderer {

    /**
     * Width in pixels of each glyph, indexed by character code minus 33, so index 0 is '!' and the
     * last of the 93 entries is '}'.
     */
    private static byte[] charWidths =
        {
            3, 6, 10, 9, 15, 10, 3, 6, 6, 7, 9, 4, 6, 4, 7, 9, 7, 9, 9, 9,
            8, 9, 9, 9, 9, 3, 4, 9, 9, 9, 6, 12, 9, 9, 9, 10, 8, 8, 10, 10,
            5, 6, 8, 9, 11, 10, 11, 9, 11, 9, 9, 9, 10, 9, 14, 9, 9, 8, 5, 7,
            5, 10, 11, 4, 8, 8, 8, 8, 8, 7, 8, 8, 3, 4, 8, 3, 11, 8, 8, 8,
            8, 7, 7, 6, 8, 7, 11, 9, 9, 7, 6, 3, 6
        };

    /**
     * Start of each glyph within the strip; every entry is the previous one plus the previous
     * glyph's width, so 0 + 3 = 3 and 3 + 6 = 9.
     */
    private static short[] charOffsets =
        {
            0, 3, 9, 19, 28, 43, 53, 56, 62, 68, 75, 84, 88, 94, 98, 105,
            114, 121, 130, 139, 148, 156, 165, 174, 183, 192, 195, 199, 208, 217, 226, 232,
            244, 253, 262, 271, 281, 289, 297, 307, 317, 322, 328, 336, 345, 356, 366, 377,
            386, 397, 406, 415, 424, 434, 443, 457, 466, 475, 483, 488, 495, 500, 510, 521,
            525, 533, 541, 549, 557, 565, 572, 580, 588, 591, 595, 603, 606, 617, 625, 633,
            641, 649, 656, 663, 669, 677, 684, 695, 704, 713, 720, 726, 729
        };

    private static Image fontImage;

    static // static initializer
    {
        // If loading fails, the exception is dropped and fontImage stays null.
        try {
            fontImage = Image.createImage("/fonts.png");
        } catch (Exception e) { }
    }

    private static int cursorX = 0;
    private static int spaceWidth = 4;						// ' '
    private static int tabWidth = 8;						// '\t'

    static int charWidth(char ch)
    {
        // Codes 33 to 125 use the table; space measures 4, tab 8, and every other character,
        // including '~' and newline, measures 0.
        if(ch>32&&ch<126)
            return charWidths[ch-33];
        else if(ch==' ')
            return spaceWidth;
        else if (ch=='\t')
            return tabWidth;
        else
            return 0;
    }

    /**
     * Sums the per-character widths; two spaces and a tab measure 4 + 4 + 8 = 16.
     */
    static int stringWidth(String str)
    {
        int x = 0;
        int length = str.length();

        for(int i=0;i<length;++i)
            x += charWidth(str.charAt(i));
        return x;
    }

    public static void drawString(Graphics g,String str,int x,int y,int anchor)
    {
        int xAlign = 0;				// NONE
        int yAlign = 0;				// NONE
        // LEFT is tested before RIGHT and HCENTER, and TOP before BOTTOM and VCENTER, so the first
        // flag found wins; with no flag on an axis the given coordinate is used as the left or
        // top.
        if ((anchor&Graphics.LEFT)!=0)			// horizontal alignment
            xAlign = 1;			// left x
        else if ((anchor&Graphics.RIGHT)!=0)
            xAlign = 2;			// right x
        else if ((anchor&Graphics.HCENTER)!=0)
            xAlign = 3;			// center x
        if ((anchor&Graphics.TOP)!=0)			// vertical alignment
            yAlign = 1;			// top y
        else if ((anchor&Graphics.BOTTOM)!=0)
            yAlign = 2;			// bottom y
        else if((anchor&Graphics.VCENTER)!=0)
            yAlign=3;			// center y
        switch(xAlign)					// x alignment
        {
            case 2 :					// right x
                x -= stringWidth(str);	// get left x from right x
                break;
            case 3 :					// center x
                // Integer half: a 25-pixel string centred at 100 starts at 88.
                x -= stringWidth(str)/2;	// get left x from center x
                break;
        }
        switch(yAlign)					// y alignment
        {
            case 2 :					// bottom y
                // Text is treated as 15 pixels tall; the centre case subtracts 15/2, which is 7.
                y -= 15;			// get top y
                break;
            case 3 :					// center y
                y -= 15/2;			// get top y
                break;
        }
        int ix = x;

        int length = str.length();
        for (int i=0;i<length;i++)
        {// get char
            char ch = str.charAt(i);
            if(ch>32&&ch<126)
            {
                // The clip is one glyph wide, and shifting the strip left by the glyph's offset
                // puts that glyph under the clip.
                g.setClip(ix,y,charWidths[ch-33],fontImage.getHeight());	// setup clip
                g.drawImage(fontImage,ix-charOffsets[ch-33],y,Graphics.LEFT|Graphics.TOP);	// draw char
                ix += charWidths[ch-33];				// add in width
            }
            else
                ix += charWidth(ch);
        }
        // Leaves a fixed large clip rather than the clip the caller had before.
        g.setClip(0,0,1000,1000);		// reset clip
    }
}
