/*
 * Carries a text to study together with a force-save flag; both are fixed at construction and can
 * only be read afterwards.
 */
package com.navercorp.android.smartboard.suggest;

public class StudyTask {
    private String studyText;
    private boolean forceSave;

    public StudyTask(String studyText, boolean forceSave) {
        this.studyText = studyText;
        this.forceSave = forceSave;
    }

    public String getStudyText() {
        return studyText;
    }

    public boolean isForceSave() {
        return forceSave;
    }
}
