/*
 * Lists the identity document types for the user to pick one. TYPES and TYPE_NAMES are parallel
 * arrays, so an index gives both a type code and its label. The incoming "typeId" marks the
 * matching row. A tap returns both values for that row as the result and closes the screen.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvedor.adapter.IdSelectTypeAdapter;
import com.lanvedor.model.SelectDepartmentModel;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an identity document type; extra "typeId" marks the current one. Returns "typeId" and
 * "idName".
 */
public class IdTypeSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Type codes sent back as "typeId"; entry i matches TYPE_NAMES[i], so both arrays must keep
     * the same length and order.
     */
    private static final int[] TYPES = {0, 1, 3, 4, 6, 7, 8, 9, 99};
    private static final String[] TYPE_NAMES = {"身份证", "护照", "军官证", "驾驶证", "台胞证", "港澳通行证", "台湾通行证", "士兵证", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_type_selector);
        setTitle("证件类型");
        // A missing extra defaults to 0, which matches the first code, so that row is marked; a
        // code not in TYPES marks no row.
        int typeId = getIntent().getIntExtra("typeId", 0);
        List<SelectDepartmentModel> data = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            SelectDepartmentModel model = new SelectDepartmentModel();
            model.setDepartmentName(TYPE_NAMES[i]);
            model.setSelected(TYPES[i] == typeId);
            data.add(model);
        }
        IdSelectTypeAdapter adapter = new IdSelectTypeAdapter(this);
        adapter.setData(data);
        ListView listView = (ListView) findViewById(R.id.lv_id_type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // position indexes the arrays directly, which holds because the rows are built in array
        // order; tapping the third row returns code 3 with the third name.
        data.putExtra("typeId", TYPES[position]);
        data.putExtra("idName", TYPE_NAMES[position]);
        setResult(RESULT_OK, data);
        finish();
    }
}
