/*
 * A three-lane wall enemy: it switches the game into its wall state, spawns EnemySprites every 100
 * ticks from a surviving lane, and takes bullet hits per lane at 15 points each. Emptying a lane
 * redraws the strip images, and emptying all three queues explosions and marks the wall finished.
 * The static flip flag picks which of the two strips paint shows.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WallRow extends Enemy2 implements BoundsListener
{	
	public static boolean allCleared = false;

	/**
	 * Entries 0 to 2 are sprite-sheet columns for rows by row % 3, and entry 3 replaces column 3
	 * while that row's lane survives.
	 */
	private final int[] frames;
	
	private int[] hitPoints2;

	private static boolean flip;
	
	private int tick;
	
	private Random random;
	
	private int activeLane;

	private int spawnX;
		
	private Image[] images;

	WallRow(int type, int x, int y)
	{	
		new Vector(5);
		new SpriteEffect(0, 50, 50);
		frames = new int[]{ 4, 2, 3, 7 };
		random = new Random();
		images = new Image[2];
		this.type = type;
		this.x = x;
		spawnX = x;
		this.y = y;
		hitPoints2 = new int[]{ 15, 15, 15 };
		images[0] = Image.createImage(Config.cellWidth, 10 * Config.cellHeight);
		images[1] = Image.createImage(Config.cellWidth, 10 * Config.cellHeight);
		drawLanes();
	}	

	final void update()
	{	
		// switch the game into the wall state once
		if (GameScreen.instance.nextState != 108) 
		{
			GameScreen.instance.nextState = 108;
			GameScreen.instance.scrollLimit = spawnX;
		}
		
		if (type != 101) return;
		// flip toggles every 50 ticks and the block runs only when it turns true, so a spawn is
		// tried every 100 ticks.
		if (++tick % 50 == 0 && (flip = !flip))
		{
			if (tick % 50 == 0)
			{	
				int laneIndex;
				// nextInt() % 3 lies in -2..2, and adding 3 to negatives maps it into 0..2; for
				// example, -2 becomes 1.
				activeLane = (laneIndex = random.nextInt() % 3) < 0 ? laneIndex + 3 : laneIndex;
				if (hitPoints2[activeLane] <= 0)
				{
					// If the chosen lane is destroyed, the next lanes are tried in cyclic order,
					// and if none survive, nothing spawns.
					for (int i = 1; i <= 2; i++) if (hitPoints2[(activeLane + i) % 3] > 0) { activeLane = (activeLane + i) % 3; break; }
				}
				if (hitPoints2[activeLane] > 0) GameScreen.instance.enemies.addElement(new EnemySprite(1, GameScreen.tileWidth * 78 + 10, GameScreen.tileHeight * 3 * (activeLane + 1)));						
				return;
			}
		}	
	}

	private void drawLanes()
	{	
		Graphics g = images[0].getGraphics();
		Graphics g2 = images[1].getGraphics();
		// Rows 0-2 belong to lane 0, 3-5 to lane 1 and 6-8 to lane 2, while row 9 maps back to
		// lane 0 through (9 / 3) % 3.
		for (int lane = 0; lane < 10; lane++)
		{
			g.setClip(0, lane * Config.cellHeight, Config.cellWidth, Config.cellHeight);
			if (frames[lane % 3] == 3 && hitPoints2[(lane / 3) % 3] > 0) g.drawImage(GameScreen.images[Config.wallImage], - frames[3] * Config.cellWidth, lane * Config.cellHeight, 20);
			else g.drawImage(GameScreen.images[Config.wallImage], - frames[lane % 3] * Config.cellWidth, lane * Config.cellHeight, 20);
			g2.setClip(0, lane * Config.cellHeight, Config.cellWidth, Config.cellHeight);
			g2.drawImage(GameScreen.images[Config.wallImage], - frames[lane % 3] * Config.cellWidth, lane * Config.cellHeight, 20);			
		}
	}
	
	final void paint(Graphics g)
	{		
		switch (type)
		{
		case 101:	
			g.setClip(x, y, Config.wallWidth, Config.cellHeight * 5 << 1);
			if (flip) g.drawImage(images[0], x, y, 20);
			else g.drawImage(images[1], x, y, 20);
			break;
		}		
	}
	
	public final void onOutOfBounds() {}

	public final boolean hitBy(Bullet b)
	{
		for (int i = 0; i < 3; i++)
		{
			int laneY = GameScreen.tileHeight * 3 * (i + 1);
			// The bounds are exclusive, so a hit needs the bullet 9 to 16 px right of the wall and
			// 1 to 20 px below the lane's y.
			if (b.x - x > 8 && b.x - x < 17 && b.y - laneY > 0 && b.y - laneY < 21)
			{
				if (hitPoints2[i] <= 0) continue;				
				b.done = true;
				b.owner.onOutOfBounds();
				hitPoints2[i] -= 1;
				if (hitPoints2[i] <= 0) 
				{
					spawnExplosions(i);
					drawLanes();
					if (hitPoints2[(i + 1) % 3] <= 0 && hitPoints2[(i + 2) % 3] <= 0) spawnExplosions(i);
				}
				return true;
			}
		}
		return false;
	}
	
	private void spawnExplosions(int i)
	{
		if (hitPoints2[i] <= 0) GameScreen.instance.effects.addElement(new SpriteEffect(0, GameScreen.tileWidth * 78 + 10, GameScreen.tileHeight * 3 * (i + 1)));
		// Once all three lanes are down, 20 effects are queued in two columns 5 px apart, at y 50
		// to 140 in steps of 10.
		if (hitPoints2[(i + 1) % 3] <= 0 && hitPoints2[(i + 2) % 3] <= 0) 
		{
			Vector vec = GameScreen.instance.effects;
			for (int b = 0; b < 2; b++)
			{
				for (int j = 0; j < 10; j++) vec.addElement(new SpriteEffect(0, GameScreen.tileWidth * 78 + b * 5, 50 + j * 10));
			}
			allCleared = true;
			finished = true;
		}
	}

}
