/*
 * Base for enemies: holds position, size, hit points and shooting settings, leaves paint() and
 * update() to subclasses, and by default reports no bullet hit and no contact with the hero. The
 * static loadImages() and releaseImages() fill and clear the shared enemy slots of
 * GameScreen.images, with imagesReleased recording which ran last, and loadImages() also derives
 * the fire_up frame size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Enemy2
{
   public int               width;
   public int               height;
   public int               hitPoints      = 1;
    public static               int frameWidth;
    public static               int frameHeight;
   protected boolean        finished;
   int                      type;
   protected int            x;
   protected int            y;
   int                      state          = 0;
   public int               shootDelay     = 8;
   public int               dx             = 0;
   /**
    * The value 5 matches the straight-right direction code of Bullet.launch().
    */
   public int               shotDirection  = 5;
   public static boolean    imagesReleased = false;

   public boolean           hitBy(Bullet bullet) { return false; }

   public final boolean isFinished() { return finished; }

   abstract void paint(Graphics g);

   abstract void update();

   public boolean hitsHero() { return false; }

   static void loadImages() 
   {
       try 
       {
           // The flag is cleared first, so it reads false even when a later load throws; the catch
           // then prints the error and the slots after the failing one keep their old contents.
           imagesReleased=false;
           System.out.println("i am enemy");
           GameScreen.images[Constants.IMG_TANK1] = Image.createImage("/tank1.png");
           GameScreen.images[Constants.IMG_PASHA] = Image.createImage("/pasha.png");
           GameScreen.images[Constants.IMG_FIRE] = Image.createImage("/fire.png");
          GameScreen.images[Constants.IMG_FIRE_UP] = Image.createImage("/fire_up.png");
          GameScreen.images[Constants.IMG_BUBBLE] = Image.createImage("/bubble.png");
          GameScreen.images[Constants.IMG_JACKET] = Image.createImage("/jacket.png");

              GameScreen.images[Constants.IMG_FIRE_UP_BASE]=Image.createImage("/fire_up_base.png");
              // the fire_up strip holds 7 frames side by side
              frameWidth=GameScreen.images[Constants.IMG_FIRE_UP].getWidth()/7;
              frameHeight=GameScreen.images[Constants.IMG_FIRE_UP].getHeight();


               GameScreen.images[Constants.IMG_FIRE_UP_COPY]=Image.createImage("/fire_up.png");
               Graphics gw= GameScreen.images[Constants.IMG_FIRE_UP_COPY].getGraphics();

              int [] rgb;//pixels
              rgb=new int[2128];//38*56
              GameScreen.images[Constants.IMG_FIRE].getRGB(rgb,0,38,
                      0,0,38,56);

        }
      catch (Exception e)
        {
            System.out.println("in create Image of Enemy e="+e);
        }
    }

   static void releaseImages()
   {
       try
       {
           // The flag is set before the slots are cleared, and any exception in this method is
           // swallowed silently.
           imagesReleased=true;
           GameScreen.images[Constants.IMG_TANK1] = null;
           GameScreen.images[Constants.IMG_PASHA] = null;
           GameScreen.images[Constants.IMG_FIRE] = null;
           GameScreen.images[Constants.IMG_FIRE_UP] = null;
           GameScreen.images[Constants.IMG_BUBBLE] = null;
           GameScreen.images[Constants.IMG_JACKET] = null;

         GameScreen.images[Constants.IMG_FIRE_UP_BASE]=null;

          GameScreen.images[Constants.IMG_FIRE_UP_COPY]=null;
         Graphics gw= GameScreen.images[Constants.IMG_FIRE_UP_COPY].getGraphics();



       }
       catch(Exception e){}
   }
}
