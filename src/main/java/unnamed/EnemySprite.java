/*
 * Drives one enemy or pickup per instance, chosen by an integer type. Type 1 moves 3 pixels toward
 * the hero every second update. Type 2 walks left over the tile map, falls, jumps gaps and fires
 * one aimed shot at a time, and type 16 just waits to be touched. update moves the sprite each
 * tick, with type 2 first calling checkTile to pick its vertical mode; paint draws it clipped to
 * its own bounds, and hitsHero and hitBy test overlap with the hero and with a bullet. A sprite
 * that is hit or leaves the screen is parked at (-1, -1), and unless it is finished, checkTile
 * brings a parked type 2 back after me_maxTicks updates; reset reinitialises an instance for a new
 * type and spawn point.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Enemy sprite of three kinds: type 1 chases the hero, type 2 walks over
 * the tiles and fires a single shot at the hero, type 16 is collected on
 * contact.
 */
public final class EnemySprite extends Enemy2 implements BoundsListener {

    /**
     * Type 2 gets no position here, so it keeps the default (0, 0). Its width is a third of the
     * sheet because the sheet holds the three walking frames cycled in update. me_hSpeed of -1
     * makes type 2 step one pixel left per update.
     */
    EnemySprite(int me_type, int me_x, int me_y) {
        super();
        Random me_rnd = new Random();
        me_spawnX      = me_x;
        me_spawnY = me_y;
        this.me_type    = me_type;
        me_hSpeed  = -1;
        me_maxTicks = 400;


        switch (me_type) {
            case 1:
                me_px = me_spawnX;
                me_py = me_spawnY;
                me_width = GameScreen.images[Config.SPRITE_A_IMAGE].getWidth();
                me_height = GameScreen.images[Config.SPRITE_A_IMAGE].getHeight();
                break;
            case 2:
                me_width  = (GameScreen.images[Config.SPRITE_B_IMAGE].getWidth() /3);
                me_height = GameScreen.images[Config.SPRITE_B_IMAGE].getHeight();
                break;
            case 16:
                me_px = me_spawnX;
                me_py = me_spawnY;
                me_width = GameScreen.images[Config.SPRITE_C_IMAGE].getWidth();
                me_height = GameScreen.images[Config.SPRITE_C_IMAGE].getHeight();
                break;
            default:
        }

    }

    final void update() {
        int me_playerScreenX;
        int me_screenX;

        // checkTile runs first so the switch below uses this update's vertical mode.
        if (me_type == 2) {
            me_ticks++;
            checkTile();
            // Left the screen: park the sprite until it respawns
            if (me_px != -1 && (me_px-Math.abs(GameScreen.scrollX)>Config.SCREEN_WIDTH || me_px-Math.abs(GameScreen.scrollX)< -1)) {
                // Parking also zeroes me_ticks, so the respawn in checkTile waits me_maxTicks
                // updates; the bounds test allows one pixel past the left edge (screen x -1)
                // before parking.
                me_px=-1;
                me_py=-1;
                me_ticks=0;
                me_vSpeed=-1;
            } else {
                // me_vSpeed is a mode, not a speed: 4 walks on ground, 5 falls 4 px per update and
                // 1 jumps. -1 (parked) and 10 (shot) match no case, so the sprite stays still.
                switch (me_vSpeed) {
                    case 4:
                        // Walking frames advance every 7th tick and cycle 0, 1, 2, matching the
                        // three-frame sheet.
                        if (me_ticks % 7 == 0)
                        {	
                          frame++;
                          frame%=3;
                      }
                        me_px = me_px + me_hSpeed;
                        break;
                    case 5:
                        frame=1;
                        me_py = me_py + 4;
                        me_px = me_px + me_hSpeed;
                        break;
                    case 1:
                        // Phase 102 rises 4 px per update while fr counts down. From fr = 15 set
                        // in checkTile, fr drops below -1 on the 17th update, so unless checkTile
                        // restarts the jump the sprite rises 68 px. After that, phase 103 lets it
                        // sink 4 px per update until checkTile finds ground.
                        if(me_jumpPhase==102){
                        me_py = me_py - 4;
                        fr--;
                        if(fr < -1){
                        me_jumpPhase=103;
                        }
                    } 
                    else {
                             me_py = me_py + 4;
                    }   
                        me_px = me_px + me_hSpeed;
                        break;
                }
                // Fires only once me_ticks has reached 40 (it restarts at 0 when parked and in
                // onOutOfBounds), only with no shot in flight, and only when the sprite's screen x
                // is strictly between 0 and the screen width.
                if (me_ticks >= 40 && me_shocks==0 && me_px - Math.abs(GameScreen.scrollX) < Config.SCREEN_WIDTH && (me_px - Math.abs(GameScreen.scrollX)) > 0) {
                    // me_playerScreenX works out to Hero.posX - scrollX - me_px, the horizontal
                    // offset from sprite to hero, and me_screenX is me_py - Hero.posY; both are
                    // offsets, not screen positions.
                    me_playerScreenX = -(me_px + (GameScreen.scrollX - Hero.posX));
                    me_screenX = me_py - Hero.posY;
                    int direction = -1;

                    // Pick one of 8 shot directions towards the hero
                    if (me_screenX >= 0) {
                        if (me_playerScreenX <= 0) {
                            if (Math.abs(me_playerScreenX) >= (Math.abs(me_screenX) * 2)) {
                                direction = 7;
                            } else if ((Math.abs(me_playerScreenX) * 2) <= Math.abs(me_screenX)) {
                                direction = 4;
                            } else {
                                direction = 3;
                            }
                        } else {
                            if ((Math.abs(me_playerScreenX) * 2) <= Math.abs(me_screenX)) {
                                direction = 4;
                            } else if (Math.abs(me_playerScreenX) >= (Math.abs(me_screenX) * 2)) {
                                direction = 5;
                            } else {
                                direction = 0;
                            }

                        }
                    } else {
                        if (me_playerScreenX <= 0) {
                            if ((Math.abs(me_playerScreenX) * 2) <= Math.abs(me_screenX)) {
                                direction = 6;
                            } else if (Math.abs(me_playerScreenX) >= (Math.abs(me_screenX) * 2)) {
                                direction = 7;
                            } else {
                                direction = 2;
                            }
                        } else {
                            if ((Math.abs(me_playerScreenX) * 2) <= Math.abs(me_screenX)) {
                                direction = 6;
                            } else if (Math.abs(me_playerScreenX) >= (Math.abs(me_screenX) * 2)) {
                                direction = 5;
                            } else {
                                direction = 1;
                            }


                        }
                    }
                   
                    // The shot takes the next slot of a 10-entry ring in altShotPool, so an
                    // eleventh shot reuses the first slot; this sprite is passed as owner.
                    // me_shocks is only lowered again in onOutOfBounds, so no further shot is
                    // fired until that runs.
                    GameScreen.instance.altShotPool[GameScreen.spawnCountB].reset(3, me_px, me_py, direction, this);
                    GameScreen.enemyShots.addElement(GameScreen.instance.altShotPool[GameScreen.spawnCountB]);
                    GameScreen.spawnCountB = (GameScreen.spawnCountB + 1) % 10;
                    me_shocks++;
                   
                }
            }
            }

         else if (me_type == 1) {
            // Type 1 acts on every second update. It is marked finished once it lies more than 50
            // px left of |scrollX| or when Hero.state is 10, but it still moves during this
            // update.
            me_ticks++;
            if ((me_ticks % 2) == 0) {
                if (( Math.abs(GameScreen.scrollX) - me_px > 50 ) || (Hero.state == 10)) {
                    finished = true;
                }
                // difX and difY compare the sprite with the hero's position minus the scroll
                // offsets; a positive value means the sprite's coordinate is the larger.
                difX = me_px - ((Hero.posX - GameScreen.scrollX));
                difY = me_py - ((Hero.posY - GameScreen.scrollY));
                // Moves 3 px along whichever axis is farther from the hero, vertical on a tie.
                // Example: difX = 20, difY = -5 gives me_px -= 3.
                if (Math.abs(difX) > Math.abs(difY)) {
                    if (difX > 0) {
                        me_px -= 3;
                    } else {
                        me_px += 3;
                    }
                } else {
                    if (difY > 0) {
                        me_py -= 3;
                    } else {
                        me_py += 3;
                    }
                }
            }
          
        }
        
}

    /**
     * Each case clips to the sprite's box, draws, then restores the full-screen clip so later
     * drawing is not cut off.
     */
    final void paint(Graphics me_gameGraphics) {
        // There are three different types of sprites
        switch (me_type) {
        case 16:
            me_gameGraphics.setClip(me_px, me_py, me_width, me_height);
            me_gameGraphics.drawImage(GameScreen.images[Config.SPRITE_C_IMAGE],
                    me_px , me_py,
                    Graphics.TOP|Graphics.LEFT);
            me_gameGraphics.setClip(0, 0, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
            break;
            case 1:

            me_gameGraphics.setClip(me_px, me_py, me_width, me_height);
            me_gameGraphics.drawImage(GameScreen.images[Config.SPRITE_A_IMAGE],
                    me_px , me_py,
                    Graphics.TOP|Graphics.LEFT);
                    
            me_gameGraphics.setClip(0, 0, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
            break;

            case 2:
             me_gameGraphics.setClip(me_px, me_py, me_width, me_height);
            // The sheet is drawn shifted left by whole frame widths so only the current frame
            // falls inside the clip; with me_width 20 and frame 2 the image starts 40 px left of
            // me_px.
            me_gameGraphics.drawImage(GameScreen.images[Config.SPRITE_B_IMAGE],
                    me_px-(frame*me_width) , me_py,
                    Graphics.TOP|Graphics.LEFT);
            me_gameGraphics.setClip(0, 0, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
            break;
        }
    }

    /**
     * Called when a bullet hits/leaves the viewing area
     */
    public final void onOutOfBounds() {
        // Clears the in-flight shot so update may fire again, and zeroing me_ticks makes the next
        // shot wait another 40 updates.
        me_shocks--;
        me_ticks = 0;
    }

    /**
     * Checks the tiles below the sprite and picks walking, falling or jumping
     */
    private void checkTile() {
        int me_row;
        int col2;
        int col3;
        
        // Any Throwable raised while reading tiles is printed and swallowed, so update goes on
        // with the current mode.
        try{
        // Parked: a sprite whose spawn x is more than 10 px left of |scrollX| is marked finished.
        // Otherwise, once me_ticks reaches me_maxTicks, it reappears falling at the right screen
        // edge, x = SCREEN_WIDTH - scrollX, y = 0.
        if (me_px == -1&&me_py==-1) {
            
            if ((Math.abs(GameScreen.scrollX) - me_spawnX >10)) {
                   finished = true;
            }
            if(me_ticks>=me_maxTicks){
            me_vSpeed=5;
            me_px=Config.SCREEN_WIDTH-GameScreen.scrollX;
            me_py=0;
            }
        return;
        }

        // me_row is the tile row holding the pixel just under the sprite's feet. col3 is the
        // column under its centre, and col2 the one 5 px left of centre, the side it walks toward.
        // Example: me_py 40, me_height 16 and tile height 16 give me_row 3.
        me_row = (me_py +me_height)/ GameScreen.tileHeight;
    col2 = (me_px + (me_width/2)-5)/ GameScreen.tileWidth;
        col3 = (me_px + (me_width/2))/ GameScreen.tileWidth;
        
        

       if(col3 <0 || me_row < 0){
        return;
         }

         // No ground under the centre: fall, except during a jump, whose rise and descent update
         // handles.
         if(!GameScreen.isSolid(col3,me_row)){
       
         if(me_vSpeed!=1){
         frame=0;
        me_vSpeed = 5;
         }
         return;
        }
        if(col2 <0 || me_row < 0){
        return;
         }
        // Ground under the centre but none 5 px ahead: start a jump over the gap, restarting the
        // countdown at fr = 15.
        if(!GameScreen.isSolid(col2,me_row)){
         frame=0;
         me_vSpeed = 1;
         me_jumpPhase = 102;
         fr=15;
         return;
        }
         // Both tiles are solid, so the sprite walks and its feet snap onto the tile top; with
         // me_row 3, tile height 16 and me_height 16, me_py becomes 32.
         me_vSpeed = 4;
         me_py = me_row * GameScreen.tileHeight - me_height;
         
      } 
      catch(Throwable e){
      System.out.println("e"+e);
      }
    }

    /**
     * Builds the sprite's box with small insets per type: type 2 trims 4 px each side, the others
     * 3 left and 2 right. Picks the hero's size from Hero.state and puts the hero in screen space
     * by subtracting the scroll offsets.
     */
    public final boolean hitsHero() {
        int me_left = 0;
        int me_right = 0;
        int me_top = 0;
        int me_botton = 0;
        int playerWidth = 0;
        int playerHeight = 0;
        int playerLeft;
        int playerTop;

        // Only these three kinds can touch the hero
        if (me_type != 1 && me_type != 2 && me_type != 16) {
            return false;
        }
        switch (me_type) {

            case 1:
                me_left = me_px+3;
                me_top = me_py+1;
                me_right = me_px+me_width-2;
                me_botton = me_py+me_height-1;
                break;
            case 2:
                me_left = me_px+4;
                me_top = me_py+1;
                me_right = me_px+me_width-4;
                me_botton = me_py+me_height-1;
                break;
            case 16:
                me_left = me_px+3;
                me_top = me_py+1;
                me_right = me_px+me_width-2;
                me_botton = me_py+me_height-1;
                break;
        }
        // Hero states not listed leave playerWidth and playerHeight at 0.
        switch (Hero.state) {
            case 1:
            case 6:
            case 9:
                playerWidth = Hero.jumpWidth;
                playerHeight = Hero.jumpHeight;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 11:
                playerWidth = Hero.frameWidth;
                playerHeight = Hero.frameHeight;
                break;
            case 7:
                playerWidth = Hero.lyingWidth;
                playerHeight = Hero.lyingHeight;
                break;
        }
        playerLeft = Hero.posX - GameScreen.scrollX;
        playerTop = Hero.posY - GameScreen.scrollY;
        // Overlap needs, on each axis, an edge of one box strictly inside the other's span; the
        // comparisons are strict, so boxes that only touch do not collide.
        if (((me_left > playerLeft && me_left < playerLeft + playerWidth)
                || (playerLeft + playerWidth > me_left && playerLeft + playerWidth < me_right)
                || (me_right > playerLeft && me_right < playerLeft + playerWidth))
                && ((me_top > playerTop && me_top < playerTop + playerHeight)
                || (playerTop + playerHeight > me_top && playerTop + playerHeight < me_botton)
                || (me_botton > playerTop && me_botton < playerTop + playerHeight))) {
            System.out.println("in bullet enemy collide inner ");
            // Any collision parks the sprite. Types 1 and 2 report a hit, while type 16 is
            // consumed by setting skipNextShot and reports false.
            me_px = -1;
            me_py = -1;
            me_ticks = 0;
            switch (me_type) {
                case 1:
                    
                    return true;

                case 16:
                    
                    GameScreen.instance.skipNextShot = true;
                    return false;
                case 2:
                    return true;
            }
          }
        return false;
    }

   

    /**
     * Tests whether the bullet point lies strictly inside the sprite box. Type 1 is finished for
     * good; type 2 is only parked with mode 10, so checkTile respawns it after me_maxTicks
     * updates. Both mark the bullet done and notify the bullet's owner through onOutOfBounds. Type
     * 16 is never hit.
     */
    public final boolean hitBy(Bullet bulC) {
        switch (me_type) {
           
            case 1:
            {
                 if((bulC.x-me_px)>0 && (bulC.x-me_px)<me_width) {
                    if((bulC.y-me_py)>0 && (bulC.y-me_py)<me_height){
                    finished=true;
                    me_px=-1;
                    me_py=-1;
                    me_ticks=0; 
                    bulC.done=true;
                    bulC.owner.onOutOfBounds();
                    return true;
                    }
                 }
            }
            break;  
                
            case 2:
            {
                if((bulC.x-me_px)>0 && (bulC.x-me_px)<me_width){
                    if((bulC.y-me_py)>0 && (bulC.y-me_py)<me_height){
                    
                    me_px=-1;
                    me_py=-1;
                    me_ticks=0; 
                    me_vSpeed=10;
                    bulC.done=true;
                    bulC.owner.onOutOfBounds();
                    return true;
                    }
                }
            }
            break;                 
            case 16:
               break;
       }
        return false;
    }
    
     /**
      * Sets me_maxTicks to 150 and me_ticks already to 150, so a parked type 2 respawns on its
      * next update; type 2 keeps its previous position. me_shocks, frame, fr, me_vSpeed and
      * me_jumpPhase are not touched.
      */
     public final void  reset(int me_type, int me_x, int me_y) {
        me_spawnX      = me_x;
        me_spawnY = me_y;
        finished = false;
        this.me_type    = me_type;
        me_hSpeed  = -1;
        me_maxTicks = 150;
        me_ticks=me_maxTicks;

        switch (me_type) {
            case 1:
                me_px   = me_spawnX;
                me_py      = me_spawnY;
                me_width   = GameScreen.images[Config.SPRITE_A_IMAGE].getWidth();
                me_height  = GameScreen.images[Config.SPRITE_A_IMAGE].getHeight();
                break;

                case 16:
                me_px   = me_spawnX;
                me_py      = me_spawnY;
                me_width   = GameScreen.images[Config.SPRITE_C_IMAGE].getWidth();
                me_height  = GameScreen.images[Config.SPRITE_C_IMAGE].getHeight();
                break;

            case 2:
                me_width  = (GameScreen.images[Config.SPRITE_B_IMAGE].getWidth() /3);
                me_height = GameScreen.images[Config.SPRITE_B_IMAGE].getHeight();
                break;
            default:
        }
    }

    
    /**
     * Number of this sprite's shots in flight; update fires only while it is 0.
     */
    private int       me_shocks  =0;
    private int       me_hSpeed;
    /**
     * Updates a parked type 2 waits before respawning: 400 after construction, 150 after reset.
     */
    private int       me_maxTicks;
    /**
     * Animation frame of the type 2 sheet, 0 to 2.
     */
    private int frame = 1; 
    /**
     * Countdown of a jump's rising updates.
     */
    private int       fr = 18; 
    private int difX, difY;
    private int       me_type;
    private int       me_spawnX;
    private int       me_spawnY;
    private int       me_px, me_py;
    private int       me_width, me_height;
    private int       me_ticks;
    /**
     * Vertical mode: 4 walk, 5 fall, 1 jump, -1 parked, 10 parked after being shot.
     */
    private int       me_vSpeed;
    /**
     * 102 while rising, 103 while descending.
     */
    private int       me_jumpPhase;

}
