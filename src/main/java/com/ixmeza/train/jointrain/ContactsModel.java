/*
 * Read-only record of one classmate's name, phone, unit and position, all held as text, with
 * getters only; being Serializable, it can be put in an Intent or Bundle.
 */
package com.ixmeza.train.jointrain;

import java.io.Serializable;

/**
 * One classmate in the contacts list.
 */
public class ContactsModel implements Serializable {

    private String name;
    private String phone;
    private String unit;
    private String position;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUnit() {
        return unit;
    }

    public String getPosition() {
        return position;
    }
}
