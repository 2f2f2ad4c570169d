/*
 * Creates and realizes one media Player per sound slot when constructed, choosing MIDI or MPEG by
 * file extension and setting volume to 100. play() stops the current track and starts another,
 * tracking it in the static currentTrack shared by all instances. Failures are caught and logged
 * or ignored, so a missing sound leaves a null slot.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer implements PlayerListener
{
   private  Player[]        players      = new Player[Constants.SOUND_COUNT];
   public  static int       currentTrack = -1;
   private  String[]        songNames         = new String[Constants.SOUND_COUNT];

   SoundPlayer()
   {   songNames[Constants.SOUND_TRACK_5] = "5.mid";
       songNames[0] = "7.mid";
       songNames[Constants.SOUND_GUN]="gun.mp3";

      
       loadAll();
   }

   private void loadAll()
   {
       // Slots with no name get a null player, so getControls throws; the catch logs it and the
       // loop goes on.
       for (int i = 0; i < songNames.length; i++)
           {
           try
         {
            players[i] = loadPlayer(songNames[i]);
            Control[] controls = players[i].getControls();
               int j;
               for(j=0;j<controls.length;j++)
               {
                   if(controls[j] instanceof VolumeControl)
                   {
                       ((VolumeControl) controls[j]).setLevel(100);
                   }
               }

            players[i].addPlayerListener(this);
           }
       catch (Exception e)
           {  System.out.println("exception in loading sound :" + songNames[i]);        e.printStackTrace();     }
       }
   }

   public final void play(int i, int loop)
   {
       try
       {
           // if we're already assigned to this player, 
           // don't bother restarting!
         
           if (currentTrack == i)
          
               return;
              
           // The old track is stopped before currentTrack changes; nothing resets currentTrack
           // when a track ends, so asking for the same index again plays nothing until another
           // track runs.
           stop();
           currentTrack = i;
           
           // A loop count of -1 repeats indefinitely; an invalid count throws and the catch drops
           // the request.
           players[i].setLoopCount(loop);
           players[i].start();
          
       }
       catch (Exception ignored) {}
   }

    final void stop()
    {
   try
   {
      
      // Before any play(), currentTrack is -1, so this index throws and is ignored.
      players[currentTrack].stop();
      
   }
   catch (Exception ignored) {}
      

    }
    
    final void stop(int i)
    {
   try
   {
      players[currentTrack].stop();
   }
    catch (Exception ignored) {}
   // Separate try blocks let player i stop even if stopping the current track fails.
   try
   {
      players[i].stop();
   }
    catch (Exception ignored) {}
    }

   private Player loadPlayer(String name)
   {
       Player p = null;
       try
       {
           if (name != null)
           {
               // The leading slash makes the resource path absolute on the classpath.
               InputStream in =
                   getClass()
                       .getResourceAsStream("/" + name);
               if (name.endsWith(".mid"))
               { p = Manager.createPlayer(in, "audio/midi"); System.out.println("midi file"); }
               else if (name.endsWith(".mp3"))
               {
                     p = Manager.createPlayer(in, "audio/mpeg");
                     System.out.println("wav file");
               }
               // Other extensions leave p null, so this throws and null is returned.
               p.realize();
           }
       }
       catch (Throwable t)
       {   System.out.println("CANNOT LOAD SONG CLIP " + name);
           t.printStackTrace();
       }
       return p;
   }

   public final void playerUpdate(Player playerA, String eventType, Object eventData)
   {
       // Only logs the event; playback state is not changed here.
       System.out.println("event=" + eventType);//eventType holds the event that occured
       if (!eventType.equals("endOfMedia") && !eventType.equals("stopped"))
       {
           eventType.equals("CLOSED ");
       }
   }
}
