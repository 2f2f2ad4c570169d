package unnamed;

/**
 * Level state: the level ends at the map's end only while musicPlaying holds.
 */
final class Settings
{
    static boolean musicPlaying = false;
}
