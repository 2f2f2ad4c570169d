package unnamed;

/**
 * New Game: the session has not ended yet.
 */
final class GameSession
{
    static void reset()
    {
        Session.exiting = false;
    }
}
