package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Enemy extends Enemy2 implements BoundsListener
{
    private int frameTimer;
    private int frameIndex2;
    private static int flashCounter = 0;							//flashing counter
    private int stepCount;											//index for steping enemy
    private int maxShots;											// max shots
    private int shotsFired;											// how many shots this enemy has fired
    static
    {
        int[] colours = { 0xff00af, 0xaaaaaa, 0xa0a0b0, 0xffaa00 };
    }
    private boolean paused;
    Enemy(int tpeOfEnemy, int xPx, int yPx)
    {
        frameTimer = 0;
        paused = false;
        maxShots = 1;
        shotsFired = 0;
        rangeY = 0;
        hitPoints = 0;
        range = 0;
        dy = 7;
    }

    final void update()
    {
        if (-GameScreen.scrollX >= rangeY || -GameScreen.scrollY >= hitPoints)		{
            visible = true;
        }
        switch(range)
        {
            case 12:
            case 13:
            case 11:
                frameTimer++;
                if (paused)
                {
                    if (frameTimer == 40)
                    {
                        stepCount = 0;		// reset stepcount
                        paused = false;		// go again
                    }
                    return;
                }
                if ((frameTimer/4)<<2 == frameTimer)		// div by 4
                {
                    stepCount++;
                    frameIndex2++;									//index for firing shot
                    frameIndex2 = frameIndex2%4;
                    if (stepCount == 7)
                    {
                        paused = true;
                        frameTimer = 0;
                        return;
                    }
                    stepCount = stepCount%7;
                }
                break;
            case 14:
            case 15:
                state++;
                if (state > 40)
                {
                    if( shotsFired< maxShots)
                    {
                        shotsFired++;
                        int zrx = - (rangeY + (GameScreen.scrollX- Hero.posX));				// distance between the zirconian and player in x-axis
                        int zry = hitPoints - Hero.posY;				// distance between the zirconian and player in y-axis
                        // pick the shot direction from the offset to the player
                        if (zry >= 0 && zrx <= 0 && Math.abs(zrx) >= (2*Math.abs(zry)))
                        {
                            dy = 7;
                        }
                        else if(zry>=0 && zrx<=0 && ((2*Math.abs(zrx)) <= Math.abs(zry)))
                        {
                            dy = 4;
                        }
                        else if(zry>=0 && zrx<=0)
                        {
                            dy = 3;
                        }
                        else if (	zry>=0&&zrx>=0&&( (2*Math.abs(zrx)) <= Math.abs(zry)) )
                        {
                            dy = 4;
                        }
                        else if (zry>=0 && zrx>=0 && Math.abs(zrx) >= (2*Math.abs(zry)))
                        {
                            dy = 5;
                        }
                        else if (zry>=0&&zrx>=0)
                        {
                            dy = 0;
                        }
                        else if(zry<=0&&zrx<=0&&( (2*Math.abs(zrx)) <= Math.abs(zry) ))
                        {
                            dy = 6;
                        }
                        else if(zry<=0&&zrx<=0&&(Math.abs(zrx) >= (2*Math.abs(zry))) )
                        {
                            dy = 7;
                        }
                        else if(zry<=0&&zrx<=0)
                        {
                            dy = 2;
                        }
                        else if(zry<=0&&zrx>=0&&((2*Math.abs(zrx)) <= Math.abs(zry)) )
                        {
                            dy = 6;
                        }
                        else if(zry<=0&&zrx>=0&&Math.abs(zrx) >= (2*Math.abs(zry)))
                        {
                            dy = 5;
                        }
                        else if(zry<=0&&zrx>=0)
                        {
                            dy = 1;
                        }
                        GameScreen.instance.altShotPool[GameScreen.spawnCountB].reset(3, rangeY + 7,hitPoints + x/2,dy,this);
                        GameScreen.enemyShots.addElement(GameScreen.instance.altShotPool[GameScreen.spawnCountB]);
                        GameScreen.spawnCountB=++GameScreen.spawnCountB%10;
                    }
                   
                    
                }
                break;
            default:
                break;
        }
    }
    final void paint(Graphics g)
    {
        switch(range)
        {
            case 12:
                
                g.setClip(rangeY,hitPoints,9,9);				// setting up clip before drawching enemy
                g.drawImage(GameScreen.images[Config.SHOT_SMALL_IMAGE],rangeY-9*frameIndex2,hitPoints,Graphics.LEFT|Graphics.TOP);
                if (!paused)
                {
                     g.setClip(rangeY, hitPoints-frameHeight,frameWidth, frameHeight);
                     g.drawImage(GameScreen.images[Config.SHOT_SWAY_IMAGE],rangeY-(frameWidth*stepCount),hitPoints-frameHeight,Graphics.LEFT|Graphics.TOP);
                }

                break;
            case 11:
                
                if (!paused)
                {									// if not paused, draw the shot
                    g.setClip(rangeY,hitPoints,38,8);
                    g.drawImage(GameScreen.images[Config.SHOT_WIDE_IMAGE],rangeY,hitPoints-(8*stepCount),Graphics.LEFT|Graphics.TOP);
                   
                }
                break;
            case 13:
                if (!paused)
                {
                    g.setClip(rangeY,hitPoints,8,38);							// seting up clip before drawching shot
                    g.drawImage(GameScreen.images[Config.SHOT_TALL_IMAGE],rangeY-20+(8*stepCount),hitPoints,Graphics.LEFT|Graphics.TOP);
                   
                }
                break;
            case 14:
                g.setClip(rangeY,hitPoints,GameScreen.images[Config.ENEMY_IMAGE].getWidth(),GameScreen.images[Config.ENEMY_IMAGE].getWidth());
                g.drawImage(GameScreen.images[Config.ENEMY_IMAGE],rangeY,hitPoints,Graphics.LEFT|Graphics.TOP);
                break;
            case 15:
                if (state%20 == 0)
                {									// controll the flashing of the enemy
                    flashCounter++;				// adjust the frequency of the flashing
                }
                g.setClip(rangeY,hitPoints,GameScreen.images[Config.ENEMY_IMAGE].getWidth(),GameScreen.images[Config.ENEMY_IMAGE].getWidth());
                if (flashCounter%4 == 0)
                {
                    g.setColor(0xff,0x00,0x00);		// red
                    g.fillRect(rangeY,hitPoints,GameScreen.images[Config.ENEMY_IMAGE].getWidth(),GameScreen.images[Config.ENEMY_IMAGE].getWidth());
                }
                g.drawImage(GameScreen.images[Config.ENEMY_IMAGE],rangeY,hitPoints,Graphics.LEFT|Graphics.TOP);
                break;
            default:
                break;
            
        }
        
    }
    
    
    
    public final void onOutOfBounds()
    {
        state = 0;
        shotsFired--;
    }

    public final boolean isDying()
    {
        int w = 0;
        int h = 0;
        switch (range)
        {
            case 12:
                w = frameWidth;
                h = -frameHeight;
                break;
            case 13:
                w = frameWidth;
                h = frameHeight;
                break;
            case 11:
                w = 38;
                h = 8;
                break;
            default:
                break;
        }
        switch (range)
        {// for the enemy shots to touch the player
            case 12:
                if (!paused)
                {
                    if ((rangeY>=Hero.posX+13-GameScreen.scrollX && rangeY<=Hero.posX+22-GameScreen.scrollX) || (rangeY+8>=Hero.posX+13-GameScreen.scrollX && rangeY+8<=Hero.posX+22-GameScreen.scrollX))
                    {
                        if (stepCount>=4)
                        {
                            if ((hitPoints+h)-(Hero.posY-GameScreen.scrollY)>0 && (hitPoints+h)-(Hero.posY-GameScreen.scrollY+Hero.jumpHeight)<0)
                            {
                                return true;
                            }
                        }
                    }
                }
                break;
            case 11:
                if(Hero.state!=7)
                {					// player not lying
                    if (!paused)
                    {
                        if (rangeY>=Hero.posX+8-GameScreen.scrollX && rangeY<=Hero.posX+22-GameScreen.scrollX)
                        {
                            if (stepCount>=5)
                            {
                                if (((hitPoints+h)-(Hero.posY-GameScreen.scrollY))>0 && ((hitPoints+h)-(Hero.posY-GameScreen.scrollY+Hero.frameHeight))<0)
                                {
                                    return true;
                                }
                            }
                        }
                        else if (rangeY+w>=Hero.posX+22-GameScreen.scrollX && rangeY<=Hero.posX+22-GameScreen.scrollX)
                        {
                            if ((hitPoints+h)-(Hero.posY-GameScreen.scrollY)>0 && ((hitPoints+h)-(Hero.posY-GameScreen.scrollY+Hero.frameHeight))<0)
                            {
                                return true;
                            }
                        }
                    }
                }
                else
                {						// player lying
                    if (!paused)
                    {
                        if (rangeY>=Hero.posX+2-GameScreen.scrollX && rangeY<=Hero.posX+33-GameScreen.scrollX)
                        {
                            if (stepCount>=5)
                            {
                                if ((hitPoints+h-(Hero.posY-GameScreen.scrollY))>0 && (hitPoints+h-(Hero.posY-GameScreen.scrollY+Hero.lyingHeight))<0)
                                {
                                    return true;
                                }
                            }
                        }
                        else if (rangeY+w>=Hero.posX+33-GameScreen.scrollX && rangeY<=Hero.posX+33-GameScreen.scrollX)
                        {
                            if ((hitPoints+h)-(Hero.posY-GameScreen.scrollY)>0 && ((hitPoints+h)-(Hero.posY-GameScreen.scrollY+Hero.lyingHeight))<0)
                            {
                                return true;
                            }
                            
                        }
                    }
                }
                break;
            case 13:
                if (!paused)
                {
                    if ((rangeY>=Hero.posX+13-GameScreen.scrollX && rangeY<=Hero.posX+22-GameScreen.scrollX) || (rangeY+8>=Hero.posX+13-GameScreen.scrollX && rangeY+8<=Hero.posX+22-GameScreen.scrollX))
                    {
                        if ((hitPoints+h)-(Hero.posY-GameScreen.scrollY)>0 && (hitPoints+h)-(Hero.posY-GameScreen.scrollY+Hero.frameHeight)<0)
                        {
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }
    
    
    public final boolean hitBy(Bullet bul)
    {
        switch (range)
        
        {// bullets hitting the shooting enemies
            case 14:
            case 15:
                if((bul.x-rangeY>0) && (bul.x-rangeY)<(width) && (bul.y-hitPoints>0) && (bul.y-hitPoints)<(x))
                {
                    bul.done =true;
                    bul.owner.onOutOfBounds();
                    speed--;
                    if(speed<=0)
                    {
                        visible = true;
                        if(range== 15)
                        {
                            GameScreen.instance.enemies.addElement(new EnemySprite(16,rangeY,hitPoints));
                        }
                        return true;
                    }
                }
                
                break;
        }
        return false;
    }
    
    
    public final void spawn(int tpeOfEnemy, int xPx, int yPx)
    {
        this.rangeY = xPx;
        this.hitPoints = yPx;
        visible = false;
        this.range = tpeOfEnemy;		//state
        dy = 7;
        switch(tpeOfEnemy)
        {
            case 14:
                width = GameScreen.images[Config.ENEMY_IMAGE].getWidth();
                x = GameScreen.images[Config.ENEMY_IMAGE].getHeight();
                if(GameScreen.difficulty==3)
                {
                    speed = 6;
                }
                else
                {
                    speed = 3;
                }
                break;
            case 15:
                width =15;
                x = 15;
                if(GameScreen.difficulty==3)
                {
                    speed = 12;
                }
                else
                {
                    speed = 8;
                }
                break;
            default:
                break;
        }
        
    }
}
