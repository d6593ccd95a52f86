/*
 * One page of expense subjects; after getSubjectList, subjectLists is never null.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCSubjectModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 费用科目查询结果
 */
public class CCSubjectRes implements Serializable {

    public ArrayList<CCSubjectModel> subjectLists;
}
