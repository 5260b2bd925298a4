/*
 * Plain holder for a photo's name, path, absolute path and type; name and path can be read back
 * through getters.
 */
package com.mj.videoclip.encrypt.bean;

public class PhotoBean {
    private String name;
    private String path;
    private String absolutePath;
    private String type;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public void setAbsolutePath(String absolutePath) { this.absolutePath = absolutePath; }
    public void setType(String type) { this.type = type; }
}
