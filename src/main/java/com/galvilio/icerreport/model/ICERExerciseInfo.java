/*
 * Serializable holder that pairs an item title with its value as text; both fields are public and
 * also reachable through getters and setters, and the no-argument constructor leaves both null.
 */
package com.galvilio.icerreport.model;

import java.io.Serializable;

public class ICERExerciseInfo implements Serializable {
    public String strTitle; //项目名称
    public String strValue;//数值

    public ICERExerciseInfo() {

    }

    public ICERExerciseInfo(String strTitle, String strValue) {
        this.strTitle = strTitle;
        this.strValue = strValue;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
}
