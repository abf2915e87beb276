/*
 * Stand-in for the phone's Nokia UI API, which no registry serves. This machine has no backlight
 * and no vibrator: setLights does nothing and startVibra prints one line.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void setLights(int num, int level) {
    }

    public static void startVibra(int freq, long duration) {
        System.out.println("vibra: frequency " + freq + ", " + duration + " ms");
    }
}
