package net.lanmetia.multiradiodemo;

/**
 * Settings of this build of the app.
 */
public class _Config {

    /**
     * The app's key under radiolist/ in the database: its stations and settings live there.
     */
    public String getProject() {
        return "multiradiodemo";
    }
}
