/*
 * Checks RecordStoreUtil against the MIDP RecordStore it writes: the records createStore lays
 * down, the -1 every load answers on an empty store, and saveBest keeping the higher score.
 * Phone.menu runs before each test so the emulator is running and the JumpingBall store is new.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class RecordStoreTest {

    @Before
    public void phone() throws Exception {
        Phone.menu();
    }

    @Test
    public void aNewStoreGetsRecordsOneToTwentyInCreateStoresLayout() throws Exception {
        RecordStoreUtil.createStore("Layout");
        RecordStore store = RecordStore.openRecordStore("Layout", false);
        assertEquals(20, store.getNumRecords());
        for (int id = 1; id <= 20; id++) {
            byte[] record = store.getRecord(id);
            // Records 9 to 17 hold one zero byte; the other eleven hold the string 0, read back
            // with readUTF.
            if (id >= 9 && id <= 17) {
                assertArrayEquals(new byte[] {0}, record);
            } else {
                assertEquals("0", new DataInputStream(new ByteArrayInputStream(record)).readUTF());
            }
        }
        store.closeRecordStore();
        // The test removes the stores it makes, since Phone.menu resets only the JumpingBall
        // store.
        RecordStore.deleteRecordStore("Layout");
    }

    @Test
    public void loadsOnAStoreWithNoRecordsAnswerMinusOne() throws Exception {
        // An existing store with no records, not a missing one.
        RecordStore.openRecordStore("Empty", true).closeRecordStore();
        assertEquals(-1, RecordStoreUtil.loadSound("Empty"));
        assertEquals(-1, RecordStoreUtil.loadVibration("Empty"));
        assertEquals(-1, RecordStoreUtil.loadBest("Empty"));
        assertEquals(-1, RecordStoreUtil.loadResumeMode("Empty"));
        assertEquals(-1, RecordStoreUtil.loadLevel("Empty"));
        assertEquals(-1, RecordStoreUtil.loadScore("Empty"));
        assertEquals(-1, RecordStoreUtil.loadLives("Empty"));
        assertEquals(-1, RecordStoreUtil.loadPowerMode("Empty"));
        assertEquals(-1, RecordStoreUtil.loadGameState("Empty"));
        assertEquals(-1, RecordStoreUtil.loadLaunched("Empty"));
        assertEquals(-1, RecordStoreUtil.loadBallSpeed("Empty"));
        RecordStore.deleteRecordStore("Empty");
    }

    @Test
    public void saveBestKeepsOnlyAHigherScore() {
        RecordStoreUtil.saveBest("JumpingBall", 300);
        // A lower score leaves the stored best unchanged; one point more replaces it.
        RecordStoreUtil.saveBest("JumpingBall", 200);
        assertEquals(300, RecordStoreUtil.loadBest("JumpingBall"));
        RecordStoreUtil.saveBest("JumpingBall", 301);
        assertEquals(301, RecordStoreUtil.loadBest("JumpingBall"));
    }
}
