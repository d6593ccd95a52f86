/*
 * Edits the identity-card list of the staff member being edited, which is kept in the application
 * object's certificateInfoList rather than returned as a result. With a "card" extra it finds the
 * matching entry in that shared list and edits it in place (type, number, or a deletion flag);
 * without one, saving appends a new card. The form is built in code, so setContentView(View) is
 * overridden to wrap it in a title bar. Callers see the changes by re-reading the shared list
 * after this screen finishes.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.util.ToastUtils;

/**
 * Adds ("title" only) or edits ("card") one identity card of the staff being edited; the cards
 * live in Na517Application.certificateInfoList. Deleting marks the card isDelete = 1.
 */
public class ModifyCredentialsActivity extends BaseActivity {

    /**
     * Parallel arrays: TYPES[i] is the type code stored for TYPE_NAMES[i], so both must keep the
     * same length and order because the spinner position indexes both.
     */
    private static final int[] TYPES = {0, 1, 3, 4, 6, 7, 8, 9, 99};
    private static final String[] TYPE_NAMES = {"身份证", "护照", "军官证", "驾驶证", "台胞证", "港澳通行证", "台湾通行证", "士兵证", "其他"};

    private AddStaffInfoRequestParameter.IdentityCard mCard;
    private Spinner mTypeSpinner;
    private EditText mNumberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        String title = bundle == null ? null : bundle.getString("title");
        if (bundle != null) {
            mCard = (AddStaffInfoRequestParameter.IdentityCard) bundle.getSerializable("card");
            if (mCard != null) {
                for (AddStaffInfoRequestParameter.IdentityCard c : Na517Application.getInstance().certificateInfoList) {
                    // Matches the received card to a shared entry by type and number so that edits
                    // land on the list's own object; if nothing matches, the received object is
                    // edited and saving adds no new card.
                    if (c.identityCardType == mCard.identityCardType && TextUtils.equals(c.cardNO, mCard.cardNO)) {
                        mCard = c;
                        break;
                    }
                }
            }
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 48 px on a density-3 screen.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        mTypeSpinner = new Spinner(this);
        mTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, TYPE_NAMES));
        content.addView(mTypeSpinner);
        mNumberEdit = new EditText(this);
        mNumberEdit.setHint("请输入证件号码");
        content.addView(mNumberEdit);
        if (mCard != null) {
            // A type code not found in TYPES leaves the spinner on its first entry.
            for (int i = 0; i < TYPES.length; i++) {
                if (TYPES[i] == mCard.identityCardType) {
                    mTypeSpinner.setSelection(i);
                }
            }
            mNumberEdit.setText(mCard.cardNO);
            Button delete = new Button(this);
            delete.setText("删除证件");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only flags the card: it stays in the shared list, and its number and type
                    // are left unchanged.
                    mCard.isDelete = 1;
                    finish();
                }
            });
            content.addView(delete);
        }
        setContentView(content);
        setTitle(TextUtils.isEmpty(title) ? "证件" : title);
        setRightTitle("保存");
    }

    /**
     * Built in code, so the title bar is added here as in BaseActivity.setContentView(int).
     */
    @Override
    public void setContentView(View view) {
        // The title bar is created only on the first call; later calls pass the view straight
        // through.
        if (mTitleBar == null) {
            mTitleBar = new com.na517.publiccomponent.common.view.TitleBar(this);
            mTitleBar.setOnTitleBarClickListener(this);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(mTitleBar);
            root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            super.setContentView(root);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void rightBtnClick() {
        String number = mNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showMessage("请输入证件号码");
            return;
        }
        int index = mTypeSpinner.getSelectedItemPosition();
        AddStaffInfoRequestParameter.IdentityCard card = mCard;
        if (card == null) {
            card = new AddStaffInfoRequestParameter.IdentityCard();
        }
        // The spinner position maps through both arrays, e.g. position 1 stores type 1 and name
        // "护照".
        card.identityCardType = TYPES[index];
        card.identityCardTypeName = TYPE_NAMES[index];
        card.cardNO = number;
        // The same number is written to both number fields.
        card.identityCardNO = number;
        // Only a new card is appended; an existing one was already edited in place above.
        if (mCard == null) {
            Na517Application.getInstance().certificateInfoList.add(card);
        }
        finish();
    }
}
