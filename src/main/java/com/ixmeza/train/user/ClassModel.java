/*
 * Serializable holder for one class record: ten private fields, each with a plain getter and
 * setter, and a toString that prints all of them. LoginActivity reads class_id and cardTypeName
 * from the last record of a fetched page and saves them to preferences.
 */
package com.ixmeza.train.user;

import java.io.Serializable;

public class ClassModel implements Serializable{

    /**
     * LoginActivity saves this as the card_type preference. It stays null if it is never set.
     */
    private String cardTypeName;
    /**
     * Both state codes are plain ints with no meaning given to their values here. Each defaults to
     * 0 when it is never set.
     */
    private int classState;
    /**
     * LoginActivity saves this as the classId preference.
     */
    private int class_id;
    /**
     * Start and end times are kept as raw strings and are never parsed here, so any format check
     * is up to the caller.
     */
    private String end_time;
    private String name;
    private String questionnaire_url;
    private String start_time;
    private int studentState;
    private int student_id;
    private String test_info;

    public String getCardTypeName() {
        return cardTypeName;
    }

    public int getClassState() {
        return classState;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public String getQuestionnaire_url() {
        return questionnaire_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStudentState() {
        return studentState;
    }

    public int getStudent_id() {
        return student_id;
    }

    public String getTest_info() {
        return test_info;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setClassState(int classState) {
        this.classState = classState;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionnaire_url(String questionnaire_url) {
        this.questionnaire_url = questionnaire_url;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStudentState(int studentState) {
        this.studentState = studentState;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public void setTest_info(String test_info) {
        this.test_info = test_info;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration. String fields are wrapped
        // in quotes, so a null one prints as 'null' inside quotes.
        return "ClassModel{" +
                "class_id=" + class_id +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", name='" + name + '\'' +
                ", test_info='" + test_info + '\'' +
                ", student_id=" + student_id +
                ", questionnaire_url='" + questionnaire_url + '\'' +
                ", cardTypeName='" + cardTypeName + '\'' +
                ", studentState=" + studentState +
                ", classState=" + classState +
                '}';
    }
}
