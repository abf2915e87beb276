/*
 * Shows a startup screen in two phases, then opens the menu. A thread counts 60 ms ticks in c. For
 * the first 20 ticks paint draws the logo centered on black; after that it draws the front image
 * with an 11-segment blue bar along the bottom. On tick 31 the thread animates the bar for 61
 * frames 100 ms apart, then on the next tick calls openMenu(1) and ends.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends FullCanvas implements Runnable {

    public JumpingBall midlet;
    private Image frontImage = null;
    Thread thread;

    public SplashCanvas(JumpingBall jumpingBall) {
        midlet = jumpingBall;

        try {
            frontImage = Image.createImage("/front.png");
            logo = Image.createImage("/logo.png");
        } catch (IOException e) {
        }

        thread = new Thread(this);
        thread.start();
    }
    int step = 0;
    int width = getWidth();
    int height = getHeight();
    /**
     * Width of one bar segment; segments are drawn at x = w * i for i from 0 to 10.
     */
    int w = width / 10;
    int color;
    boolean direction = true;

    // moves the highlighted segment back and forth between the ends of the bar
    final void advance() {
        if (direction) {
            step++;
        } else {
            step--;
        }
        // The end positions are not repeated: 9 is followed by 8 and 0 by 1, so step stays between
        // 0 and 9.
        if (step == 10) {
            direction = false;
            step = 8;
        } else if (step == -1) {
            direction = true;
            step = 1;
        }
    }
    Image logo;
    int c;

    public final void run() {
        Thread currentThread = Thread.currentThread();
        while (currentThread == thread) {
            c++;

            repaint();
            try {
                Thread.sleep(60);
            } catch (InterruptedException ignored) {
            }

            // Only c == 31 enters here, so the 61-frame animation, about 6 seconds, runs once.
            if (c > 30 && c < 32) {
                for (int i = 0; i <= 60; i++) {
                    repaint();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                    advance();

                }


            } else if (c > 30) {
                midlet.openMenu(1);
                // Clearing thread ends the loop, whose test compares it with the running thread.
                thread = null;
                System.gc();
            }
        }
    }

    public final void showNotify() {
        try {
            midlet.playSound(1);
        } catch (Exception e) {
        }
    }

    public final void paint(Graphics g) {
        DeviceControl.setLights(0, 90);

        if (c > 20) {
            if (frontImage != null)
            {
                g.drawImage(frontImage, 0, 0, 20);
            }
            g.setColor(0, 0, 255);
            g.fillRect(w * step, height - 10, w, 10);
            color = 1;
            //right
            for (int i = step + 1; i <= 10; i++) {
                // Segments lighten with distance from step: the nearest gets (25, 25, 255) and the
                // tenth gets (250, 250, 255).
                g.setColor(color * 25, color * 25, 255);

                color++;

                g.fillRect(w * i, height - 10, w, 10);

            }
            color = 1;
            //left
            for (int i = step - 1; i >= 0; i--) {
                g.setColor(color * 25, color * 25, 255);

                color++;

                g.fillRect(w * i, height - 10, w, 10);

            }
        } else {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(logo, (getWidth() - logo.getWidth()) / 2, (getHeight() - logo.getHeight()) / 2, 0);
        }
    }
}
