/*
 * Plain holder for one picture's path, time, name and id. The constructor fills them, and they
 * stay public for direct change.
 */
package com.nordelor.wallpaper.entry;

/**
 * One picture of the media store.
 */
public class Image {
    public String path;
    public long time;
    public String name;
    public long id;

    public Image(String path, long time, String name, long id) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.id = id;
    }
}
