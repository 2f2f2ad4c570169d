package unnamed;

import java.util.Timer;

/**
 * Multi-tap letter entry: a key pressed again before the pause ends cycles the
 * last letter through that key's letters; otherwise the key adds a letter.
 */
final class CharMapper
{
    /**
     * Each entry lists a key's letters in cycle order and ends with the digit itself; key 0 starts
     * with a space.
     */
    private static final String[] letters = { " 0", ".1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9" };
    private static final int pause = 1000;      // ms
    private static final int maxLetters = 6;    // ScoreStore keeps six name bytes
    private final Timer timer = new Timer();
    private ResetTask resetTask;
    boolean awaitingRepeat = false;

    final void apply(int key, StringBuffer text, StringBuffer keyHistory)
    {
        String keyLetters = letters[key];
        int last = text.length() - 1;
        // Cycling needs the window still open and this same key as the last one recorded; any
        // other key adds a new letter.
        if (awaitingRepeat && last >= 0 && keyHistory.length() > 0 && keyHistory.charAt(keyHistory.length() - 1) == (char)('0' + key))
        {
            // With "ABC2" and 'C' last, index 2 becomes 3, giving '2'; a further press wraps 4 % 4
            // = 0 back to 'A'.
            int next = (keyLetters.indexOf(text.charAt(last)) + 1) % keyLetters.length();
            text.setCharAt(last, keyLetters.charAt(next));
        }
        else if (text.length() < maxLetters)
        {
            text.append(keyLetters.charAt(0));
            keyHistory.append((char)('0' + key));
        }
        else
        {
            // A new key at six letters is dropped and closes the window, so a later same-key press
            // adds nothing either.
            awaitingRepeat = false;
            return;
        }
        // Only the latest press keeps a task scheduled, so the pause counts from the newest press.
        if (resetTask != null)
            resetTask.cancel();
        awaitingRepeat = true;
        resetTask = new ResetTask(this);
        timer.schedule(resetTask, pause);
    }
}
