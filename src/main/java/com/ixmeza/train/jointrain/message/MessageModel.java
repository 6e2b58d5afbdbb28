/*
 * Serializable holder for one class notice with file, create_time, id, title, class_name and
 * content, each with a plain getter and setter. Being Serializable, an instance can be stored in
 * an Intent or Bundle.
 */
package com.ixmeza.train.jointrain.message;

import java.io.Serializable;

public class MessageModel implements Serializable {
    /**
     * The detail screen appends this to its base address for the image; null or empty means no
     * image is shown.
     */
    private String file;

    private String create_time;

    private int id;

    private String title;

    private String class_name;

    /**
     * HTML markup that both screens render with Html.fromHtml; may be null, which they show as
     * empty.
     */
    private String content;

    public void setFile(String file) {
        this.file = file;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFile() {
        return this.file;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getClass_name() {
        return this.class_name;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Prints every field, content included, for logging and debugging.
     */
    @Override
    public String toString() {
        return "MessageModel{" +
                "file='" + file + '\'' +
                ", create_time='" + create_time + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", class_name='" + class_name + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
