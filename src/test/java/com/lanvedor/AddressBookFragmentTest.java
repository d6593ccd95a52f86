package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.ContactsActivity;
import com.lanvedor.activity.addressbook.OuterContactListActivity;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 59 (and 46): the address book lists common contacts and companies; a company's last row opens its outside contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class AddressBookFragmentTest {

    @Test
    public void loadsContactsWithoutOutsideOnesAndOpensOutsideContacts() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1");
        account.setmCompanyID("E1");
        account.setmInfoTo(JSON.parseObject(LoginDlgActTest.LOGIN_RESULT, LoginResultTo.class).userInfoTo);
        Na517Application.getInstance().setAccountInfo(account);
        MainServer server = new MainServer().start().answer("queryCommContDept", "{\"userCommonContactVos\":["
                + "{\"passengerNameCh\":\"李四\",\"passengerSource\":0,\"staffNo\":\"S2\",\"enterpriseNo\":\"E1\"},"
                + "{\"passengerNameCh\":\"王五\",\"passengerSource\":1}],"
                + "\"outQueryUserDeptsTo\":{\"outQueryUserDeptsList\":[{\"companyNO\":\"E1\",\"companyName\":\"某公司\","
                + "\"outdeptInfoTo\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}");
        try {
            Activity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
            assertEquals("E1", JSON.parseObject(server.take("queryCommContDept").getBody().readUtf8()).getString("companyNo"));
            ListView common = activity.findViewById(R.id.slv_common_contacter);
            assertEquals(1, common.getAdapter().getCount());

            ExpandableListView companies = activity.findViewById(R.id.elv_addressbook);
            companies.expandGroup(0);
            // flat positions: 0 header, 1 company, 2 department, 3 outside contacts
            companies.performItemClick(null, 3, 0);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(OuterContactListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("E1", next.getStringExtra("companyNo"));
            assertEquals("T1", next.getStringExtra("tmcNo"));
        } finally {
            server.stop();
        }
    }
}
