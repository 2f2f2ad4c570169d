package unnamed;

/**
 * New Game: arms the level's end at the map's end.
 */
final class Stage
{
    static void reset()
    {
        Settings.musicPlaying = true;
    }
}
