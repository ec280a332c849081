package com.hu.myphotophone.classes;

/**
 * One asset file: the folder it is in and its name.
 */
public class DataModel {
    private String dirName;
    private String fileName;

    public DataModel(String dirName, String fileName) {
        this.dirName = dirName;
        this.fileName = fileName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getFileName() {
        return fileName;
    }
}
