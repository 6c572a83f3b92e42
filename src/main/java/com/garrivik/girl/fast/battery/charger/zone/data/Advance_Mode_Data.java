/*
 * A mutable holder for eleven settings values, nine booleans and two ints, each read and written
 * through a plain getter and setter pair. With no constructor, a new instance starts with every
 * flag false and both ints 0.
 */
package com.garrivik.girl.fast.battery.charger.zone.data;

public class Advance_Mode_Data {

    /**
     * Fields are package-private, so other classes in this package can read or change them
     * directly without going through the setters.
     */
    boolean advancemode;
    boolean autosave;
    boolean wifi;
    boolean bluetooth;
    boolean mute;
    boolean vibrate;
    boolean synch;
    /**
     * No range check is made; setBrightness stores any int, including negative values.
     */
    int brightness;
    /**
     * Stored exactly as passed, with no unit or bounds enforced here.
     */
    int standbytime;
    boolean mobiledata;
    boolean flight_mode;

    public boolean isAdvancemode() {
        return advancemode;
    }

    public void setAdvancemode(boolean advancemode) {
        this.advancemode = advancemode;
    }

    public boolean isAutosave() {
        return autosave;
    }

    public void setAutosave(boolean autosave) {
        this.autosave = autosave;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isSynch() {
        return synch;
    }

    public void setSynch(boolean synch) {
        this.synch = synch;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getStandbytime() {
        return standbytime;
    }

    public void setStandbytime(int standbytime) {
        this.standbytime = standbytime;
    }

    public boolean isMobiledata() {
        return mobiledata;
    }

    public void setMobiledata(boolean mobiledata) {
        this.mobiledata = mobiledata;
    }

    public boolean isFlight_mode() {
        return flight_mode;
    }

    /**
     * Each setter changes only its own field; for example, setting flight_mode to true leaves
     * wifi, bluetooth and mobiledata unchanged.
     */
    public void setFlight_mode(boolean flight_mode) {
        this.flight_mode = flight_mode;
    }
}
