/*
 * Drives the main menu and the lists and text pages under it by key presses through Phone, which
 * posts each key to the display and waits for its event queue to settle, then reads titles,
 * selections, labels and stored values. Each test begins on the main menu of a newly created
 * store, so no resume point exists until pauseAGame makes one. Each step relies on the screen the
 * step before left showing, so the order of presses inside a test matters.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest {

    JumpingBall midlet;

    @Before
    public void mainMenu() throws Exception {
        // Phone.menu launches the MIDlet if none is running, deletes and recreates the JumpingBall
        // store and opens the menu, so no test sees settings or a resume point left by another.
        midlet = Phone.menu();
    }

    String title() {
        return ((ListCanvas) Phone.current()).title;
    }

    int selected() {
        return ((ListCanvas) Phone.current()).getSelectedIndex();
    }

    /** Starts a new game, gives it a score and pauses it, which stores a resume point. */
    void pauseAGame(int score) throws Exception {
        Phone.choose("New Game");
        Phone.await(() -> midlet.gameCanvas.gameState == 1);
        midlet.gameCanvas.score = score;
        // The high-score test expects the score set here to show as the best score once this pause
        // has happened.
        Phone.press(Phone.RIGHT_SOFT);
    }

    @Test
    public void selectionWrapsBothWaysAndFireOrLeftSoftKeyOpensTheItem() throws Exception {
        Phone.press(Phone.UP);
        // With no resume point the menu holds five rows, 0 to 4; UP from the first row wraps to
        // the last, then DOWN goes 4 to 0 to 1, which is Levels.
        assertEquals(4, selected());
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        assertEquals(1, selected());
        Phone.press(Phone.FIRE);
        assertEquals("Levels", title());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Menu", title());
        Phone.choose("Settings");
        assertEquals("Settings", title());
    }

    @Test
    public void resumeIsListedOnlyWithAResumePointAndTheItemsLineUp() throws Exception {
        pauseAGame(0);
        // With a resume point Resume comes first, so every other item sits one row lower than in
        // the five-row menu.
        assertEquals("Resume\nNew Game\nLevels\nInfo\nSettings\nAbout us\n", Phone.labels());
        Phone.choose("Info");
        assertEquals("Info", title());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.choose("New Game");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.choose("Levels");
        assertEquals("Levels", title());
    }

    @Test
    public void rightSoftKeyExitsAndDestroysTheMidlet() throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof JumpingBall);
    }

    @Test
    public void aLevelStartsItsLayoutAfreshAndDropsTheResumePoint() throws Exception {
        pauseAGame(700);
        Phone.choose("Levels");
        Phone.choose("Level3");
        PlayCanvas game = midlet.gameCanvas;
        assertTrue(Phone.current() == game);
        Phone.await(() -> game.gameState == 1 && game.level == 3);
        // layoutC is expected as the level-3 board; assertArrayEquals compares the nested rows by
        // content.
        assertArrayEquals(game.layoutC, game.board);
        assertEquals(0, game.score);
        assertEquals(5, game.lives);
        // 0 means no resume point; the 700-point pause made one, and choosing a level drops it.
        assertEquals(0, RecordStoreUtil.loadResumeMode("JumpingBall"));
    }

    @Test
    public void soundAndVibrationKeepTheirOwnChoiceAndBackClimbsOneScreen() throws Exception {
        Phone.choose("Settings");
        Phone.choose("Sound");
        assertEquals("Sound", title());
        Phone.choose("Off");
        assertEquals("Settings", title());
        // Off is stored as 1 and On as 0, and setting sound leaves vibration at 0.
        assertEquals(1, RecordStoreUtil.loadSound("JumpingBall"));
        assertEquals(0, RecordStoreUtil.loadVibration("JumpingBall"));
        Phone.choose("Sound");
        // Reopening the list selects the stored choice, row 1 for Off.
        assertEquals(1, selected());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Settings", title());
        Phone.choose("Vibration");
        assertEquals(0, selected());
        Phone.choose("Off");
        assertEquals(1, RecordStoreUtil.loadVibration("JumpingBall"));
        Phone.choose("Vibration");
        assertEquals(1, selected());
        Phone.choose("On");
        assertEquals(0, RecordStoreUtil.loadVibration("JumpingBall"));
        assertEquals(1, RecordStoreUtil.loadSound("JumpingBall"));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Menu", title());
    }

    @Test
    public void disclaimerAndAboutUsOpenAndBackReturnsToTheirList() throws Exception {
        Phone.choose("Info");
        Phone.choose("Disclaimer");
        assertEquals("DISCLAIMER", ((TextForm) Phone.current()).title);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Info", title());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.choose("About us");
        assertEquals("ABOUT US", ((TextForm) Phone.current()).title);
        assertTrue(Phone.page().contains("Copyright"));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Menu", title());
    }

    @Test
    public void highScoreShowsTheStoredBestScoreOverItsBackground() throws Exception {
        Phone.choose("Info");
        Phone.choose("High Score");
        assertEquals("0", Phone.page());
        // Paints the form into an offscreen 128 by 128 image and reads the one pixel at x 0, y 15,
        // which must be the opaque ARGB value 0xff00a0dc.
        Image screen = Image.createImage(128, 128);
        ((TextForm) Phone.current()).paint(screen.getGraphics());
        int[] belowTheTitle = new int[1];
        screen.getRGB(belowTheTitle, 0, 1, 0, 15, 1, 1);
        assertEquals(0xff00a0dc, belowTheTitle[0]);
        Phone.press(Phone.RIGHT_SOFT);
        // Two backs leave the page for Info and then the menu, where pauseAGame can start a game.
        Phone.press(Phone.RIGHT_SOFT);
        pauseAGame(400);
        Phone.choose("Info");
        Phone.choose("High Score");
        assertEquals("400", Phone.page());
    }

    @Test
    public void rulesAndKeysPagesHoldEveryLineAndScrollToTheLast() throws Exception {
        Phone.choose("Info");
        Phone.choose("Help");
        Phone.choose("Rules");
        String rules = Phone.page();
        assertTrue(rules.startsWith("Jumping Ball randomly hits"));
        assertTrue(rules.contains("Bomb: surrounding blocks disappear"));
        TextForm form = (TextForm) Phone.current();
        Phone.press(Phone.UP);
        assertEquals(0, form.scrollOffset);
        // lineCount presses of DOWN are enough to reach the end even if each moves by one line;
        // visibleEnd then equals lineCount, and one more DOWN leaves the offset where it stopped.
        for (int i = 0; i < form.lineCount; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(form.lineCount, form.visibleEnd);
        int end = form.scrollOffset;
        Phone.press(Phone.DOWN);
        assertEquals(end, form.scrollOffset);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Help", title());
        Phone.choose("Keys");
        String keys = Phone.page();
        assertTrue(keys.contains("To move the Moving bar, use keys- Up/2; Down/8."));
        assertTrue(keys.contains("To fire the Jumping ball from the bar, use 5/ Call key."));
    }

    @Test
    public void pagesWrapWordsWithinTheScreenWidth() throws Exception {
        Phone.choose("Info");
        Phone.choose("Disclaimer");
        TextForm form = (TextForm) Phone.current();
        Font font = form.font;
        assertTrue(form.lineCount > 3);
        for (int i = 0; i < form.lineCount; i++) {
            // Each wrapped line, trimmed of edge spaces, must fit the form width as measured by
            // the form's own font; the line itself is the failure message.
            assertTrue(form.lines[i], font.stringWidth(form.lines[i].trim()) <= form.width);
        }
        assertTrue(Phone.page().startsWith("By running this application, you do acknowledge"));
    }
}
