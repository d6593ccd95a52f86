package com.na517.flight.common.h5.model;

import com.na517.selectpassenger.model.IdentyCardTable;

import java.io.Serializable;
import java.util.List;

/**
 * A cached staff row as the H5 page receives it: the stored columns plus the staff member's
 * identity cards, which the query attaches after reading the row.
 */
public class StaffTable extends com.na517.selectpassenger.model.StaffTable implements Serializable {

    public List<IdentyCardTable> identyCardTableList;
}
