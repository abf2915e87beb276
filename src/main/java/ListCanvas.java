/*
 * Draws a scrollable full-screen menu of text rows with optional icons and turns key presses into
 * command callbacks. Items live in a growable array. firstVisible and lastVisible mark the window
 * of rows that get drawn, and scrollToSelection moves that window whenever the selection changes.
 * A thread started in the constructor slides the two cursor images in from the sides after each
 * selection change, then waits until wakeUp is called. Fire and the left soft key both report
 * List.SELECT_COMMAND, the right soft key reports the right-slot command, and paint draws the list
 * and then the soft key labels along the bottom edge.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class ListCanvas extends FullCanvas implements Runnable {

    public final int screenWidth = getWidth();
    public final int screenHeight = getHeight();
    JumpingBall owner;
    CommandListener listener;
    String title;
    Image background;
    Image upArrow;
    Image downArrow;
    int itemCount = 0;
    int itemCapacity = 20;
    int selected = 0;
    Thread thread;
    int firstVisible = 0;
    int lastVisible = 0;
    /**
     * Starting x of the image drawn left of the selected row. The thread adds 8 every 25 ms until
     * it reaches 0, so from -64 that takes 8 steps, and scrollToSelection resets it here to
     * restart the slide.
     */
    int cursorLeftX = -64;
    /**
     * Starting x of the image drawn right of the selected row; it moves 8 left per step together
     * with cursorLeftX and ends at 64.
     */
    int cursorRightX = 128;
    Item[] items = new Item[itemCapacity];
    Command leftCommand;
    Command rightCommand;
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    final int fontHeight = font.getHeight();
    public int gap = 8;
    /**
     * Used as a running y position: drawList resets it to rowHeight + 10 on every paint and adds
     * rowHeight for each row it draws.
     */
    public int listTop = fontHeight + gap;
    /**
     * Rows that fit below the title. For example, a 208-pixel screen with a 16-pixel font and gap
     * 8 gives (208 - 24) / 24 = 7.
     */
    int visibleRows = (screenHeight - listTop) / (fontHeight + gap);
    final int rowHeight = fontHeight + gap;
    Image cursorRight;
    Image cursorLeft;
    /**
     * Set by markDirty and cleared by drawList after it has drawn at least one row.
     */
    boolean dirty = false;

    /**
     * Moves the window just far enough to show selected: with 5 visible rows and window 0..4,
     * going from 4 to 5 gives 1..5, and wrapping back to 0 gives 0..4. When selected already fits
     * but the window is short of visibleRows, as after a removal, the top moves up one row. Both
     * ends are then clamped to the item range, and the cursors are reset off screen and the thread
     * is woken to slide them in.
     */
    private final void scrollToSelection() {
        if (selected < firstVisible) {
            firstVisible = selected;
            lastVisible = firstVisible + visibleRows - 1;
        } else if (selected > lastVisible) {
            lastVisible = selected;
            firstVisible = lastVisible - visibleRows + 1;
        } else {
            if (lastVisible - firstVisible < visibleRows - 1) {
                firstVisible--;
            }
        }
        if (lastVisible >= itemCount) {
            lastVisible = itemCount - 1;
        }
        if (firstVisible < 0) {
            firstVisible = 0;
        }
        cursorLeftX = -64;
        cursorRightX = 128;
        wakeUp();
    }

    /**
     * Two separate switches run for every key: one on the game action, then one on the raw key
     * code, which is where the soft keys -6 and -7 are matched.
     */
    public final void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            //down
            case DOWN:
            case -2:
                if (itemCount > 0) {
                    // Wraps from the last item to the first; with 5 items, 4 becomes 0.
                    selected = (selected + 1) % itemCount;
                    scrollToSelection();
                    markDirty();
                }
                break;
            //up
            case UP:
            case -1:
                if (itemCount > 0) {
                    // Java's % keeps the sign of the dividend, so adding itemCount before the
                    // second % keeps the result non-negative: from 0 with 5 items, (-1 % 5 + 5) %
                    // 5 = 4.
                    selected = ((selected - 1) % itemCount + itemCount) % itemCount;
                    scrollToSelection();
                    markDirty();
                }
                break;
            //select
            case FIRE:
                // The constructor sets listener and owner from the same argument, so the owner
                // branch only runs if listener has been set to null.
                if (listener != null) {
                    listener.commandAction(List.SELECT_COMMAND, this);
                } else {
                    if (owner != null) {
                        owner.commandAction(List.SELECT_COMMAND, this);
                    }
                }
                break;
            default:
                break;
        }

        switch (keyCode) {

            case -7:
                // Right soft key
                if (rightCommand != null) {
                    if (listener != null) {
                        listener.commandAction(rightCommand, this);
                    }
                }
                break;

            // Reports List.SELECT_COMMAND rather than leftCommand, so this key acts like Fire.
            case -6: // Left soft key

                if (listener != null) {
                    listener.commandAction(List.SELECT_COMMAND, this);
                } else {
                    if (owner != null) {
                        owner.commandAction(List.SELECT_COMMAND, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * One row: a label drawn centered across the screen and an optional icon drawn near the left
     * edge.
     */
    static class Item {

        public String label;
        public Image icon;
    }

    /**
     * The listener is cast to JumpingBall, so any other CommandListener type throws
     * ClassCastException. The four images load inside one try, so a failed load leaves that image
     * and the ones after it null, while background is assigned before any load. The started thread
     * first slides the cursors in from their starting positions.
     */
    public ListCanvas(CommandListener aThis, String title, Image background) {
        owner = (JumpingBall) aThis;
        this.listener = aThis;
        this.title = title;


        try {
            this.background = background;
            cursorRight = Image.createImage("/R.png");
            cursorLeft = Image.createImage("/L.png");
            upArrow = Image.createImage("/upArrow.png");
            downArrow = Image.createImage("/downArrow.png");
        } catch (Exception e) {
        }

        thread = new Thread(this);
        thread.start();
    }

    public final synchronized boolean isDirty() {
        return dirty;
    }

    /**
     * Synchronized on this, the same lock that drawList, wakeUp and the cursor thread's wait use.
     */
    public final synchronized void markDirty() {
        dirty = true;
        repaint();
    }

    public final void paint(Graphics g) {

        drawList(g, isDirty()); //draw the list

        // Soft key labels are drawn after the list, so they sit on top of any row near the bottom
        // edge.
        if (leftCommand != null) {
            g.setColor(255, 255, 255);

            g.drawString(leftCommand.getLabel(), 1, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
        }

        if (rightCommand != null) {
            g.setColor(255, 255, 255);

            g.drawString(rightCommand.getLabel(), screenWidth - 1, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * Clears whichever slot holds this exact command object; an unknown command changes nothing,
     * and no repaint is requested.
     */
    public final void removeCommand(Command cmnd) {
        if (cmnd == leftCommand) {
            leftCommand = null;
        } else {
            if (cmnd == rightCommand) {
                rightCommand = null;
            }
        }
    }

    /**
     * Slot 0 is the left soft key and any other number sets the right one; the label shows on the
     * next paint.
     */
    public final void setCommand(Command command, int slot) {
        if (slot == 0) {
            leftCommand = command;
        } else {
            rightCommand = command;
        }
    }

    public final void setCommandListener(CommandListener aThis) {
    }

    /**
     * Draws the background or a black fill, a 14-pixel title bar, the rows from firstVisible to
     * lastVisible, and then the scroll arrows inside the title bar.
     */
    public final synchronized void drawList(Graphics g, boolean isDirty) {

        // Sets light 0 to level 90 on every draw.
        DeviceControl.setLights(0, 90);

        g.setFont(font);

        //Now we paint the list
        //Clip it to the cliped size

        g.setClip(0, 0, screenWidth, screenHeight);

        //paint the background black

        g.setColor(0, 0, 0);

        //paint the image

        if (background != null) {
            // Anchor 20 is TOP | LEFT (16 + 4); without a background image the black colour set
            // above fills the screen instead.
            g.drawImage(background, 0, 0, 20);


        } else { //then fill the background if no background image

            g.fillRect(0, 0, getWidth(), getHeight());
        }


        //draw the menu title

        g.setColor(0, 83, 136);
        g.fillRect(0, 0, getWidth(), 14);
        g.setColor(255, 255, 255);

        //Center the menutitle

        g.drawString(title, (getWidth() - font.stringWidth(title)) / 2, 2, 0);

        //Set the top of the list the title plus a gap
        listTop = rowHeight + 10;

        if (itemCount <= 0) {
            g.setColor(255, 255, 255);

            //print the "no data" message
            g.drawString("No Data", (screenWidth - font.stringWidth("No Data")) / 2 + 1, listTop + 5, Graphics.TOP | Graphics.LEFT);
        } else {

            //clip the data for the list

            g.setClip(0, listTop, screenWidth, getHeight() - listTop);
            // The i < itemCount test stops the loop even if lastVisible lies past the last item.
            for (int i = firstVisible; i <= lastVisible && i < itemCount; i++) {


                //draw the selected item
                if (selected == i) {
                    // The /R.png image is drawn at cursorLeftX and the /L.png image at
                    // cursorRightX, and the run thread moves both while they slide in.
                    g.drawImage(cursorRight, cursorLeftX, listTop, 20);
                    g.drawImage(cursorLeft, cursorRightX, listTop, 20);

                    //set the color to white for the labels
                    g.setColor(255, 255, 255);
                } else {
                    //set the colour of the unselected list text to white

                    g.setColor(255, 255, 255);

                }

                //print the label centered

                if (items[i].icon != null) {
                    g.setColor(255, 255, 255);

                    g.drawImage(items[i].icon, 6, listTop, 20);
                    g.drawString(items[i].label, (screenWidth - font.stringWidth(items[i].label)) / 2, listTop + 3, 0);


                } else {
                    try { //normal without image
                        g.setColor(255, 255, 255);
 
                        g.drawString(items[i].label,
                                (screenWidth - font.stringWidth(items[i].label)) / 2, listTop + 3, 0);

                    } catch (Exception ex2) {
                    }
                }

                // Moves the running y down one row; the first row is drawn at rowHeight + 10.
                listTop += rowHeight;
            }

            //return the clip

            g.setClip(0, 0, screenWidth, screenHeight);

            dirty = false;
        }

        g.setColor(255, 255, 255);

        //draw the arrows accordingly

        if (firstVisible > 0) {
            // Shown at x 6 in the title bar when rows lie above the window.
            if (upArrow != null) {
                g.drawImage(upArrow, 6, 1, 20);
            }
        }

        // Shown at x 1 in the title bar when rows lie below the window.
        if (lastVisible < itemCount - 1) {
            if (downArrow != null) {
                g.drawImage(downArrow, 1, 1, 20);
            }
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Grows the array by 5 slots when it is full, so the 21st item turns 20 slots into 25. Each
     * new item extends lastVisible by one while the window is shorter than visibleRows: the first
     * item leaves it at 0..0 and the second makes it 0..1.
     */
    public final void addItem(String s, Image image) {
        if (itemCount >= itemCapacity) {
            Item atemp[] = new Item[itemCapacity + 5];
            System.arraycopy(items, 0, atemp, 0, itemCapacity);
            items = atemp;
            itemCapacity = items.length;
        }
        if (itemCount < itemCapacity) {
            items[itemCount] = new Item();
            items[itemCount].label = s;
            items[itemCount].icon = image;
            itemCount++;


            if (lastVisible - firstVisible < visibleRows - 1) {
                if (lastVisible < itemCount - 1) {
                    lastVisible++;
                }
            }
            repaint();
        }
    }

    /**
     * Returns -1 for an empty list, whatever selected holds.
     */
    public final int getSelectedIndex() {
        if (itemCount > 0) {
            return selected;
        }
        return -1;
    }

    /**
     * Stores the index with no range check and without calling scrollToSelection, so the window
     * moves only on the next scroll.
     */
    public final void setSelectedIndex(int i, boolean flag) {
        selected = i;
    }

    public final int size() {
        return itemCount;
    }

    /**
     * Shifts later items down one slot and clears the freed last slot. The selection moves up only
     * when it now points past the end and equals lastVisible: with 5 items and item 4 selected and
     * visible, removing 4 selects 3. Emptying the list also clears the left command, and errors
     * such as a negative index are swallowed.
     */
    public final void removeItem(int i) {
        try {
            if (i < itemCount && itemCount > 0) {
                items[i].icon = null;

                for (int index = i; index < itemCount - 1; index++) {
                    items[index] = items[index + 1];
                }
                items[itemCount - 1] = null;

                itemCount--;

                if (selected >= itemCount && selected != 0) {
                    if (lastVisible == selected) {
                        selected--;
                    }
                }

                if (size() <= 0) {
                    removeCommand(leftCommand);
                }

                scrollToSelection();
                repaint();

            }
        } catch (Exception ignored) {
        }
    }

    public final void wakeUp() {
        synchronized (this) {
            notify();
        }
    }

    public final void run() {
        Thread thisthread = Thread.currentThread();
        while (thread == thisthread) {

            // Once the cursors are in place, the thread waits until scrollToSelection calls
            // wakeUp. The test is made again under the lock, so a wakeUp after the first test, or
            // one that ends this thread, is not lost.
            if (cursorLeftX >= 0) {
                try {
                    synchronized (this) {
                        if (cursorLeftX >= 0 && thread == thisthread) {
                            wait();
                        }
                    }
                } catch (InterruptedException ignored) {
                }
            } else {
                try {
                    synchronized (this) {
                        // wait(25) releases the lock during the pause, unlike sleep, so drawList
                        // and markDirty are not held up between steps.
                        wait(25);
                    }
                } catch (InterruptedException ignored) {
                }
                // From -64 and 128 the cursors reach 0 and 64 after 8 steps, about 200 ms.
                cursorLeftX += 8;
                cursorRightX -= 8;

            }

            repaint();
        }
    }
}
