/*
 * Read-only record of a subject name and a whole-number score, with getters only; being
 * Serializable, it can travel in an Intent.
 */
package com.ixmeza.train.joinexam;

import java.io.Serializable;

/**
 * One subject's score in the grade table.
 */
public class GradeModel implements Serializable {

    private String subjectName;
    private int score;

    public String getSubjectName() {
        return subjectName;
    }

    public int getScore() {
        return score;
    }
}
