package com.hu.myphotophone.classes;

/**
 * One asset file: the folder it is in and its name.
 */
public class DataModel {
    private String dirName;
    private String imageName;

    public DataModel(String dirName, String imageName) {
        this.dirName = dirName;
        this.imageName = imageName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getImageName() {
        return imageName;
    }
}
