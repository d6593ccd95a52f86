/*
 * Collects a private-booking traveller's name, document type, document number and phone, and
 * returns them as one passenger object. When editing, onCreate fills the fields from the passed
 * passenger. rightBtnClick validates the input and writes the values into both the top-level
 * fields and the nested FrequentPassenger. It then passes the Bundle to IntentUtils.setResult. In
 * edit mode the same object is updated, so fields this screen does not touch keep their values.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

/**
 * Enters a private-booking traveller (name, document, phone), or edits one ("FrequentFlyerModel"
 * with "edit" true). The traveller goes back as "Passenger".
 */
public class InputPrivatePassengerActivity extends BaseActivity {

    /**
     * Document type codes, matched to TYPE_NAMES by index: spinner position 2 means code 3 with
     * "军官证". Both arrays must keep the same length and order.
     */
    private static final int[] TYPES = {0, 1, 3, 4, 6, 7, 8, 9, 99};
    private static final String[] TYPE_NAMES = {"身份证", "护照", "军官证", "驾驶证", "台胞证", "港澳通行证", "台湾通行证", "士兵证", "其他"};

    private EditText mNameEdit;
    private Spinner mTypeSpinner;
    private EditText mIdEdit;
    private EditText mPhoneEdit;
    private FlightCommonPassanger mPassenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_private_passenger);
        mNameEdit = (EditText) findViewById(R.id.et_name);
        mTypeSpinner = (Spinner) findViewById(R.id.sp_id_type);
        mIdEdit = (EditText) findViewById(R.id.et_id_number);
        mPhoneEdit = (EditText) findViewById(R.id.et_phone);
        mTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, TYPE_NAMES));
        // The passenger extra is read only when "edit" is true; otherwise the screen adds a new
        // traveller.
        if (getIntent().getBooleanExtra("edit", false)) {
            mPassenger = (FlightCommonPassanger) getIntent().getSerializableExtra("FrequentFlyerModel");
        }
        if (mPassenger != null) {
            setTitle("编辑乘机人");
            mNameEdit.setText(mPassenger.PassengerName);
            mIdEdit.setText(mPassenger.PassengerIdNumber);
            mPhoneEdit.setText(mPassenger.Phone);
            // Selects the spinner row whose code matches. An unmatched code leaves the first row
            // selected, so saving would store code 0.
            for (int i = 0; i < TYPES.length; i++) {
                if (TYPES[i] == mPassenger.PassengerIdTypeNum) {
                    mTypeSpinner.setSelection(i);
                }
            }
        } else {
            setTitle("添加乘机人");
        }
        setRightTitle("完成");
    }

    @Override
    public void rightBtnClick() {
        String name = mNameEdit.getText().toString().trim();
        String idNumber = mIdEdit.getText().toString().trim();
        String phone = mPhoneEdit.getText().toString().trim();
        // Name and document number are required; phone may be left empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMessage("请输入乘机人姓名");
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.showMessage("请输入证件号码");
            return;
        }
        // The spinner index picks both the code and the name from the two parallel arrays.
        int index = mTypeSpinner.getSelectedItemPosition();
        FlightCommonPassanger passenger = mPassenger == null ? new FlightCommonPassanger() : mPassenger;
        // A passenger without a nested FrequentPassenger gets a new one, so the copies below have
        // somewhere to go.
        if (passenger.passenger == null) {
            passenger.passenger = new FrequentPassenger();
        }
        passenger.PassengerName = name;
        // Every traveller entered on this screen is stored as an adult.
        passenger.PassengerType = "成人";
        passenger.PassengerIdType = TYPE_NAMES[index];
        passenger.PassengerIdTypeNum = TYPES[index];
        passenger.PassengerIdNumber = idNumber;
        passenger.Phone = phone;
        passenger.CreateOrderPhoneNum = phone;
        passenger.passenger.PassengerNameCh = name;
        passenger.passenger.PassengerTypeName = "成人";
        passenger.passenger.passengerCertTypeID = TYPES[index];
        passenger.passenger.passengerCertTypeName = TYPE_NAMES[index];
        passenger.passenger.passengerCertNum = idNumber;
        passenger.passenger.passengerPhone = phone;
        Bundle bundle = new Bundle();
        bundle.putSerializable("Passenger", passenger);
        IntentUtils.setResult(mContext, bundle);
    }
}
