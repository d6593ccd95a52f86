package com.lanvedor.model;

import android.widget.TextView;
import java.io.Serializable;

public class FilterItem implements Serializable {
    public boolean iconUrl;
    public boolean isChecked;
    public TextView title;
}
