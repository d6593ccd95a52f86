/*
 * Lets the user pick a car-use standard type, fill in extra order fields, and return both through
 * a static listener. On create it adds a standard-type fragment and renders a configurable form.
 * It then shows standards passed in the intent, or fetches them from a gateway query.
 * setStandardShow picks the first travel scene and onStandardTypeChanged handles later picks; both
 * set travelScene before setStandardContent, which finds the matching standard and lists its
 * conditions. The right title button validates the form, builds a StandardInfoVo for the chosen
 * scene, reports it and the form data to the listener, and closes the screen.
 */
package com.na517.car.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.model.StandardConditionVo;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.response.StandardVo;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

public class CarRuleSelectActivity extends BaseActivity implements
        TSStandardTypeFragment.IStandardTypeChangeListener {
    private TSStandardTypeFragment standardTypeFragment;
    private StandardInfoVo mData;
    private List<StandardInfoVo> mStandardClassifyVos;
    private TSBusStandardTypeInfo busStandardTypeInfo;
    /**
     * Overwritten in onCreate with the intent value, which may be null; null leaves the first
     * standard selected.
     */
    private String standardName = "";
    /**
     * Selected travel scene code. -1 means none has been chosen, and rightBtnClick then takes the
     * name from TSStandardTypeConfig.
     */
    private int travelScene = -1;
    private BaseListAdapter<StandardConditionVo> mBaseListAdapter;
    private   ConfigRenderCompont   mConfigRenderCompont;
    private View view;

    /**
     * Static, so every instance of this activity shares it. entryRenderPage calls getSelectConfig
     * on it during onCreate, so it has to be set through setOnSelectRuleListener before the
     * activity starts.
     */
    private static ISelectRuleListener mISelectRuleListener;

    public static void setOnSelectRuleListener(ISelectRuleListener iSelectRuleListener){
        mISelectRuleListener = iSelectRuleListener;
    }

    public interface ISelectRuleListener{
        void onSelect(StandardInfoVo rule);

        /**
         * Its result is passed to the render component when the form is built.
         */
        List<EntFormConfigVo> getSelectConfig();

        /**
         * Called after onSelect on a confirmed selection, with the form's extra info and current
         * config data.
         */
        void onSelectConfigt(List<OrderUserExtraInfoDetail> orderUserExtraInfoDetailDto,
                             List<EntFormConfigVo> entFormConfigVo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen slides in from the bottom; finish pairs it with
        // a slide-down exit.
        overridePendingTransition(R.anim.activity_a_translate_in_down_to_up,
                R.anim.activity_a_translate_no);
        super.onCreate(savedInstanceState);
        setContentView(com.na517.car.R.layout.activity_car_select_rule_in_car_module);
        setTitle("选择标准类型");
        setRightTitle("确定");
        mStandardClassifyVos = new ArrayList<StandardInfoVo>();
        standardName = getIntent().getStringExtra("standardName");
        /**初始化费用标准和预订标准*/
        busStandardTypeInfo = TSStandardTypeConfig
                .newInstance()
                .getBusStandardTypeInfo(4);
        // The same type code 4 is used for the config lookup here and for the name lookup in
        // rightBtnClick.
        standardTypeFragment = TSStandardTypeFragment.getInstance(4, busStandardTypeInfo, this);
        if (standardTypeFragment != null) {
            FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
            fra.add(com.na517.car.R.id.fl_standard_type_container, standardTypeFragment)
                    .commit();
        }
        // Looked up before entryRenderPage, which hands this scroll container to the render
        // component.
        view=$(com.na517.car.R.id.scrollContent);
        entryRenderPage();
        final StandardVo standardVo=(StandardVo)this.getIntent().getSerializableExtra("standardVo");
        // Standards supplied by the caller skip the network query. setStandardShow runs in a task
        // posted 200 ms later rather than inline, because fragment commit() is asynchronous and
        // that method calls setChecked on the fragment.
        if(standardVo!=null&&standardVo.standardinfos!=null&&standardVo.standardinfos.size()!=0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStandardShow(standardVo);
                }
            },200);
            return;
        }
       // Reached only when the intent carries no standard list or an empty one.
       queryUseCarStandard();

    }

    /**进入配置中心*/
    private void entryRenderPage(){
        InQueryEntFormConfigParam entFormConfigVo =new InQueryEntFormConfigParam(
                CarAccountInfo.getAccountInfo().getmTMCNo(),
                CarAccountInfo.getAccountInfo().getCompanyID(),
                3,  "Order_Fill");
        // Created once and reused if this runs again.
        if(mConfigRenderCompont==null){
            mConfigRenderCompont=new ConfigRenderCompont();
        }
        mConfigRenderCompont.entryConfigRenderCar(this,com.na517.car.R.id.dynamicAddView,entFormConfigVo,view, mISelectRuleListener.getSelectConfig());
    }


    /**
     * 根据人员ID或者差旅类型反查标准
     */
    private void queryUseCarStandard() {
        // Both onSuccess and onError dismiss this dialog.
        showLoadingDialog();
        QueryUseCarStandardReq req = new QueryUseCarStandardReq();
        req.setCompanyID(CarAccountInfo.getAccountInfo().getCompanyID());
        req.setDeptno(CarAccountInfo.getAccountInfo().getDepartmentID());
        req.setRelaID(CarAccountInfo.getAccountInfo().getPositionID());
        req.setBookPersonStaffNum(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        // When the account has no short enterprise/TMC info, isOperator is left at the request's
        // default.
        if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null) {
            req.setIsOperator(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
        }
        req.setTmcNo(CarAccountInfo.getAccountInfo().getmTMCNo());

        NetWorkUtils.startByGateway(
                this,
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportStandard/queryUseCarStandardNew",
                req,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // An empty body changes nothing on screen. Any other body is parsed into
                        // StandardVo and shown.
                        if (!TextUtils.isEmpty(result)) {
                            StandardVo vo = JSON.parseObject(result,
                                    StandardVo.class);
                            setStandardShow(vo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }

    private void setStandardShow(StandardVo vo){
        try {
            // A null or empty standard list returns before ll_content is made visible.
            if (vo == null || vo.standardinfos == null
                    || vo.standardinfos.size() == 0)
                return;
            $(com.na517.car.R.id.ll_content).setVisibility(View.VISIBLE);
            mStandardClassifyVos = vo.standardinfos;
            // Defaults to the first standard's scene. A standard whose nickname equals
            // standardName overrides it and is checked in the fragment. For standardName "商务接待"
            // and standards [出差 → 1, 商务接待 → 2], defaultType becomes 2 and setChecked(1) is called.
            int defaultType = mStandardClassifyVos.get(0).travelscene;
            for (int i = 0; i < mStandardClassifyVos.size(); i++) {
                StandardInfoVo standardInfoVo = mStandardClassifyVos.get(i);
                if (standardName != null && standardName
                        .equals(standardInfoVo.travelscenenickname)) {
                    defaultType = standardInfoVo.travelscene;
                    standardTypeFragment.setChecked(i);
                    break;
                }
            }
            // Must be set before setStandardContent, which matches on this field rather than on
            // its argument.
            travelScene = defaultType;
            setStandardContent(defaultType);

        } catch (Exception ex) {

        }
    }


    private void initListView(int index){
        // The index comes from setStandardContent's match, so it is in range. mData then holds
        // this list entry.
        mData=mStandardClassifyVos.get(index);
        List<StandardConditionVo>data=new ArrayList<>();
        if(mData!=null&&mData.subStandardInfo!=null&&mData.subStandardInfo.standardConditions!=null) {
            for (StandardConditionVo standardConditionVo: mData.subStandardInfo.standardConditions){
                // Conditions with an empty type name or message are left out of the list.
                if(!StringUtils.isEmpty(standardConditionVo.typename)&&!StringUtils.isEmpty(standardConditionVo.message)){
                    data.add(standardConditionVo);
                }
            }
        }

        // Hides the block that setStandardContent has just made visible, so a standard with no
        // displayable conditions shows nothing.
        if(data.isEmpty())
            $(com.na517.car.R.id.ll_content).setVisibility(View.GONE);
        // The adapter is built once; later scene changes only replace its data.
        if(mBaseListAdapter!=null)
            mBaseListAdapter.notityAdapter(data);
        else {
            mBaseListAdapter = new BaseListAdapter<StandardConditionVo>(mContext, data, com.na517.car.R.layout.item_car_rule_limit) {
                @Override
                public void getView(BaseViewHolder holder, StandardConditionVo data) {
                    StringBuilder limitContentBuilder=new StringBuilder();
                    // Example: message "限额<br />100元" with controltypename "需审批" gives "限额", a
                    // line break, then "100元,需审批". A controltypename equal to the message is not
                    // appended.
                    limitContentBuilder.append(data.message.replace("<br />", "\n"));
                    if(StringUtils.isNotEmpty(data.controltypename)&&!data.controltypename.equals(data.message))
                        limitContentBuilder.append(","+data.controltypename);
                    String limitContentText =limitContentBuilder.toString();
                    String limitTypeNameText=data.typename;
                    // The newline test reads the built content, so only type 70 rows shown on
                    // one line (no newline and no "<br />") get the "备注: " prefix.
                    if(!limitContentText.contains("\n")&&data.type.intValue()==70){
                        limitTypeNameText="备注: "+data.typename;
                    }
                    holder.setText(com.na517.car.R.id.tv_limit_name,limitTypeNameText);
                    holder.setText(com.na517.car.R.id.tv_limit_content,limitContentText);
                }
            };
            InScrollListView listView = (InScrollListView) $(com.na517.car.R.id.lv_content);
            listView.setAdapter(mBaseListAdapter);
        }

    }


    @Override
    public void onStandardTypeChanged(Integer checkedStandardType) {
        travelScene = checkedStandardType;
        setStandardContent(checkedStandardType);
    }

    /** 更新标准内容 */
    private void setStandardContent(Integer checkedStandardType) {
        // Before any standards have loaded, for example after a failed query, a fragment change
        // does nothing here.
        if (mStandardClassifyVos == null || mStandardClassifyVos.isEmpty()) {
            return;
        }

        // Takes the first standard whose non-null travelscene equals the field travelScene. If the
        // loaded list has no such scene, the content block is hidden.
        int isIndex = -1;
        for (int i = 0; i < mStandardClassifyVos.size(); i++) {
            StandardInfoVo standardInfoVo = mStandardClassifyVos.get(i);
            if (standardInfoVo.travelscene != null
                    && standardInfoVo.travelscene == travelScene) {
                isIndex = i;
                break;
            }
        }
        if (isIndex == -1) {
            $(com.na517.car.R.id.ll_content).setVisibility(View.GONE);
            return;
        }
        $(com.na517.car.R.id.ll_content).setVisibility(View.VISIBLE);
        initListView(isIndex);
    }

    /**
     * Fixed answers to the fragment's listener callbacks.
     */
    @Override
    public boolean onStandardTypeTipEnable() {
        return false;
    }

    @Override
    public boolean isReSelectPerson() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the screen slides down on exit.
        overridePendingTransition(0, R.anim.activity_a_translate_out_up_to_down);
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // With no listener set, validation is skipped and the screen just closes.
        if (mISelectRuleListener != null) {

            // A failed check returns before finish(), so the screen stays open.
            // mConfigRenderCompont always exists here because onCreate created it.
            if (!mConfigRenderCompont.checkInputValide()) {
                return;
            }
            if(!mConfigRenderCompont.checkInputCharValide()){
                ToastUtils.showMessage("不能输入特殊字符");
                return ;
            }
            boolean isContainTravelScene=false;
            // The fresh StandardInfoVo copies only the scene code, name and nickname. The list
            // entry shown on screen is therefore neither handed out nor changed here.
            if (travelScene != -1) {
                mData=new StandardInfoVo();
                for (StandardInfoVo standardInfoVo:mStandardClassifyVos){
                    if(standardInfoVo.travelscene!=null&&standardInfoVo.travelscene==travelScene){
                        isContainTravelScene=true;
                        mData.travelscene=standardInfoVo.travelscene;
                        mData.travelscenename=standardInfoVo.travelscenename;
                        mData.travelscenenickname=standardInfoVo.travelscenenickname;
                        break;
                    }
                }
            }
            if(mData!=null&&isContainTravelScene){
                // Missing names are filled in only for scenes 1 and 2; any other scene keeps an
                // empty name and nickname. When a name exists, an empty nickname falls back to it.
                if(StringUtils.isEmpty(mData.travelscenename)){
                    if (travelScene == 1) {
                        mData.travelscene = travelScene;
                        mData.travelscenename = "出差";
                        mData.travelscenenickname = "出差";
                    }
                    if (travelScene == 2) {
                        mData.travelscene = travelScene;
                        mData.travelscenename = "商务接待";
                        mData.travelscenenickname = "商务接待";
                    }
                }else{
                    if(StringUtils.isEmpty(mData.travelscenenickname))
                        mData.travelscenenickname=mData.travelscenename;
                }
                mISelectRuleListener.onSelect(mData);
            }else{
                // no standard loaded yet, e.g. the query failed
                if(mData==null)
                    mData=new StandardInfoVo();
                // Covers a travelScene of -1 and a scene missing from the list. When travelScene
                // is not -1, mData is the fresh object created above. When it is -1, mData may be
                // null and is created here.
                mData.travelscene=travelScene;
                mData.travelscenename= TSStandardTypeConfig.newInstance().getTravelTypeName(4,travelScene,false);
                mData.travelscenenickname=mData.travelscenename;
                mISelectRuleListener.onSelect(mData);
            }
            // The form data is reported after onSelect, in that order.
            mISelectRuleListener.onSelectConfigt(mConfigRenderCompont.getExtraInfoData(),mConfigRenderCompont.getCurrentData());

        }
        // Reached after a confirmed selection, or when no listener is set.
        finish();

    }
}
