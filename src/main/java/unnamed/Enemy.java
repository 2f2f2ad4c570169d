/*
 * Runs two kinds of hazard in one class, chosen by type. Types 11, 12 and 13 are timed shots that
 * step through seven animation frames and then rest. Types 14 and 15 are stationary shooters that
 * aim one shot at a time at the hero and take several bullet hits. update advances the timers and
 * fires, paint draws the current frame from the type's image strip, hitsHero tests the shot types
 * against the hero's box, and hitBy tests bullets against the shooters. spawn sets position, type,
 * size and hit points for reuse, onOutOfBounds lets a shooter fire again, and positions are
 * compared with Hero coordinates shifted by GameScreen's scroll offsets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Enemy extends Enemy2 implements BoundsListener
{
    /**
     * Update tick counter for the shot types: it counts ticks between steps while active and the
     * length of the rest while paused.
     */
    private int frameTimer;
    /**
     * Frame of the four-frame small-shot strip, kept in 0 to 3 and advanced with every step.
     */
    private int frameIndex;
    /**
     * Static, so every type 15 enemy reads and advances the same counter and they all flash in
     * step.
     */
    private static int flashCounter = 0;							//flashing counter
    /**
     * Step of the seven-step cycle; paint uses it to pick the frame and hitsHero to decide when
     * the shot can touch the hero.
     */
    private int stepCount;											//index for steping enemy
    /**
     * The constructor sets this to 1, so a shooter has one live shot until onOutOfBounds lowers
     * shotsFired.
     */
    private int maxShots;											// max shots
    private int shotsFired;											// how many shots this enemy has fired
    static
    {
        int[] colours = { 0xff00af, 0xaaaaaa, 0xa0a0b0, 0xffaa00 };
    }
    /**
     * True during the 40-tick rest after seven steps; paint skips the moving shot graphic and
     * hitsHero reports no hit while it is set.
     */
    private boolean paused;
    /**
     * Sets counters and defaults only; position and type stay zero until spawn supplies them.
     */
    Enemy(int tpeOfEnemy, int xPx, int yPx)
    {
        frameTimer = 0;
        paused = false;
        maxShots = 1;
        shotsFired = 0;
        x = 0;
        y = 0;
        type = 0;
        shotDirection = 7;
    }

    /**
     * Called once per tick. The enemy is marked finished once the scroll offset has passed its x
     * or y, but the per-type timers still advance on that tick.
     */
    final void update()
    {
        if (-GameScreen.scrollX >= x || -GameScreen.scrollY >= y)		{
            finished = true;
        }
        switch(type)
        {
            case 12:
            case 13:
            case 11:
                frameTimer++;
                if (paused)
                {
                    // The rest lasts 40 ticks because frameTimer was zeroed when it began;
                    // stepCount restarts at 0 and frameTimer keeps counting on from 40.
                    if (frameTimer == 40)
                    {
                        stepCount = 0;		// reset stepcount
                        paused = false;		// go again
                    }
                    return;
                }
                // (frameTimer/4)<<2 rounds down to a multiple of 4, so this holds on every fourth
                // tick: a cycle is 7 steps of 4 ticks (28 ticks) followed by the 40-tick rest.
                if ((frameTimer/4)<<2 == frameTimer)		// div by 4
                {
                    stepCount++;
                    frameIndex++;									//index for firing shot
                    frameIndex = frameIndex%4;
                    // Reaching 7 starts the rest at once, so paint and hitsHero only ever act on
                    // steps 0 to 6.
                    if (stepCount == 7)
                    {
                        paused = true;
                        frameTimer = 0;
                        return;
                    }
                    stepCount = stepCount%7;
                }
                break;
            case 14:
            case 15:
                // state counts ticks since onOutOfBounds last zeroed it. Past 40, the shooter
                // fires on the first tick that shotsFired is below maxShots.
                state++;
                if (state > 40)
                {
                    if( shotsFired< maxShots)
                    {
                        shotsFired++;
                        // zrx is the hero's scrolled x minus the enemy's x, so it is positive when
                        // the hero is to the right. zry is positive when the enemy's y exceeds the
                        // hero's.
                        int zrx = - (x + (GameScreen.scrollX- Hero.posX));				// distance between the zirconian and player in x-axis
                        int zry = y - Hero.posY;				// distance between the zirconian and player in y-axis
                        // pick the shot direction from the offset to the player
                        if (zry >= 0 && zrx <= 0 && Math.abs(zrx) >= (2*Math.abs(zry)))
                        {
                            // The signs of zrx and zry pick a quadrant, and each quadrant yields
                            // one of three codes: mostly horizontal when |zrx| >= 2|zry|, mostly
                            // vertical when 2|zrx| <= |zry|, else diagonal. Examples: zrx -20 with
                            // zry 5 gives 7; zrx 10 with zry 30 gives 4; zrx 10 with zry 8 gives
                            // 0. zrx 0 with zry 0 matches this first test and also gives 7.
                            shotDirection = 7;
                        }
                        else if(zry>=0 && zrx<=0 && ((2*Math.abs(zrx)) <= Math.abs(zry)))
                        {
                            shotDirection = 4;
                        }
                        else if(zry>=0 && zrx<=0)
                        {
                            shotDirection = 3;
                        }
                        else if (	zry>=0&&zrx>=0&&( (2*Math.abs(zrx)) <= Math.abs(zry)) )
                        {
                            shotDirection = 4;
                        }
                        else if (zry>=0 && zrx>=0 && Math.abs(zrx) >= (2*Math.abs(zry)))
                        {
                            shotDirection = 5;
                        }
                        else if (zry>=0&&zrx>=0)
                        {
                            shotDirection = 0;
                        }
                        else if(zry<=0&&zrx<=0&&( (2*Math.abs(zrx)) <= Math.abs(zry) ))
                        {
                            shotDirection = 6;
                        }
                        else if(zry<=0&&zrx<=0&&(Math.abs(zrx) >= (2*Math.abs(zry))) )
                        {
                            shotDirection = 7;
                        }
                        else if(zry<=0&&zrx<=0)
                        {
                            shotDirection = 2;
                        }
                        else if(zry<=0&&zrx>=0&&((2*Math.abs(zrx)) <= Math.abs(zry)) )
                        {
                            shotDirection = 6;
                        }
                        else if(zry<=0&&zrx>=0&&Math.abs(zrx) >= (2*Math.abs(zry)))
                        {
                            shotDirection = 5;
                        }
                        else if(zry<=0&&zrx>=0)
                        {
                            shotDirection = 1;
                        }
                        // The shot starts 7 pixels right of x, at half the enemy's height, with
                        // this enemy as its owner.
                        GameScreen.instance.altShotPool[GameScreen.spawnCountB].reset(3, x + 7,y + height/2,shotDirection,this);
                        GameScreen.enemyShots.addElement(GameScreen.instance.altShotPool[GameScreen.spawnCountB]);
                        // Pre-increment then modulo keeps the pool index in 0 to 9: 9 becomes 10 %
                        // 10 = 0, so the eleventh spawn reuses the first slot's object.
                        GameScreen.spawnCountB=++GameScreen.spawnCountB%10;
                    }
                   
                    
                }
                break;
            default:
                break;
        }
    }
    /**
     * Each frame is drawn by clipping to the frame's rectangle and offsetting the whole strip
     * image so the wanted frame lands inside the clip.
     */
    final void paint(Graphics g)
    {
        switch(type)
        {
            case 12:
                
                g.setClip(x,y,9,9);				// setting up clip before drawching enemy
                // Shifting left by 9 * frameIndex exposes the frameIndex-th 9-pixel frame; this
                // small sprite is drawn even while paused.
                g.drawImage(GameScreen.images[Config.SHOT_SMALL_IMAGE],x-9*frameIndex,y,Graphics.LEFT|Graphics.TOP);
                if (!paused)
                {
                     g.setClip(x, y-frameHeight,frameWidth, frameHeight);
                     // The sway frame sits directly above the enemy, frameHeight tall, and
                     // stepCount chooses which frame.
                     g.drawImage(GameScreen.images[Config.SHOT_SWAY_IMAGE],x-(frameWidth*stepCount),y-frameHeight,Graphics.LEFT|Graphics.TOP);
                }

                break;
            case 11:
                
                if (!paused)
                {									// if not paused, draw the shot
                    g.setClip(x,y,38,8);
                    // Frames are stacked 8 pixels apart vertically, so step 3 shifts the image up
                    // 24 pixels.
                    g.drawImage(GameScreen.images[Config.SHOT_WIDE_IMAGE],x,y-(8*stepCount),Graphics.LEFT|Graphics.TOP);
                   
                }
                break;
            case 13:
                if (!paused)
                {
                    g.setClip(x,y,8,38);							// seting up clip before drawching shot
                    // The image's x moves 8 pixels right per step, starting 20 pixels left of x:
                    // step 0 draws at x-20, step 6 at x+28.
                    g.drawImage(GameScreen.images[Config.SHOT_TALL_IMAGE],x-20+(8*stepCount),y,Graphics.LEFT|Graphics.TOP);
                   
                }
                break;
            case 14:
                g.setClip(x,y,GameScreen.images[Config.ENEMY_IMAGE].getWidth(),GameScreen.images[Config.ENEMY_IMAGE].getWidth());
                g.drawImage(GameScreen.images[Config.ENEMY_IMAGE],x,y,Graphics.LEFT|Graphics.TOP);
                break;
            case 15:
                // flashCounter advances only when paint runs on a tick where state is a multiple
                // of 20. The red fill shows while the counter is a multiple of 4, beneath the
                // image drawn after it.
                if (state%20 == 0)
                {									// controll the flashing of the enemy
                    flashCounter++;				// adjust the frequency of the flashing
                }
                g.setClip(x,y,GameScreen.images[Config.ENEMY_IMAGE].getWidth(),GameScreen.images[Config.ENEMY_IMAGE].getWidth());
                if (flashCounter%4 == 0)
                {
                    g.setColor(0xff,0x00,0x00);		// red
                    g.fillRect(x,y,GameScreen.images[Config.ENEMY_IMAGE].getWidth(),GameScreen.images[Config.ENEMY_IMAGE].getWidth());
                }
                g.drawImage(GameScreen.images[Config.ENEMY_IMAGE],x,y,Graphics.LEFT|Graphics.TOP);
                break;
            default:
                break;
            
        }
        
    }
    
    
    
    /**
     * Restarts the 40-tick wait and frees a shot slot so update can fire again; hitBy also calls
     * this on a bullet's owner.
     */
    public final void onOutOfBounds()
    {
        state = 0;
        shotsFired--;
    }

    /**
     * Only types 11, 12 and 13 can report a hit; for other types both switches fall through and
     * false is returned. The first switch picks the shot extent used in the vertical test.
     */
    public final boolean hitsHero()
    {
        int w = 0;
        int h = 0;
        switch (type)
        {
            case 12:
                w = frameWidth;
                // Negative because the type 12 shot is drawn above y, which makes y+h its top
                // edge.
                h = -frameHeight;
                break;
            case 13:
                w = frameWidth;
                h = frameHeight;
                break;
            case 11:
                w = 38;
                h = 8;
                break;
            default:
                break;
        }
        switch (type)
        {// for the enemy shots to touch the player
            case 12:
                if (!paused)
                {
                    // A hit needs the left edge x or right edge x+8 inside the hero's band from
                    // posX+13 to posX+22, after scrolling. The shot must also be at step 4 or
                    // later, with y+h strictly inside the hero's jump-height span.
                    if ((x>=Hero.posX+13-GameScreen.scrollX && x<=Hero.posX+22-GameScreen.scrollX) || (x+8>=Hero.posX+13-GameScreen.scrollX && x+8<=Hero.posX+22-GameScreen.scrollX))
                    {
                        if (stepCount>=4)
                        {
                            if ((y+h)-(Hero.posY-GameScreen.scrollY)>0 && (y+h)-(Hero.posY-GameScreen.scrollY+Hero.jumpHeight)<0)
                            {
                                return true;
                            }
                        }
                    }
                }
                break;
            case 11:
                if(Hero.state!=7)
                {					// player not lying
                    if (!paused)
                    {
                        // When x lies in the band from posX+8 to posX+22, a hit needs step 5 or
                        // later. The else branch covers a shot that starts left of posX+8 and
                        // whose 38-pixel width reaches posX+22; that branch has no step
                        // requirement.
                        if (x>=Hero.posX+8-GameScreen.scrollX && x<=Hero.posX+22-GameScreen.scrollX)
                        {
                            if (stepCount>=5)
                            {
                                if (((y+h)-(Hero.posY-GameScreen.scrollY))>0 && ((y+h)-(Hero.posY-GameScreen.scrollY+Hero.frameHeight))<0)
                                {
                                    return true;
                                }
                            }
                        }
                        else if (x+w>=Hero.posX+22-GameScreen.scrollX && x<=Hero.posX+22-GameScreen.scrollX)
                        {
                            if ((y+h)-(Hero.posY-GameScreen.scrollY)>0 && ((y+h)-(Hero.posY-GameScreen.scrollY+Hero.frameHeight))<0)
                            {
                                return true;
                            }
                        }
                    }
                }
                else
                {						// player lying
                    if (!paused)
                    {
                        // Lying uses a wider band, posX+2 to posX+33, and lyingHeight instead of
                        // frameHeight for the vertical test.
                        if (x>=Hero.posX+2-GameScreen.scrollX && x<=Hero.posX+33-GameScreen.scrollX)
                        {
                            if (stepCount>=5)
                            {
                                if ((y+h-(Hero.posY-GameScreen.scrollY))>0 && (y+h-(Hero.posY-GameScreen.scrollY+Hero.lyingHeight))<0)
                                {
                                    return true;
                                }
                            }
                        }
                        else if (x+w>=Hero.posX+33-GameScreen.scrollX && x<=Hero.posX+33-GameScreen.scrollX)
                        {
                            if ((y+h)-(Hero.posY-GameScreen.scrollY)>0 && ((y+h)-(Hero.posY-GameScreen.scrollY+Hero.lyingHeight))<0)
                            {
                                return true;
                            }
                            
                        }
                    }
                }
                break;
            case 13:
                if (!paused)
                {
                    // Same horizontal test as type 12, but with no step requirement and a vertical
                    // check against frameHeight.
                    if ((x>=Hero.posX+13-GameScreen.scrollX && x<=Hero.posX+22-GameScreen.scrollX) || (x+8>=Hero.posX+13-GameScreen.scrollX && x+8<=Hero.posX+22-GameScreen.scrollX))
                    {
                        if ((y+h)-(Hero.posY-GameScreen.scrollY)>0 && (y+h)-(Hero.posY-GameScreen.scrollY+Hero.frameHeight)<0)
                        {
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }
    
    
    /**
     * The bullet's point must be strictly inside the enemy's box. Every such hit consumes the
     * bullet and one hit point, but true is returned only for the hit that brings hitPoints to 0
     * or below.
     */
    public final boolean hitBy(Bullet bul)
    {
        switch (type)
        
        {// bullets hitting the shooting enemies
            case 14:
            case 15:
                if((bul.x-x>0) && (bul.x-x)<(width) && (bul.y-y>0) && (bul.y-y)<(height))
                {
                    bul.done =true;
                    bul.owner.onOutOfBounds();
                    hitPoints--;
                    if(hitPoints<=0)
                    {
                        finished = true;
                        if(type== 15)
                        {
                            // A destroyed type 15 leaves a type 16 EnemySprite at its own
                            // position.
                            GameScreen.instance.enemies.addElement(new EnemySprite(16,x,y));
                        }
                        return true;
                    }
                }
                
                break;
        }
        return false;
    }
    
    
    /**
     * Reinitialises the object for reuse by resetting position, type and finished. Types 14 and 15
     * also get a size and hit points: difficulty 3 raises type 14 from 3 to 6 and type 15 from 8
     * to 12. Other types keep the width and height they already had.
     */
    public final void spawn(int tpeOfEnemy, int xPx, int yPx)
    {
        this.x = xPx;
        this.y = yPx;
        finished = false;
        this.type = tpeOfEnemy;		//state
        shotDirection = 7;
        switch(tpeOfEnemy)
        {
            case 14:
                width = GameScreen.images[Config.ENEMY_IMAGE].getWidth();
                height = GameScreen.images[Config.ENEMY_IMAGE].getHeight();
                if(GameScreen.difficulty==3)
                {
                    hitPoints = 6;
                }
                else
                {
                    hitPoints = 3;
                }
                break;
            case 15:
                // Type 15's box is a fixed 15 by 15, whatever the size of the image it is drawn
                // with.
                width =15;
                height = 15;
                if(GameScreen.difficulty==3)
                {
                    hitPoints = 12;
                }
                else
                {
                    hitPoints = 8;
                }
                break;
            default:
                break;
        }
        
    }
}
