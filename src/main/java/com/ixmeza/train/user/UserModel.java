/*
 * Holds the student record that Gson rebuilds from the stored "user" JSON by matching JSON keys to
 * field names, which is why test_card keeps its underscore. Only name and images can be changed
 * afterwards; id and test_card keep what the JSON gave.
 */
package com.ixmeza.train.user;

import java.io.Serializable;

/**
 * The logged-in student, stored as JSON under "user". id is the student id that updates address.
 */
public class UserModel implements Serializable {

    private int id;
    private String name;
    private String images;
    private String test_card;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTest_card() {
        return test_card;
    }

    @Override
    public String toString() {
        return "UserModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", images='" + images + '\'' +
                ", test_card='" + test_card + '\'' +
                '}';
    }
}
