/*
 * Animates one short-lived effect: type 0 is an explosion that plays six frames once, type 2 a
 * bird that flaps through a back-and-forth frame list while flying left, and type 1 does nothing.
 * update advances the frame and position, draw clips to the current frame of the shared sprite
 * sheet, and isFinished tells the caller when the effect may be dropped. reset reuses an instance
 * but always as an explosion. loadImages and unloadImages fill and clear the two sheet slots in
 * GameScreen.images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Short-lived visual effect: an explosion or a flying bird.
 */
public final class SpriteEffect{
    /**
     * Constructor for SpriteEffect
     */
    SpriteEffect(int newType, int newx, int newy) {
        // Images may not be loaded yet
        try {
            // The bird sheet holds ten frames side by side; if it is not loaded, the exception is
            // caught and me_width stays 0.
            switch (newType) {
            case 2: // bird
                me_width = GameScreen.images[Config.BIRD_IMAGE].getWidth() / 10;
                GameScreen.images[Config.BIRD_IMAGE].getHeight();
            }
            
        } catch (Exception e) {}
        // Set type and stuff
        me_type   = newType;
        me_x      = newx;
        me_y      = newy;
    }
    final void update() {

        ticks++;
        switch (me_type) {
            case 0: // explosion
                // One frame per 5 updates; the sixth step wraps frame to 0 and ends the effect, so
                // a run from frame 0 and ticks 0 lasts 30 updates.
                if ((ticks % 5) == 0) {
                    frame++;
                    frame %= 6;
                    if (frame == 0) {
                        me_finished = true;
                    }
                }
            break;
            case 1: // smoke
            break;
            case 2: // bird
                // frame indexes me_birdFrames, which runs 0 to 9 and back in 19 entries, so the
                // wing beat reverses instead of jumping.
                frame++;
                if (frame == me_birdFrames.length)  {
                    frame = 0;
                }
                me_x -= 5;
                // Finished once its right edge is left of |scrollX|.
                if (Math.abs(GameScreen.scrollX) > me_x + me_width) {
                    me_finished = true;
                }
             break;   
        }
    }

    public final void draw(Graphics me_g) {
        // Draw effects that you need
        switch (me_type) {
            case 0: // explosion
                // Only 6 frames in the explosion sheet
                me_g.setClip(me_x, me_y - 20, 45, 40);
                me_g.drawImage(GameScreen.images[Config.EXPLOSION_IMAGE],
                                   me_x - (frame * 45), me_y,
                                   Graphics.VCENTER|Graphics.LEFT);
            break;
            case 1: // smoke
            break;
            case 2: // bird
                me_g.setClip(me_x, me_y, 30, 30);
                me_g.drawImage(GameScreen.images[Config.BIRD_IMAGE],
                                   me_x - (me_birdFrames[frame] * 30), me_y,
                                   Graphics.TOP|Graphics.LEFT);   
        }
    }

    final void reset(int newType, int newx, int newy) {
        // Always restarts as an explosion
        me_finished = false;
		me_type   = 0;
        me_x      = newx;
        me_y      = newy;
    }

    public final boolean isFinished() {
        return me_finished;
    }

    private int     me_type  = 0;
    private int     me_x     = 0;
    private int     me_y     = 0;
    private int     frame  = 0;
    private int     ticks  = 0;
    private boolean me_finished = false;
    
    private int     me_width;
    private int[]   me_birdFrames = {0,1,2,3,4,5,6,7,8,9,8,7,6,5,4,3,2,1,0};
    
    
    /**
     * Load images
     */
    
    public static void loadImages() {
        try {
        	GameScreen.images[Config.EXPLOSION_IMAGE] = Image.createImage("/explosion1.png");
        	GameScreen.images[Config.BIRD_IMAGE] = Image.createImage("/bird_animation.png");
        } catch (Exception e) {}
    }

    /**
     * Unload images
     */
    public static void unloadImages() {
        try {
        	GameScreen.images[Config.EXPLOSION_IMAGE] = null;
        	GameScreen.images[Config.BIRD_IMAGE] = null;
        } catch (Exception e) {}
    }
}
