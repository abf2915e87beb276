import java.awt.Graphics2D;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import static org.junit.Assert.assertTrue;

/**
 * Runs JumpingBall in MicroEmulator inside the test JVM (Headless, memory record store) and gives
 * it keys the way the phone does, through the Display's event queue.
 */
final class Phone {

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, FIRE = -5;
    private static boolean started;

    /** Starts the MIDlet; a running one is destroyed first, as the phone does. */
    static JumpingBall launch() throws Exception {
        if (started) {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        } else {
            started = true;
            Headless.main(new String[] {"--appclassloader", "system", "JumpingBall"});
        }
        settle();
        return (JumpingBall) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Waits for the main menu that the splash of this MIDlet opens. A MIDlet destroyed before it
     * may still put its own menu on the shared display meanwhile.
     */
    static void awaitMenu(final JumpingBall midlet) throws InterruptedException {
        await(() -> midlet.menuList != null && current() == midlet.menuList);
    }

    /** The running game showing its main menu on a new store; launched first if it is not running. */
    static JumpingBall menu() throws Exception {
        if (!(MIDletBridge.getCurrentMIDlet() instanceof JumpingBall)) {
            awaitMenu(launch());
        }
        final JumpingBall midlet = (JumpingBall) MIDletBridge.getCurrentMIDlet();
        dropStore();
        RecordStoreUtil.createStore("JumpingBall");
        JumpingBall.display.callSerially(() -> midlet.openMenu(1));
        settle();
        return midlet;
    }

    /** Deletes the store, with the running game stopped first so that it saves nothing more. */
    static void dropStore() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() instanceof JumpingBall) {
            PlayCanvas game = ((JumpingBall) MIDletBridge.getCurrentMIDlet()).gameCanvas;
            game.launched = false;
            Thread.sleep(100);
            game.gameState = 0;
        }
        if (started) {
            RecordStore.openRecordStore("JumpingBall", true).closeRecordStore();
            RecordStore.deleteRecordStore("JumpingBall");
        }
    }

    /** Waits until the event queue has run what is in it and what that put in it. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 4 && MIDletBridge.getCurrentMIDlet() instanceof JumpingBall; i++) {
            CountDownLatch done = new CountDownLatch(1);
            JumpingBall.display.callSerially(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }

    static void press(int key) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        settle();
    }

    static void release(int key) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        settle();
    }

    static Displayable current() {
        return JumpingBall.display.getCurrent();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The labels of the list on screen, one a line. */
    static String labels() {
        ListCanvas list = (ListCanvas) current();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            text.append(list.items[i].label).append('\n');
        }
        return text.toString();
    }

    /** Moves the selection down to the row labelled so, then presses the left soft key. */
    static void choose(String label) throws InterruptedException {
        ListCanvas list = (ListCanvas) current();
        for (int i = 0; i < list.size() && !list.items[list.getSelectedIndex()].label.equals(label); i++) {
            press(DOWN);
        }
        press(LEFT_SOFT);
    }

    /** The words of the page on screen, one space between each two. */
    static String page() {
        TextForm form = (TextForm) current();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.lineCount; i++) {
            text.append(form.lines[i]).append(' ');
        }
        return text.toString().trim().replaceAll(" +", " ");
    }

    /** The strings that one paint of the game screen on a mutable image draws, one a line. */
    static String drawn(PlayCanvas canvas) {
        final StringBuilder text = new StringBuilder();
        J2SEMutableImage image = new J2SEMutableImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(), image) {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append('\n');
                super.drawString(s, x, y, anchor);
            }
        });
        return text.toString();
    }
}
