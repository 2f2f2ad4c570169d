package unnamed;

/**
 * Screen layout, image slots and sound slots shared by the hero, the menu and the enemies.
 */
class Constants
{
    // screen and menu layout (240x320 screen)
    static final int screenWidth  = 240;
    static final int screenHeight = 320;
    static final int centerX      = screenWidth / 2;
    static final int lineHeight   = 30;
    static final int titleX       = centerX;
    static final int titleY       = 60;
    static final int buttonX      = 60;
    static final int buttonY      = 90;
    static final int textTop      = buttonY + 12;
    static final int VIEW_WIDTH   = screenWidth;
    static final int VIEW_HEIGHT  = screenHeight;
    // the hero scrolls the map while it is this far from the map's end, and never scrolls it vertically
    static final int SCROLL_MARGIN_X = screenWidth;
    static final int SCROLL_MARGIN_Y = screenHeight;

    // image slots in GameScreen.images: the hero
    static final int RAMBO_F          = 0;
    static final int RAMBO_FUP        = 1;
    static final int RAMBO_FDOWN      = 2;
    static final int RAMBO_UP         = 3;
    static final int RAMBO_JUMP       = 4;
    static final int LYING            = 5;
    static final int LYING_BACK       = 6;
    static final int RAMBO_F_BACK     = 7;
    static final int RAMBO_FDOWN_BACK = 8;
    static final int RAMBO_FUP_BACK   = 9;
    // the enemies
    static final int IMG_TANK1        = 10;
    static final int IMG_PASHA        = 11;
    static final int IMG_FIRE         = 12;
    static final int IMG_FIRE_UP      = 13;
    static final int IMG_BUBBLE       = 14;
    static final int IMG_JACKET       = 15;
    static final int IMG_FIRE_UP_BASE = 16;
    static final int IMG_FIRE_UP_COPY = 17;
    // the menu
    static final int backgroundImage  = 18;
    static final int checkboxImage    = 19;
    static final int pistolImage      = 20;

    // sound slots in SoundPlayer
    static final int SOUND_TRACK_5 = 1;     // 5.mid; slot 0 is the game music, 7.mid
    static final int SOUND_GUN     = 2;     // gun.mp3
    static final int SOUND_COUNT   = 3;
    static final int clickSound    = SOUND_GUN;
}
