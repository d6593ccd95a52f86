// Stand-in for the chat screen of the Moor customer-service SDK (com.m7.imkfsdk), which no registry
// serves. There is no chat backend: the screen shows the skill group and the user the app handed in
// (extras "skillname", "staffName", "companyName") and a close button.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        String skill = extras == null ? null : extras.getString("skillname");
        String staff = extras == null ? null : extras.getString("staffName");
        String company = extras == null ? null : extras.getString("companyName");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(skill == null ? "在线客服" : "在线客服 - " + skill);
        root.addView(title);
        TextView user = new TextView(this);
        user.setText((company == null ? "" : company + " ") + (staff == null ? "" : staff));
        root.addView(user);
        TextView state = new TextView(this);
        state.setText("客服暂不在线");
        root.addView(state);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
