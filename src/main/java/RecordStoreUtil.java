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
            // A single zero byte is the starting content of each snapshot record, 9 to 17.
            byte[] b = {0};
            // Opening with create set to true makes an empty store if none exists under this name.
            r = RecordStore.openRecordStore(rec, true);
            // The layout is written only into an empty store; a store that already holds a record
            // is left as it is. addRecord ignores the id argument, so the order of the calls below
            // is what gives a new store ids 1 to 20.
            if (r.getNumRecords() <= 0) {
                //This record stores the sound choice...
                writeRecord("0", 1, true); //Sound

                //This record stores the vibration choice...
                writeRecord("0", 2, true); //Vibration

                //This record stores the Best Score...
                writeRecord("0", 3, true); //Best

                //This record stores the resume mode...
                writeRecord("0", 4, true); //Resume mode

                //This record stores the level of the saved game
                writeRecord("0", 5, true); //Level

                //This record stores the score of the saved game
                writeRecord("0", 6, true); //Score

                //This record stores the number of Lives
                writeRecord("0", 7, true); //Lives

                //This record stores the power mode
                writeRecord("0", 8, true); //Power mode

                //These records store the game snapshot
                writeBytes(b, rec, 9, true); //Board
                // writeBytes opens and closes the same store by name into r, so r is opened
                // again below before the writes to ids 18 to 20.
                writeBytes(b, rec, 10, true); //Ball x
                writeBytes(b, rec, 11, true); //Ball y
                writeBytes(b, rec, 12, true); //Target x
                writeBytes(b, rec, 13, true); //Target y
                writeBytes(b, rec, 14, true); //Ball dx
                writeBytes(b, rec, 15, true); //Ball dy
                writeBytes(b, rec, 16, true); //Ball lost
                writeBytes(b, rec, 17, true); //Brick hits

                //For the game state
                r = RecordStore.openRecordStore(rec, true);
                writeRecord("0", 18, true);

                //For the launched flag
                writeRecord("0", 19, true);

                //For the ball speed
                writeRecord("0", 20, true);


            }
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }


    //Save the sound choice
    public static final void saveSound(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            // setRecord needs record 1 to exist, so createStore must have run on this store first.
            // Otherwise writeRecord swallows the error and nothing is saved.
            writeRecord(String.valueOf(value), 1, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }


    // Load the sound choice
    public static final int loadSound(String aRecord) {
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


    //Save the vibration choice
    public static final void saveVibration(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 2, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the vibration choice
    public static final int loadVibration(String aRecord) {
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

    //Save the resume mode
    public static final void saveResumeMode(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 4, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
             ignored.printStackTrace();
        }
    }

    // Load the resume mode
    public static final int loadResumeMode(String aRecord) {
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
     * level goes to record 5, score to 6 and lives to 7. Each write
     * catches its own errors, so one failed write does not stop the rest.
     */
    public static final void saveProgress(String aRecord, int level, int score, int lives) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(level), 5, false);
            writeRecord(String.valueOf(score), 6, false);
            writeRecord(String.valueOf(lives), 7, false);
            r.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static final int loadLevel(String aRecord) {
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


    public static final int loadScore(String aRecord) {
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
     * stored as 5 bytes. With addOnly the record is appended at the next free id and recNo is not
     * used; otherwise record recNo must already exist. Works on the store currently held in r.
     */
    public static final void writeRecord(String value, int recNo, boolean addOnly) {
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
                r.setRecord(recNo, rec1, 0, rec1.length);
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
            ByteArrayInputStream bais = new ByteArrayInputStream(r.getRecord(recNo));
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
     * the named store itself; the same addOnly and recNo rule applies.
     */
    public static final void writeBytes(byte[] data, String aRecord, int recNo, boolean addOnly) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            if (addOnly) {
                r.addRecord(data, 0, data.length);
            } else {
                r.setRecord(recNo, data, 0, data.length);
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
            retVal = r.getRecord(recNo);
            r.closeRecordStore();
        } catch (Exception e) {
        }
        return retVal;
    }




    //Save the power mode
    public static final void savePowerMode(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 8, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the power mode
    public static final int loadPowerMode(String aRecord) {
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


    // Save the game state
    public static final void saveGameState(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 18, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the game state
    public static final int loadGameState(String aRecord) {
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




    // Save the launched flag
    public static final void saveLaunched(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 19, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the launched flag
    public static final int loadLaunched(String aRecord) {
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





    // Save the ball speed
    public static final void saveBallSpeed(String aRecord, int value) {

        try {
            r = RecordStore.openRecordStore(aRecord, true);
            writeRecord(String.valueOf(value), 20, false);
            r.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    // Load the ball speed
    public static final int loadBallSpeed(String aRecord) {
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
