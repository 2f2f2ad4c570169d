package unnamed;

/**
 * Game screen settings: the map, the touch keypad, the loading bar and the
 * image slots that the game screen, the effects and the enemies draw.
 */
final class Config extends Constants
{
    static final int SCREEN_WIDTH  = screenWidth;
    static final int SCREEN_HEIGHT = screenHeight;
    static final int menuX         = buttonX;
    static final int menuMinY      = buttonY;
    static final int barWidth      = 160;
    static final int LOAD_STEPS    = barWidth;
    static final int soundIndex    = SOUND_TRACK_5;

    // map tiles on a touch screen (GameScreen picks 31x16 or 44x24 at run time)
    static final int tileWidth  = 31;
    static final int tileHeight = 16;
    // the wall's cells, cut from the tile sheet
    static final int cellWidth  = tileWidth;
    static final int cellHeight = tileHeight;
    static final int wallWidth  = cellWidth;

    // on-screen keypads below the map: directions at the left, jump and fire at keypadOffsetX
    static final int keypadTop     = 13 * tileHeight + 8;
    static final int keypadWidth   = 84;
    static final int keypadHeight  = 84;
    static final int keypadOffsetX = 110;

    // image slots in GameScreen.images after the ones Constants names
    static final int backgroundIndex = 21;      // the map's tile sheet
    static final int iconIndex       = 22;
    static final int endingIndex     = 23;
    static final int EXPLOSION_IMAGE = 24;
    static final int BIRD_IMAGE      = 25;
    static final int imageCount      = 26;
    static final int wallImage       = backgroundIndex;
    static final int flashIndex      = IMG_JACKET;
    static final int ENEMY_IMAGE     = IMG_TANK1;
    static final int SPRITE_A_IMAGE  = IMG_BUBBLE;
    static final int SPRITE_B_IMAGE  = IMG_PASHA;
    static final int SPRITE_C_IMAGE  = IMG_JACKET;
    static final int SHOT_WIDE_IMAGE = IMG_FIRE;
    static final int SHOT_SWAY_IMAGE = IMG_FIRE_UP;
    static final int SHOT_SMALL_IMAGE = IMG_FIRE_UP_BASE;
    static final int SHOT_TALL_IMAGE = IMG_FIRE_UP_COPY;
}
