package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.SearchStaffActivity;
import com.lanvedor.activity.addressbook.PersonalInformationActivity;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 61/62: search colleagues of a company (SearchType 1); a result opens the colleague's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class SearchStaffActivityTest {

    @Test
    public void searchWholeCompanyAndOpenColleague() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setmInfoTo(JSON.parseObject(LoginDlgActTest.LOGIN_RESULT, LoginResultTo.class).userInfoTo);
        Na517Application.getInstance().setAccountInfo(account);
        MainServer server = new MainServer().start().answer("searchCoWorkersForCloud", "{\"coWorkerList\":[{\"StaffNO\":\"S9\","
                + "\"Name\":\"李四\",\"CompanyNO\":\"E1\",\"PhoneNum\":\"13900000000\",\"DeptPositionInfo\":"
                + "[{\"deptName\":\"研发部\",\"position\":\"工程师\"},{\"deptName\":\"平台组\"}]}]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStaffActivity.class)
                    .putExtra("SearchType", 1).putExtra("CompanyNo", "E1").putExtra("DepartmentNo", "E1");
            Activity activity = Robolectric.buildActivity(SearchStaffActivity.class, intent).setup().get();
            EditText input = activity.findViewById(R.id.et_flyer_name);
            input.setText("李%四");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            JSONObject body = JSON.parseObject(server.take("searchCoWorkersForCloud").getBody().readUtf8());
            assertEquals("李四", body.getString("name"));
            assertEquals("E1", body.getString("companyNO"));
            assertEquals("", body.getString("deptNO"));

            ListView results = activity.findViewById(R.id.lv_passenger_search);
            assertEquals(1, results.getAdapter().getCount());
            results.performItemClick(null, 0, 0);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
            PersonalDetail detail = (PersonalDetail) next.getSerializableExtra("PersonalDetail");
            assertEquals("李四", detail.name);
            assertEquals("研发部 > 平台组", detail.deptInfo);
            assertEquals("工程师", detail.position);
        } finally {
            server.stop();
        }
    }
}
