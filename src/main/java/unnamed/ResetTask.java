package unnamed;

import java.util.TimerTask;

final class ResetTask extends TimerTask
{
	private final Blinker owner;
	
	ResetTask(Blinker owner)
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		owner.blinkOn = false;
	}

}
