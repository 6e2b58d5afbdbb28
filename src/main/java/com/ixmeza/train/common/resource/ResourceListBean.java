/*
 * Holds one resource record as plain fields with getters and setters: upload time, file name, id,
 * title, key, images and content. It implements Serializable, so it can go through Java
 * serialization. toString prints every field.
 */
package com.ixmeza.train.common.resource;

import java.io.Serializable;

public class ResourceListBean implements Serializable {

    private String upload_time;
    /**
     * File name that the list adapter joins to its download directory and from which it takes the
     * extension after the last dot.
     */
    private String file;
    /**
     * Numeric id, the type the detail endpoint takes as its path value.
     */
    private int id;
    private String title;
    private String key;
    private String images;
    private String content;

    public String getContent() {
        return content;
    }

    public String getFile() {
        return file;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    @Override
    public String toString() {
        return "ResourceListBean{" +
                "upload_time='" + upload_time + '\'' +
                ", file='" + file + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", key='" + key + '\'' +
                ", images='" + images + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
