/*
 * Timer task that, when fired, clears its owner CharMapper's awaitingRepeat flag.
 */
package unnamed;

import java.util.TimerTask;

final class ResetTask extends TimerTask
{
	private final CharMapper owner;
	
	ResetTask(CharMapper owner)
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		owner.awaitingRepeat = false;
	}

}
