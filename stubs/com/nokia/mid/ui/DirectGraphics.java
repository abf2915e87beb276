/*
 * Stand-in for the phone's Nokia UI API, which no registry serves. manipulation is a rotation in
 * degrees: 0, 90, 180 or 270.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
