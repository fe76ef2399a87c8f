// Stand-in for JieLi LansaNix FAT SDK's file entry on the watch.
package com.jieli.jl_lansanix.model;

public class FatFile {
    private final String path;

    public FatFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return "FatFile{path='" + path + "'}";
    }
}
