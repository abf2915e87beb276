/*
 * Stand-in for the phone's Nokia UI API, which no registry serves: a Canvas in full-screen mode,
 * so the soft keys (-6 left, -7 right) reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
