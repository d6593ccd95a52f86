/*
 * Lists identity cards with their type name and number, and binds a click listener that opens
 * ModifyCredentialsActivity for the card on that row.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.activity.addressbook.ModifyCredentialsActivity;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.IntentUtils;

/**
 * Identity cards of a staff member (type and number); a tap opens the card for editing.
 */
public class CredentialsListAdapter extends ArrayListAdapter<AddStaffInfoRequestParameter.IdentityCard> {

    public CredentialsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_credentials_list, parent, false);
        }
        // Declared final so the click listener below can capture it.
        final AddStaffInfoRequestParameter.IdentityCard card = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(card.identityCardTypeName);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(card.cardNO);
        // The listener is replaced at every bind, so a recycled row opens the card it now shows,
        // not the one it showed first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor receives the title "编辑证件" and the card as a Serializable under
                // "card".
                Bundle bundle = new Bundle();
                bundle.putString("title", "编辑证件");
                bundle.putSerializable("card", card);
                IntentUtils.startActivity(mContext, ModifyCredentialsActivity.class, bundle);
            }
        });
        return convertView;
    }
}
