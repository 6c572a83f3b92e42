/*
 * Carries one battery reading in its int fields, which ConstantData fills through the setters, and
 * saved usage figures in its String fields, which have only getters and get their values from JSON
 * alone. ConstantData keeps one shared instance and overwrites it in place on each reading.
 */
package com.garrivik.girl.fast.battery.charger.zone.data;

/**
 * Plain holder for one battery reading, plus the saved full-charge figures that MyFragment reads
 * from the "battery_details" preference with Gson, so the String field names are the JSON keys.
 */
public class Battery_Info {

    /**
     * No initialisers, so a fresh instance reads 0 for the ints and null for the Strings until
     * something sets them.
     */
    int level;
    /**
     * A BatteryManager.BATTERY_HEALTH_* code; ConstantData.bat_health_hashTable turns it into a
     * name such as "Good".
     */
    int health;
    int temperature;
    int voltage;
    int status;
    /**
     * 0 on battery power, otherwise a BatteryManager.BATTERY_PLUGGED_* value such as
     * BATTERY_PLUGGED_USB.
     */
    int plugged;
    String technology;

    String standbytime;
    String talktime;
    String internet;
    String music;
    String video;
    /**
     * Saved capacity in mAh; BatteryScreensTest expects a saved "3000" at 50% to be shown as
     * "1500mAH".
     */
    String batterymAH;

    /**
     * Percent of a full charge.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    /**
     * Tenths of a degree Celsius, as BatteryManager reports it.
     */
    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    /**
     * Millivolts.
     */
    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlugged() {
        return plugged;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getStandbytime() {
        return standbytime;
    }

    public String getTalktime() {
        return talktime;
    }

    public String getInternet() {
        return internet;
    }

    public String getMusic() {
        return music;
    }

    public String getVideo() {
        return video;
    }

    public String getBatterymAH() {
        return batterymAH;
    }
}
