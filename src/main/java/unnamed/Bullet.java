/*
 * A projectile that steps by (vx, vy) on each move() call and retires once it leaves the scrolled
 * view, telling its BoundsListener owner. launch() sets position, kind and a velocity picked from
 * an eight-way direction code, with speeds set by kind. The done flag links the methods: move()
 * and isDone() read it and launch() clears it, so a bullet can be reused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bullet
{

   private int moveSpeedX;
   private int moveSpeedY;
   private int speedStep;
   private int jumpStep;
   private final int             maxRange      = Constants.VIEW_WIDTH;
   private final int             maxRangeY     = Constants.VIEW_HEIGHT;
   private static Image imageA        = null;
   private static Image imageB        = null;

   private int                   kind;
   private int                   vx;
   private int                   vy;
   public  boolean                   done          = false;
   int x = 0;
   int y = 0;
   int width;
   int height;
   public BoundsListener owner;



   /**
    * Bounds are tested before stepping, so a crossing is caught on the next call; done then makes
    * later calls return at once, so the owner hears once per launch.
    */
   final void move()
   {
      if (done) return;

      // With scrollY 0, scrollX -100 and x 90, 90 minus 100 is -10, below zero, so the bullet
      // retires.
      if (x - Math.abs(GameScreen.scrollX) > maxRange ||
          x - Math.abs(GameScreen.scrollX) < 0 ||
          y - Math.abs(GameScreen.scrollY) > maxRangeY ||
          y - Math.abs(GameScreen.scrollY) < 0)
      {
          owner.onOutOfBounds();
          done = true;
          return;
      }

      if (Math.abs(x + GameScreen.scrollX) > maxRange)
      {
          
          owner.onOutOfBounds();
          done = true;
        return;
     }
     {
        x += vx; y += vy;
     }

       
   }


    Bullet(int kind, int startX, int startY, int direction, BoundsListener ownerA)
   {
        owner=ownerA;
        this.kind=kind;
       try
       {
           switch (kind)
           {
               case 1:
                   // Kind 1 starts inactive; move() does nothing until launch() clears the flag.
                   done = true;

                   moveSpeedX = 3;
                   moveSpeedY = 3;
                   speedStep = 2;
                   jumpStep = 2;
                   break;
               default:
                   // If reading the size throws, the catch leaves the speeds at zero, so the
                   // bullet stays still until launched.
                   width = GameScreen.bulletImageAlt.getWidth();
                   height = GameScreen.bulletImageAlt.getHeight();
                   moveSpeedX = 5;
                   moveSpeedY = 5;
                   speedStep = 5;
                   jumpStep = 5;
                   break;
           }
       }
       catch (Exception e)
       { }

       // Default velocity equals direction 0 of launch: right and up.
       vx = speedStep;
       vy = -jumpStep;
   }

   public final void render(Graphics g)
   {
     // The clip stays set on g after return, limiting later drawing until it is reset.
     g.setClip(x - 10, y - 10, 20, 20);
     switch (kind)
     {
        case 1: g.drawImage(GameScreen.bulletImage, x,  y, Graphics.HCENTER | Graphics.VCENTER);                                              break;
        case 2: g.drawImage(null, x,  y, Graphics.HCENTER | Graphics.VCENTER);                                              break;
        case 3: g.drawImage(GameScreen.bulletImageAlt, x,  y, Graphics.HCENTER | Graphics.VCENTER); break;
        case 4: g.drawImage(null, x,  y, Graphics.HCENTER | Graphics.VCENTER);                                              break;
     }
   }


   final void launch(int kindA, int startX, int startY, int direction)
   {
      x = startX; y = startY;
      kind = kindA;
      done = false;

      // Kind 1 steps 3 on diagonals and 5 on straight shots; any other kind moves 1 pixel per axis
      // per call.
      switch (kind)
      {
         case 1 :
            moveSpeedX = 5; moveSpeedY = 5;
            speedStep = 3;
            jumpStep = 3;
            break;

             default :
            width = GameScreen.bulletImageAlt.getWidth();
            height = GameScreen.bulletImageAlt.getHeight();
            moveSpeedX = 1; moveSpeedY = 1;
            speedStep = 1;
            jumpStep = 1;
            break;
      }

      // 0-3 are diagonal directions, 4-7 are straight ones
      switch (direction)
      {
        // Screen y grows downward, so a negative vy is up; kind 1 with direction 2 gives vx -3 and
        // vy 3. Other codes keep the previous velocity.
        case 0:
           vx = speedStep;
           vy = -jumpStep;
           break;
        case 1:
           vx = speedStep;
           vy = jumpStep;
           break;
        case 2:
           vx = -speedStep;
           vy = jumpStep;
           break;
        case 3:
           vx = -speedStep;
           vy = -jumpStep;
           break;
        case 4:
           vy = -moveSpeedY;
           vx = 0;
           break;
        case 5:
           vx = moveSpeedX;
           vy = 0;
           break;
        case 6:
           vy = moveSpeedY;
           vx = 0;
           break;
        case 7:
           vx = -moveSpeedX;
           vy = 0;
           break;
      }
   }

    /**
     * Rebinds the owner, then launches as kind 3, which render() draws with the alternate image.
     */
    final void reset(int kind, int startX, int startY, int direction, BoundsListener ownerA)
    {  owner = ownerA; launch(3, startX, startY, direction); }
    final boolean            isDone() {return done; }

}
