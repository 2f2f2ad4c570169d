/*
 * Starts the game: the MIDlet builds a GameScreen, makes it the current screen on first start,
 * then drives the frame loop. Each pass of run updates and repaints the game, then queues itself
 * again through callSerially, so the loop keeps going on the event thread without sleeping.
 */
package com.obbevia;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;

public class ObbeVia extends MIDlet implements Runnable
{
	private GameScreen game;
	public static String version;
	public static Display display;
	private Display currentDisplay;

	public void destroyApp(boolean unconditional) 
	{
		notifyDestroyed();
	}

	public void pauseApp() 
	{
		notifyPaused();
	}

	public void startApp()
	{
		if (currentDisplay != null)		// resumed: the game is still current and its loop goes on
			return;
		currentDisplay = Display.getDisplay(this);					
		currentDisplay.setCurrent(game);
		(new Thread(this)).start();
	}
	
	public void run()
	{
		game.update();
		game.repaint();
		display.callSerially(this);
	}

	public ObbeVia() 
	{
		version = this.getAppProperty("MIDlet-Version");
		game = new GameScreen(this);
		display = Display.getDisplay(this);
	}

}
