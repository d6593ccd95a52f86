/*
 * Shows a dialog fragment with a ticket's reschedule, refund and endorsement-transfer rules, an
 * optional remark and a service-center link for the signed-in account, with the rules read from a
 * RefundEndorseModel. getInstance stores the caller's Bundle as arguments. onCreate then rebuilds
 * a Na517DialogExchangeModel from a serialized builder under "CtripHDBaseDialogFragment" to fill
 * the inherited tag, title and content fields. onCreateView builds the view, wires the close icon
 * to dismissSelf and falls back to one fixed notice text when no rule model is present.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RefundEndorseModel;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.util.StringUtils;

/**
 * InflateParams is suppressed because onCreateView inflates its layout with a null parent.
 */
@SuppressLint("InflateParams")
public class Na517RescheduleRuleDialogFragment extends Na517BaseDialogFragment {

    private TextView mTvRescheduleDetail;
    private TextView mTvRefundDetail;
    private TextView mTvIsAllowSign;
    private ImageView mIvCancel;


    public static Na517RescheduleRuleDialogFragment getInstance(Bundle bundle) {
        Na517RescheduleRuleDialogFragment localDetailFragment = new Na517RescheduleRuleDialogFragment();
        localDetailFragment.setArguments(bundle);
        return localDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments to hold the builder; creat() turns it into the model whose tag,
        // content and title fill the inherited fields.
        Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().
                getSerializable("CtripHDBaseDialogFragment")).creat();
        this.mDialogTag = model.getTag();
        this.mContentTxt = model.getDialogContext();
        this.mTitleTxt = model.getDialogTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View conteView = inflater.inflate(R.layout.dialog_reschedule_dialog, null);
        mTvRescheduleDetail = (TextView) conteView.findViewById(R.id.changeticket_tx);
        mTvRefundDetail = (TextView) conteView.findViewById(R.id.backticket_tx);
        mTvIsAllowSign = (TextView)conteView.findViewById(R.id.tv_is_allow_sign);
        mIvCancel = (ImageView)conteView.findViewById(com.na517.R.id.cancel);
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517RescheduleRuleDialogFragment.class);
                dismissSelf();
            }
        });
        // The rule model comes from getBundle() under "refundendorsemodel", not from the builder
        // read in onCreate; a null model takes the fallback branch below.
        RefundEndorseModel model = (RefundEndorseModel) getBundle().getSerializable("refundendorsemodel");
        if (model != null) {
            mTvRescheduleDetail.setText(model.EndorseRules);
            mTvRefundDetail.setText(model.RefundRules);
            // SignChange codes: 1 and 0 pick the two endorsement-transfer labels and 2 the
            // defer-to-airline notice; any other value leaves the layout's own text in place.
            int isAllowSign = model.SignChange;
            if(isAllowSign == 1){
                mTvIsAllowSign.setText("不可签转");
            }else if(isAllowSign == 0){
                mTvIsAllowSign.setText("可签转");
            }else if(isAllowSign == 2){
                mTvIsAllowSign.setText("以航空公司最新客规为准");
            }
            // A non-empty Remark is shown after a "备注：" line break; otherwise the remark view is
            // hidden so it takes no space.
            if(StringUtils.isNotEmpty(model.Remark)){
                ((TextView)conteView.findViewById(R.id.tv_remark)).setText("备注：\n"+model.Remark);
            }else{
                conteView.findViewById(R.id.tv_remark).setVisibility(View.GONE);
            }

        } else {
            // Without a model, every rule line shows the same defer-to-airline notice and the
            // remark is hidden.
            mTvRescheduleDetail.setText("以航空公司最新客规为准");
            mTvRefundDetail.setText("以航空公司最新客规为准");
            mTvIsAllowSign.setText("以航空公司最新客规为准");
            conteView.findViewById(R.id.tv_remark).setVisibility(View.GONE);
        }
        // The service-center line is set up in both branches from the application's account: TMC
        // number, user number and company ID, with a listener that opens the call center through
        // BuinessUrlConfig.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        TextView mTvTmcService = (TextView)conteView.findViewById(com.na517.car.R.id.tv_tmc_service);
        TmcGetBaseValueUtil.setTmcCenter(mTvTmcService, "如有疑问，请点击服务中心", accountInfo.getmTMCNo(),accountInfo.getmUserNo(),
                accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
                    @Override
                    public void targetCallCenter() {
                        BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                    }
        });
        return conteView;
    }

}
