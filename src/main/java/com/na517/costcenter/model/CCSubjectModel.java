/*
 * Serializable expense subject: code, name and a boolean isShowImage.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 费用科目
 */
public class CCSubjectModel implements Serializable {

    public String subjectCode;
    public String subjectName;
    public boolean isShowImage;
}
