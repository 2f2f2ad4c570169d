/*
 * Keeps two things in the MIDP record store: the menu's option and selection flags, and a top-five
 * score table. The flags are stored as one byte per flag in records 1 and 2. Each score record
 * holds six name bytes followed by the score's decimal digits. loadScores reads the table into a
 * Hashtable from encoded key to name, loadScoreBoard sorts and decodes those keys, and saveScore
 * either appends or rebuilds the table around a new score. Errors are caught and logged, keeping
 * whatever was read so far, while addRecord and hasMoreRecords fill and test a separate array of
 * type, x, y triples through recordCount.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

/**
 * Stores the settings and the high scores in the record store.
 */

public final class ScoreStore
{
    GameScreen game;
    Alert errorAlert;
    /**
     * Rows of three ints (type, x and y), written by addRecord at index recordCount.
     */
    int[][] records;
    /**
     * Number of rows written into records; hasMoreRecords reports whether it is below the array
     * length.
     */
    int recordCount=0;
    public  int  nextRecordX=-1;
    public int nextRecordY=-1;
    private String errorText;
    // stored scores are keyed as (score + 1) * RECORD_SLOTS - record number, so equal scores keep their own names, the earlier first;
    // a new score, keyed as score * RECORD_SLOTS, ranks after the stored ones it equals
    private static final int RECORD_SLOTS = 8;
    ScoreStore()
    {
        game = GameScreen.instance;
        errorAlert = new Alert("error in lagend data ");
        errorText = new String(" error in lagend data " );
        
        errorAlert.setTimeout(Alert.FOREVER);
    }
    
    final boolean hasMoreRecords()
    {
        if(recordCount<records.length)
            return true;
        return false;
        
    }
    
    /**
     * Reads record 1 into optionStates and record 2 into selectedFlags, where a byte of 1 means
     * true. If the store does not exist or a record is too short, the exception is caught and the
     * flags stay untouched or only partly updated.
     */
    final void loadSettings()
    {
        //purpose: to read in the previous settings optionStates
        RecordStore recordstore = null;
        try {
            recordstore = RecordStore.openRecordStore("SettingsAndGameMode",false);
            int len = game.menu.optionStates.length;
            byte[] tempByteArray = recordstore.getRecord(1);
            
            for(int ii=0; ii<len;ii++)
            {
                if(tempByteArray[ii]==1)
                    game.menu.optionStates[ii] = true;
                else
                    game.menu.optionStates[ii] = false;
            }
            
            int len1 = game.menu.selectedFlags.length;
            byte[] tempByteArray1 = recordstore.getRecord(2);
            
            for(int ii=0; ii<len1;ii++)
            {
                if(tempByteArray1[ii]==1)
                    game.menu.selectedFlags[ii] = true;
                else
                    game.menu.selectedFlags[ii] = false;
            }
            recordstore.closeRecordStore();
            // Deleting after reading means the next saveSettings creates a new store, where its
            // two appended records again get IDs 1 and 2.
            RecordStore.deleteRecordStore("SettingsAndGameMode");
        }
        catch(Exception e)
        {
            
            errorAlert.setString(errorText);
            System.out.println("exception in getsettings in Legendata"+e);
            
        }
    }
    
    final void saveSettings()
    {
        //purpose: to store the optionStates
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("SettingsAndGameMode", true);
            int len = game.menu.optionStates.length;
            byte[] tempByteArray = new byte[len];
            for(int ii=0; ii<len;ii++)
            {
                if( game.menu.optionStates[ii])
                    tempByteArray[ii] =1;
                else
                    tempByteArray[ii] =0;
            }
            
            int len1 = game.menu.selectedFlags.length;
            byte[] tempByteArray1 = new byte[len1];
            for(int ii=0; ii<len1;ii++)
            {
                if( game.menu.selectedFlags[ii])
                    tempByteArray1[ii] =1;
                else
                    tempByteArray1[ii] =0;
            }
            // Appending optionStates first makes it record 1, matching the order loadSettings
            // reads in.
            rs.addRecord(tempByteArray, 0, tempByteArray.length);
            rs.addRecord(tempByteArray1, 0, tempByteArray1.length);
            
            rs.closeRecordStore();
        } catch (Exception ex)
        {
            errorAlert.setString(errorText);
            System.out.println("exception in savesettings in Legendata"+ex);
        }
    }
    /**
     * A missing store or a malformed record ends the loop; the table built so far is returned
     * either way.
     */
    final Hashtable loadScores()
    {
        Hashtable scoresWithName= new Hashtable();
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("Score", false);
            int numOfRec = rs.getNumRecords();
            System.out.println("num record = "+numOfRec);
            for (int k = 1; k <= numOfRec; k++ )
            {
                byte[] tempScr = rs.getRecord(k);							// record is 6 name bytes followed by the score digits
                System.out.println("no of bytes"+tempScr.length);
                byte[] tempName=new byte[6];
                
                tempName[0] = tempScr[0];
                tempName[1] = tempScr[1];
                tempName[2] = tempScr[2];
                tempName[3] = tempScr[3];
                tempName[4] = tempScr[4];
                tempName[5] = tempScr[5];
                String name=new String(tempName);
                System.out.println("name bytes"+tempName.length+name);
                byte[] tempArray1= new byte[tempScr.length-tempName.length];
                for(int m=0; m<tempArray1.length; m++)
                {
                    tempArray1[m] = tempScr[m+6];
                }
                String value = new String( tempArray1);
                System.out.println("integer value = "+value);
                // Example: record 2 holding 150 gets key 151 * 8 - 2 = 1206, and 1206 / 8 gives
                // back 150; for record numbers up to 7 the key always divides back to the stored
                // score.
                Integer scr=new Integer((Integer.parseInt(value) + 1) * RECORD_SLOTS - k);
                scoresWithName.put(scr , name);
            }
            rs.closeRecordStore();				// close the score record store
            return scoresWithName;
        } catch (Exception ex)
        {
            errorAlert.setString(errorText);
            System.out.println("exception in getScore ::: in Legendata"+ex);
            // rs is null if opening failed; the close then throws and that exception is ignored.
            try { rs.closeRecordStore(); } catch (Exception notOpen) { }
        }
        return scoresWithName;
    }
    /**
     * lent is the last index to sort. Each pass walks from the end towards the front, swapping
     * neighbours when the later one is larger: [3, 9, 5] becomes [9, 3, 5] on the first pass and
     * [9, 5, 3] on the second.
     */
    final void sortDescending(int lent,int[] inArray)
    { // bubble sort
        try {
            //purpose -> to bubble sort in Desecnding order
            //imp-> incoming lent is length-1;------------------------------------------max to min
            for (int outer = lent; outer > 0; outer--)
            {
                for (int inner = lent; inner > (lent-outer); inner--)
                {
                    if (inArray [inner] > inArray [inner-1])
                    {		//if lesser then swap
                        int temp = inArray[inner];
                        inArray[inner] = inArray[inner-1];
                        inArray[inner-1] = temp;
                    }
                }
            }
        } catch (Exception ex) {
            errorAlert.setString(errorText);
        }
    }
    /**
     * names must have room for every stored score; with no scores an empty array is returned.
     */
    public final int[] loadScoreBoard(String[] names)
    {
       
        Hashtable scoresWithName = loadScores();
        Enumeration e = scoresWithName.keys();
        int[] scores=new int[0];
        if(scoresWithName.size()>1)
        {
            scores=new int[scoresWithName.size()];
            int index=scores.length-1;
            while( e.hasMoreElements() )
            {
                // Keys arrive in Hashtable order, so only the sort below ranks them.
                scores[index]=((Integer)e.nextElement()).intValue();
                index--;
            }
           
            sortDescending(scores.length-1,scores);
            for(int index1=0; index1<scores.length;index1++)
            {
                    // The name is looked up with the encoded key before that key is divided back
                    // into the score.
                    names[index1] = (String)scoresWithName.get( new Integer(scores[index1]));
                    scores[index1] /= RECORD_SLOTS;
             
            }
        }
        else if(scoresWithName.size()==1)
        {
            scores=new int[1];
            scores[0]=((Integer)e.nextElement()).intValue();
            names[0] = (String)scoresWithName.get( new Integer(scores[0]));
            scores[0] /= RECORD_SLOTS;
        }
        return scores;
    }
    
    
    
    /**
     * With fewer than five records the score is appended whatever its value. Otherwise it enters
     * the table only if its key beats the lowest, and the store is then rewritten in rank order.
     */
    final void saveScore()
    {
        //purpose: To check whether this score is among the top 5 scores and swap the values accordingly
        RecordStore recordstore = null;
        try {
            Hashtable scoresWithName = loadScores();
            recordstore =  RecordStore.openRecordStore("Score", true);
            int numOfRec = recordstore.getNumRecords();
            if (numOfRec < 5)
            {
                System.out.println("score = "+game.score+" num of rec "+numOfRec);
                String name;
                if(game.menu.nameFromForm)
                    name=game.menu.nameField.getString();
                else
                    name=game.menu.nameInput.getText();
                
                byte[] tempByteArray=name.getBytes();
                byte[] tempByteArray1 = Integer.toString(game.score).getBytes();
                int length=tempByteArray.length;
                // Short names are padded with spaces to the fixed 6 bytes that loadScores reads
                // back.
                if(length<6)
                {
                    byte[] myBytes=tempByteArray;
                    tempByteArray=new byte[6];
                    for(int i=0;i<myBytes.length;i++)
                    {
                        tempByteArray[i]=myBytes[i];
                    }
                    for(int i=myBytes.length;i<6;i++)
                    {
                        tempByteArray[i]=' ';
                    }
                }
                byte[] tempArray= new byte[tempByteArray.length + tempByteArray1.length];
                tempArray[0] = tempByteArray[0];
                tempArray[1] = tempByteArray[1];
                tempArray[2] = tempByteArray[2];
                tempArray[3] = tempByteArray[3];
                tempArray[4] = tempByteArray[4];
                tempArray[5] = tempByteArray[5];
                
                for(int m=0; m<tempByteArray1.length; m++)
                {
                    tempArray[m+6] = tempByteArray1[m];
                }
                recordstore.addRecord(tempArray, 0, tempArray.length);
            }
            else
            {
                Enumeration e = scoresWithName.keys();
                int[] scores=new int[5];
                int ind=scores.length-1;
                while( e.hasMoreElements() )
                {
                    scores[ind]=((Integer)e.nextElement()).intValue();
                    ind--;
                }
                sortDescending(4,scores);
                // Example: stored 150, 125, 100, 50 and 25 as records 1 to 5 give keys 1207, 1006,
                // 805, 404 and 203. A new 100 gives 800, which beats 203, fails against 1207, 1006
                // and 805, and passes 404. It lands at index 3, while 404 moves to index 4 and 203
                // drops out.
                int scr=game.score*RECORD_SLOTS;
                if(scr>scores[4])
                {
                    int tempscoreid=0;
                    if(scr>=scores[0])
                    {
                        scores[4]=scores[3];
                        scores[3]=scores[2];
                        scores[2]=scores[1];
                        scores[1]=scores[0];
                        scores[0]=scr;
                        tempscoreid=0;
                    }
                    else if(scr>=scores[1])
                    {
                        scores[4]=scores[3];
                        scores[3]=scores[2];
                        scores[2]=scores[1];
                        scores[1]=scr;
                        tempscoreid=1;
                    }
                    else if(scr>=scores[2])
                    {
                        
                        scores[4]=scores[3];
                        scores[3]=scores[2];
                        scores[2]=scr;
                        tempscoreid=2;
                        System.out.println("found at"+2);
                    }
                    else if(scr>=scores[3])
                    {
                        scores[4]=scores[3];
                        scores[3]=scr;
                        tempscoreid=3;
                    }
                    else
                    {
                        scores[4]=scr;
                        tempscoreid=4;
                    }
                    // The store is deleted and recreated so the five entries are written in rank
                    // order as records 1 to 5, which also fixes their tie-breaking keys on the
                    // next load.
                    recordstore.closeRecordStore();
                    RecordStore.deleteRecordStore("Score");
                    try
                    {
                        recordstore =  RecordStore.openRecordStore("Score", true);
                    }
                    catch(Exception e2)
                    {
                        System.out.println("exception in inner if of savescore::"+e2);
                    }
                    for(int index1=0; index1<scores.length;index1++)
                    {
                        String name;
                        if(index1!=tempscoreid)
                            name = (String)scoresWithName.get( new Integer(scores[index1]));
                        else
                            if(game.menu.nameFromForm)
                                name=game.menu.nameField.getString();
                            else
                                name=game.menu.nameInput.getText();
                        
                        byte[] tempByteArray=name.getBytes();
                        int length=tempByteArray.length;
                        if(length<6)
                        {
                            byte[] myBytes=tempByteArray;
                            tempByteArray=new byte[6];
                            for(int i=0;i<myBytes.length;i++)
                            {
                                tempByteArray[i]=myBytes[i];
                            }
                            for(int i=myBytes.length;i<6;i++)
                            {
                                tempByteArray[i]=' ';
                            }
                        }
                        // Dividing the key by RECORD_SLOTS recovers the plain score, so the key
                        // 800 is written as 100.
                        byte[] tempByteArray1 = Integer.toString(scores[index1] / RECORD_SLOTS).getBytes();
                        byte[] tempArray= new byte[tempByteArray.length + tempByteArray1.length];
                        tempArray[0] = tempByteArray[0];
                        tempArray[1] = tempByteArray[1];
                        tempArray[2] = tempByteArray[2];
                        tempArray[3] = tempByteArray[3];
                        tempArray[4] = tempByteArray[4];
                        tempArray[5] = tempByteArray[5];
                        
                        for(int m=0; m<tempByteArray1.length; m++)
                        {
                            tempArray[m+6] = tempByteArray1[m];
                        }
                        recordstore.addRecord(tempArray, 0, tempArray.length);
                    }
                    
                }
            }
            // The name input is cleared whether or not the score was stored.
            game.menu.nameInput.setText("");
            recordstore.closeRecordStore();
            
            
        } catch (Exception ex) {
            System.out.println("exception in saveScore ::: in Legendata"+ex);
            try { recordstore.closeRecordStore(); } catch (Exception notOpen) { }
            
        }
        
        
    }
    /**
     * Precondition: records must already hold a row of at least three ints at index recordCount.
     */
    final void addRecord(int type, int x, int y)
    {
        records[recordCount][0]=type;
        records[recordCount][1]=x;
        records[recordCount][2]=y;
        recordCount++;
    }
    
}
