import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps game state as numbered records of one record store, one value per record id. Ids 1–8 and
 * 18–20 hold an int written as a UTF string, and ids 9–17 hold raw bytes. The ids used by the save
 * and load methods must match the order in which createStore adds the records.
 */
public final class RecordStoreUtil {

    /**
     * Every method shares this field. writeRecord and readRecord act on whichever store was last
     * opened into it, so a caller must open the store before using them.
     */
    static RecordStore r;

    public static final void createStore(final String rec) {
        try {
            // A single zero byte is the starting content of each theme record, 9 to 17.
            byte[] b = {0};
            // Opening with create set to true makes an empty store if none exists under this name.
            r = RecordStore.openRecordStore(rec, true);
            // The layout is written only into an empty store; a store that already holds a record
            // is left as it is. addRecord ignores the id argument, so the order of the calls below
            // is what gives a new store ids 1 to 20.
            if (r.getNumRecords() <= 0) {
                //This record stores the level to load...
                writeRecord("0", 1, true); //Loadlevel

                //This record stores the Score...
                writeRecord("0", 2, true); //Score

                //This record stores the Best Score...
                writeRecord("0", 3, true); //Best

                //This record stores the Coins...
                writeRecord("0", 4, true); //Coins

                //This record stores the volume of the sounds
                writeRecord("0", 5, true); //Volume

                //This record stores the speed of the game
                writeRecord("0", 6, true); //Speed

                //This record stores the number of Lives
                writeRecord("0", 7, true); //Lives

                //This record stores the unlocked levels
                writeRecord("0", 8, true); //Limit

                //This record stores the scores of theLevels
                writeBytes(b, rec, 9, true); //Theme1
                // writeBytes opens and closes the same store by name into r, so r is opened
                // again below before the writes to ids 18 to 20.
                writeBytes(b, rec, 10, true); //Theme2
                writeBytes(b, rec, 11, true); //Theme3
                writeBytes(b, rec, 12, true); //Theme4
                writeBytes(b, rec, 13, true); //Theme5
                writeBytes(b, rec, 14, true); //Theme6
                writeBytes(b, rec, 15, true); //Theme7
                writeBytes(b, rec, 16, true); //Theme8
                writeBytes(b, rec, 17, true); //Theme9

                //For the theme status
                r = RecordStore.openRecordStore(rec, true);
                writeRecord("0", 18, true);

                //For the time
                writeRecord("0", 19, true);

                //For the Count
                writeRecord("0", 20, true);


            }
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }


    //Save the level
    public static final void saveLevel(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            // setRecord needs record 1 to exist, so createStore must have run on this store first.
            // Otherwise writeRecord swallows the error and nothing is saved.
            writeRecord(String.valueOf(value), 1, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }


    // Load the level
    public static final int loadLevel(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            // An empty store, such as one just created by this open, gives -1.
            if (r.getNumRecords() > 0) {
                data = readRecord(1);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception ignored) {
        }
        // Reached when opening, reading or parsing fails. readRecord returns an empty string on
        // failure, and Integer.parseInt throws on it.
        return -1;
    }


    //Save the Score
    public static final void saveScore(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 2, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the Score
    public static final int loadScore(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() > 0) {
                data = readRecord(2);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    //Save the Best Score
    public static final void saveBest(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            // Only a strictly higher value replaces the stored best, so an equal score is not
            // rewritten. If record 3 cannot be read, the parse throws and nothing is written.
            if (value > Integer.parseInt(readRecord(3))) {
                writeRecord(String.valueOf(value), 3, false);
            }
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the Best Score
    public static final int loadBest(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() >= 1) {
                data = readRecord(3);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception ignored) {
            
        }
        return -1;
    }

    //Save the Coins
    public static final void saveCoins(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 4, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
             ignored.printStackTrace();
        }
    }

    // Load the Coins
    public static final int loadCoins(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() > 0) {
                data = readRecord(4);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return -1;
    }


    /**
     * value goes to record 5 (volume), value1 to 6 (speed) and value2 to 7 (lives). Each write
     * catches its own errors, so one failed write does not stop the rest.
     */
    public static final void saveSettings(String aRecord, int value, int value1, int value2) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 5, false);
            writeRecord(String.valueOf(value1), 6, false);
            writeRecord(String.valueOf(value2), 7, false);
            r.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static final int loadVolume(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() > 0) {
                data = readRecord(5);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception e) {
        }
        return -1;
    }


    public static final int loadSpeed(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() > 0) {
                data = readRecord(6);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception e) {
        }
        return -1;
    }


    public static final int loadLives(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() > 0) {
                data = readRecord(7);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception e) {
        }
        return -1;
    }



    /**
     * Encodes value with writeUTF as a two-byte length followed by the characters, so "250" is
     * stored as 5 bytes. With addOnly the record is appended at the next free id and redNum is not
     * used; otherwise record redNum must already exist. Works on the store currently held in r.
     */
    public static final void writeRecord(String value, int redNum, boolean addOnly) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream out;
            out = new DataOutputStream(baos);
            out.writeUTF(value);
            out.flush();
            byte[] rec1 = baos.toByteArray();
            if (addOnly) {
                r.addRecord(rec1, 0, rec1.length);
            } else {
                r.setRecord(redNum, rec1, 0, rec1.length);
            }
            out.flush();
            out.close();
            baos.close();
        } catch (Exception e) {
        }
    }

    public static final String readRecord(int recNo) {
        // Stays empty when the record is missing or cannot be decoded, so callers that parse the
        // result get a NumberFormatException.
        String recData = "";
        try {
            int l = r.getRecordSize(recNo); //returns size in byte
            byte[] load = null;
            load = r.getRecord(recNo);
            ByteArrayInputStream bais = new ByteArrayInputStream(load);
            DataInputStream in;
            in = new DataInputStream(bais);
            recData = in.readUTF();
            in.close();
            bais.close();
        } catch (Exception e) {
        }

        return recData;
    }



    /**
     * Stores data exactly as given, with no length prefix. Unlike writeRecord, it opens and closes
     * the named store itself; the same addOnly and redNum rule applies.
     */
    public static final void writeBytes(byte[] data, String aRecord, int redNum, boolean addOnly) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (addOnly) {
                r.addRecord(data, 0, data.length);
            } else {
                r.setRecord(redNum, data, 0, data.length);
            }
            r.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static final byte[] readBytes(String aRecord, int recNo) {
        byte[] retVal = null;
        try {
            // Create is false here, so a missing store throws and null is returned. Any other
            // failure also gives null.
            r = RecordStore.openRecordStore(aRecord, false);
            retVal = new byte[r.getRecordSize(recNo)];
            retVal = r.getRecord(recNo);
            r.closeRecordStore();
        } catch (Exception e) {
        }
        return retVal;
    }




    //Save the Limit
    public static final void saveLimit(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 8, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the Limit
    public static final int loadLimit(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() >= 1) {
                data = readRecord(8);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception ignored) {
        }
        return -1;
    }


    // Save the flag
    public static final void saveFlag(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 18, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the flag
    public static final int loadFlag(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() > 0) {
                data = readRecord(18);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception ignored) {
        }
        return -1;
    }




    // Save the timer
    public static final void saveTimer(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 19, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the timer
    public static final int loadTimer(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() > 0) {
                data = readRecord(19);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception ignored) {
        }
        return -1;
    }





    // Save the count
    public static final void saveCount(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 20, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the count
    public static final int loadCount(String aRecord) {
        String data;

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (r.getNumRecords() > 0) {
                data = readRecord(20);
                r.closeRecordStore();
                return Integer.parseInt(data);
            } else {
                r.closeRecordStore();
                return -1;
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

 
    
}
