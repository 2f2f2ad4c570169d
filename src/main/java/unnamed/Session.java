package unnamed;

/**
 * Set once the level has ended at the map's end.
 */
final class Session
{
    static boolean exiting = false;
}
