/*
 * Holds a folder's path and display name, plus an optional list of its images; toString shows only
 * name and path.
 */
package app.folder;

import com.nordelor.wallpaper.entry.Image;

import java.util.ArrayList;

/**
 * 基本文件夹
 *
 */
public class Folder {
    public String path;
    public String name;
    public ArrayList<Image> images;

    @Override
    public String toString() {
        return "Folder{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    /**
     * Leaves images null, so code adding images must create the list first.
     */
    public Folder(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public Folder(String path, String name, ArrayList<Image> images) {
        this.path = path;
        this.name = name;
        this.images = images;
    }
}
