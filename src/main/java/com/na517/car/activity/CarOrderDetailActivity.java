/*
 * Shows the details of one car-hire order and drives paying for it. onCreate reads the order's key
 * id, order id and creation time from the launching Intent into mReq. querySaleOrderInfoDetail
 * then fetches the detail from the gateway, and setOrderDetailShow binds it to the views, wires
 * the buttons and keeps the response in mOrderInfoRes. Paying goes either through CarOrderPayUtil,
 * whose activity result leads to showPayTipDialog and queryPayStatus, or through
 * passengerPayForMonth followed by payBeforQuerySaleOrderInfoDetail. The back key and the
 * title-bar left button both go to backToPage, which holds the user on the page while a priced
 * order is in an unpaid status.
 */
package com.na517.car.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.request.QuerySaleOrderDetailReq;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.utils.CarOrderPayUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.widgets.dialog.Na517CarFeeDialog;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;

import java.util.Calendar;

import support.widget.custom.SVGImageView;

/**
 * 名称：用车订单详情页
 *
 */
public class CarOrderDetailActivity extends BaseActivity {

    /**
     * Identity of the order (key id, order id, creation time). Every gateway request in this class
     * builds its body from these values, so onCreate must fill it before the first query.
     */
    private QuerySaleOrderDetailReq mReq;
    private int mIntentType = 0; // 0、3: 返回时回到首页；2: 返回时关闭页面
    private TextView mTvRight;
    /**
     * Kept in a field so queryPayStatus can show the same non-cancelable dialog again when the
     * gateway does not confirm payment. It stays null until showPayTipDialog first runs with
     * isAccountDone false.
     */
    private Na517ConfirmDialog payAfterResultDialog;
    /**
     * Becomes true once queryPayStatus sees a confirmed payment. From then on showPayTipDialog
     * offers only a refresh dialog instead of the pay-again or already-paid choice.
     */
    private boolean isAccountDone = false;
    /**
     * Fee breakdown dialog, rebuilt from each valid detail response. The fee row's click shows it
     * only when it is not null.
     */
    private Na517CarFeeDialog mFeeDetailBottom;
    /**
     * Arrow icon beside the fee row. It points up while the fee dialog is showing and back down
     * when the dialog is dismissed.
     */
    private SVGImageView mDownUpSiv;
    /**
     * Last detail response that passed validation. It is null until the first successful load;
     * while null, backToPage simply finishes, shwoBudgetPayTip never blocks payment, and
     * rightBtnClick sends an empty bundle.
     */
    private QuerySaleOrderDetailRes mOrderInfoRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_detail);
        setTitle("订单详情");

        // The right title button is turned into a small consult button with an icon above its
        // text. Tapping it runs rightBtnClick.
        if (getRightTv() != null) {
            mTvRight = getRightTv();
            mTvRight.setText("咨询");
            mTvRight.setGravity(Gravity.CENTER);
            mTvRight.setTextSize(9);
            mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_ask_service, 0, 0);
        }
        mDownUpSiv = (SVGImageView) findViewById(R.id.siv_down_up);
        mReq = new QuerySaleOrderDetailReq();
        // The order is located through three Intent extras, in order of preference: a JSON string
        // of SaleOrderInfoListVo, the same type as a Serializable, and otherwise a
        // QuerySaleOrderDetailRes. Each source supplies the same three identifying fields.
        String orderInfoStr = getIntent().getStringExtra("SaleOrderInfoListVoStr");
        SaleOrderInfoListVo info = null;
        if (StringUtils.isNotEmpty(orderInfoStr)) {
            info = JSON.parseObject(orderInfoStr, SaleOrderInfoListVo.class);
        } else {
            info = (SaleOrderInfoListVo) getIntent().getSerializableExtra("SaleOrderInfoListVo");
        }
        if (info != null) {
            mReq.setKeyid(info.getSaleorderkeyid());
            mReq.setOrderid(info.getSaleorderid());
            mReq.setOrdercreatetime(info.getSaleordercreatetime());
        } else {
            QuerySaleOrderDetailRes res = (QuerySaleOrderDetailRes) getIntent().getSerializableExtra("QuerySaleOrderDetailRes");
            mReq.setKeyid(res.getSaleorderkeyid());
            mReq.setOrderid(res.getSaleorderid());
            mReq.setOrdercreatetime(res.getSaleordercreatetime());
        }

        // The default 0 applies when the extra is absent. Values other than 0, 2 and 3 make
        // backToPage stay on the page.
        mIntentType = getIntent().getIntExtra("intent_type", 0);

        // The loading dialog is shown here because the query's onLoading callback is empty. It is
        // dismissed in that query's onSuccess or onError.
        showLoadingDialog();
        querySaleOrderInfoDetail();
    }

    /**
     * Requests the order detail by key id, creation time and order id, and hands the parsed
     * response to setOrderDetailShow. queryPayStatus calls it again after confirming payment, so
     * the page redraws in the paid state.
     */
    private void querySaleOrderInfoDetail() {
        JSONObject reqObject = new JSONObject();
        reqObject.put("keyID", mReq.getKeyid());
        reqObject.put("orderCreateTime", mReq.getOrdercreatetime());
        reqObject.put("orderID", mReq.getOrderid());

        NetWorkUtils.startByGateway(CarOrderDetailActivity.this, "https://gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/querySaleOrderDetail", reqObject,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        // A null result or one without an order id is caught by
                        // setOrderDetailShow. It then shows a failure toast and leaves the views
                        // as they were.
                        QuerySaleOrderDetailRes res = JSON.parseObject(response, QuerySaleOrderDetailRes.class);
                        setOrderDetailShow(res);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // An error without a message only dismisses the loading dialog, so no
                        // toast appears.
                        if (!StringUtils.isEmpty(error.getMessage())) {
                            ToastUtils.showMessage(error.getMessage());
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Binds one detail response to the layout and attaches every click listener, each capturing
     * res. Because this runs again after each reload, setOnClickListener replaces earlier
     * listeners rather than adding more, and the fee dialog is rebuilt. The final switch on the
     * sale order status chooses which payment or finished controls are visible.
     */
    private void setOrderDetailShow(final QuerySaleOrderDetailRes res) {
        if (res == null || TextUtils.isEmpty(res.getSaleorderid())) {
            ToastUtils.showMessage("查询订单详情失败！");
            return;
        }

        mOrderInfoRes = res;

        // The consult button is forced visible once a valid order is loaded, which is when
        // rightBtnClick can fill its bundle.
        if (mTvRight.getVisibility() != View.VISIBLE) {
            mTvRight.setVisibility(View.VISIBLE);
        }

        // If either the plate or the driver name is missing, the driver block is hidden and a tip
        // text is shown in its place.
        if (TextUtils.isEmpty(res.getDrivercard()) || TextUtils.isEmpty(res.getDrivername())) {
            findViewById(R.id.ll_driver_info).setVisibility(View.GONE);
            findViewById(R.id.tv_info_tip).setVisibility(View.VISIBLE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String mDriuverCard = res.getDrivercard();
            // 给车牌号的前2个字体 设置空格
            if (!TextUtils.isEmpty(mDriuverCard)) {
                // Inserts a space after the plate's first two characters. For example, "AB1234"
                // gives "AB " and then "1234", shown as "AB 1234".
                String firstTwoC = mDriuverCard.substring(0, 2);
                builder.append(firstTwoC + " ");
                builder.append(res.getDrivercard().replace(firstTwoC, ""));
                ((TextView) findViewById(R.id.tv_card)).setText(builder.toString());
            }

            ((TextView) findViewById(R.id.tv_type)).setText(res.getDrivercartype());
            ((TextView) findViewById(R.id.tv_name)).setText(res.getDrivername());
        }

        TextView mTvStartAddress = (TextView) findViewById(R.id.tv_address_start);
        TextView mTvEndAddress = (TextView) findViewById(R.id.tv_address_end);

        mTvStartAddress.setText(res.getStartname());
        mTvEndAddress.setText(res.getDestname());
        // The avatar is loaded only when a value is present. Otherwise the image view keeps what
        // the layout gives it.
        if (!DisplayUtil.isNull(res.getDriveravatar())) {
            Na517ImageLoader.loadNoDefaultImage((Na517ImageView) findViewById(R.id.img_photo),
                    res.getDriveravatar());
        }

        // This button makes no server call. It shows the loading dialog, then after 1000 ms shows
        // a success toast and finishes the activity.
        findViewById(R.id.btn_submit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarOrderDetailActivity.class);
                showLoadingDialog();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showMessage("提交成功");
                        dismissLoadingDialog();
                        finish();
                    }
                }, 1000);
            }
        });

        findViewById(R.id.btn_click_to_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarOrderDetailActivity.class);
                // shwoBudgetPayTip returns true when it showed the cost-centre notice, and in that
                // case this click does not start payment. Pay-now and personal pay use type 0;
                // company pay uses type 1.
                if (!shwoBudgetPayTip(0)) {
                    CarOrderPayUtil.payNow(CarOrderDetailActivity.this, res);
                }
            }
        });


        findViewById(R.id.btn_to_pay_by_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarOrderDetailActivity.class);
                if (!shwoBudgetPayTip(1)) {
                    passengerPayForMonth();
                }
            }
        });

        findViewById(R.id.btn_to_pay_by_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarOrderDetailActivity.class);
                if (!shwoBudgetPayTip(0)) {
                    CarOrderPayUtil.payNow(CarOrderDetailActivity.this, res);
                }
            }
        });

        // 拨打联系电话
        if (!DisplayUtil.isNull(res.getDriverphone())) {
            // The call icon appears only when a driver phone is present, and it asks for
            // confirmation before dialling.
            findViewById(R.id.img_call).setVisibility(View.VISIBLE);
            findViewById(R.id.img_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CarOrderDetailActivity.class);
                    // 联系司机
                    showCallConfirmDialog(res.getDriverphone());
                }
            });
        } else {
            findViewById(R.id.img_call).setVisibility(View.GONE);
        }

        // 费用明细
        LinearLayout mLlFeeDetailLayout = (LinearLayout) findViewById(R.id.ll_fee_detail);
        // The fee dialog is assigned further down in this method, before control returns to the
        // UI. So by the time the row can be tapped, mFeeDetailBottom holds the dialog for the
        // current response.
        mLlFeeDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarOrderDetailActivity.class);
                if (mFeeDetailBottom != null) {
                    mFeeDetailBottom.show();    // 展示费用明细
                }
            }
        });


        // 供应商投诉电话
        final TextView mTvComplain = (TextView) findViewById(R.id.tv_coplain_call);
        // The label shows the supplier platform name. The number dialled comes from
        // getComplainPhone by platform id, and an empty result makes the tap do nothing.
        mTvComplain.setText(res.getBuyorderplatformname() + "-客服热线");
        mTvComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarOrderDetailActivity.class);
                String phone = getComplainPhone(res.getBuyorderplatformid());
                if (!TextUtils.isEmpty(phone)) {
                    showCallConfirmDialog(phone);
                }
            }
        });

        RatingBar mStarRatingBar = (RatingBar) findViewById(R.id.rab_start);
        mStarRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings below one star are raised to 1. Setting it fires this listener again
                // with rating 1, and that call updates the tip.
                if (rating < 1) {
                    ratingBar.setRating(1);
                } else {
                    TextView mStarLevelTip = (TextView) findViewById(R.id.tv_appraise_level_tip);
                    String[] tip = new String[]{"无", "非常不满意", "不满意", "一般", "满意", "非常满意"};
                    // Maps the rating to an index into tip. With 5 stars and step 1, a rating of 3
                    // gives 3 % 5 / 1 = 3, "一般". A full 5 gives 5 % 5 = 0, so the check below
                    // replaces it with 5, "非常满意".
                    float mCurentStarts = rating % ratingBar.getNumStars() / ratingBar.getStepSize();
                    if (rating == ratingBar.getNumStars()) {
                        mCurentStarts = rating;
                    }
                    mStarLevelTip.setText("星级评价：" + tip[(int) mCurentStarts]);
                }
            }
        });

        // The show and dismiss listeners keep the arrow icon in step with this dialog.
        mFeeDetailBottom = new Na517CarFeeDialog(mContext, res);    // 费用明细
        mFeeDetailBottom.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mDownUpSiv.setSvgResAndColor(R.drawable.svg_blue_arrow_up, R.color.link_the_font);
            }
        });

        mFeeDetailBottom.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDownUpSiv.setSvgResAndColor(R.drawable.svg_blue_arrow_down, R.color.link_the_font);
            }
        });

        // Statuses 5, 8, 10 and 11 are the unpaid or failed states that backToPage and
        // payBeforQuerySaleOrderInfoDetail also test. Here they hide the title-bar back button,
        // leaving the back key, which goes through backToPage. Status 9 is the paid state, and any
        // other status keeps the layout defaults.
        switch (res.getSaleorderstatus()) {
            case 5:
            case 8:
            case 10:
            case 11:
                mTitleBar.setLeftBtnUnVisible();
                // 1为企业差旅
                if (res.getOfficetype() == 1) {
                    // For office type 1, the company/personal pair replaces pay-now. Pay cycle
                    // type 2 then removes the company option. Every other office type gets only
                    // the pay-now button.
                    findViewById(R.id.ll_re_pay).setVisibility(View.VISIBLE);

                    if (res.getPaycycletype() == 2) {
                        // 只能个人付款
                        findViewById(R.id.btn_to_pay_by_company).setVisibility(View.GONE);
                    }

                    findViewById(R.id.btn_click_to_pay).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btn_click_to_pay).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_re_pay).setVisibility(View.GONE);
                }
                break;
            case 9:// 付款成功
                // The paid layout shows the finished section, its divider and the submit button,
                // and hides both payment controls. payBeforQuerySaleOrderInfoDetail applies the
                // same set of changes in place.
                findViewById(R.id.ll_order_done_show).setVisibility(View.VISIBLE);
                findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_submit_back).setVisibility(View.VISIBLE);

                findViewById(R.id.ll_re_pay).setVisibility(View.GONE);
                findViewById(R.id.btn_click_to_pay).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 展示预算科目帮助信息
     *
     * @return 是否弹出了提示
     */
    private boolean shwoBudgetPayTip(int payType) {
        // 仅企业差旅订单在支付前按科目编码弹出成本中心提示
        if (mOrderInfoRes != null && mOrderInfoRes.getOfficetype() == 1 && mOrderInfoRes.deptSubjectCodes != null) {
            // payType 0 (pay-now or personal) shows the notice for subject codes 1, 4 and 5.
            // payType 1 (company) shows it for any code other than 0, 1 and 2. For example, code 4
            // interrupts both paths, code 1 only personal, code 3 only company, and code 2
            // neither. A notice needs non-empty cost-centre names.
            String showTip = null;
            if (payType == 0) {
                if (mOrderInfoRes.deptSubjectCodes != null
                        && (mOrderInfoRes.deptSubjectCodes == 1 || mOrderInfoRes.deptSubjectCodes == 4 || mOrderInfoRes.deptSubjectCodes == 5)
                        && StringUtils.isNotEmpty(mOrderInfoRes.deptCostCenterNames)) {
                    showTip = mOrderInfoRes.deptCostCenterNames;
                }
            } else {
                if (mOrderInfoRes.deptSubjectCodes != null && mOrderInfoRes.deptSubjectCodes != 0 && mOrderInfoRes.deptSubjectCodes != 1 &&
                        mOrderInfoRes.deptSubjectCodes != 2 && StringUtils.isNotEmpty(mOrderInfoRes.deptCostCenterNames)) {
                    showTip = mOrderInfoRes.deptCostCenterNames;
                }
            }

            if (StringUtils.isNotEmpty(showTip)) {
                // The dialog shows the cost-centre names with a single confirm button that
                // dismisses it. Returning true keeps the caller from paying on this click.
                final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext,mOrderInfoRes.deptCostCenterNames,"","确定");
                confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog.setCancelable(true);
                confirmDialog.show();
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public void rightBtnClick() {
        // Opens the customer service entry. When an order is loaded, the bundle gets three summary
        // lines (order id, start point, departure date and time) and an order link. Any exception
        // while building these is swallowed, so the service still opens with whatever keys were
        // put before it, possibly none.
        Bundle bundle = new Bundle();

        if (mOrderInfoRes != null && StringUtils.isNotEmpty(mReq.getOrderid())) {
            try {
                bundle.putString("firstLineContent", "用车   订单号:" + mReq.getOrderid());
                bundle.putString("secondLineContent", mOrderInfoRes.getStartname() + "  出发");
                // The Calendar carries the departure time to TimeUtils for the time part, while
                // DateUtil.getMd formats the date part.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mOrderInfoRes.getDeparturetime());
                bundle.putString("thirdLineContent", DateUtil.getMd(mOrderInfoRes.getDeparturetime()) + " " +
                        TimeUtils.getFormatTimeStr(calendar));
                bundle.putString("cardLink", "http://tmc.example/carOrderMange/carQueryListPage?orderId=" + mReq.getOrderid());
            } catch (Exception e) {
            }
        }
        RoterUtils.startToService(mContext, "用车", bundle);
    }

    private void showPayTipDialog() {
        // Asks about the outcome after the pay flow returns. Before payment is confirmed, the
        // dialog cannot be closed by back or an outside touch. Its left choice only dismisses it;
        // its right choice runs queryPayStatus, which shows this dialog again if payment is not
        // confirmed. After confirmation, a cancelable dialog re-queries and dismisses itself.
        if (!isAccountDone) {
            payAfterResultDialog = new Na517ConfirmDialog(mContext, getString(R.string.pay_status_tip), "重新支付", "我已支付");
            payAfterResultDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                @Override
                public void onLeftClick() {
                    payAfterResultDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    queryPayStatus();
                }
            });
            payAfterResultDialog.setCancelable(false);
            payAfterResultDialog.setCanceledOnTouchOutside(false);
            payAfterResultDialog.show();
        } else {
            final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, getString(R.string.pay_status_refresh_tip), "", "刷新");
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    queryPayStatus();
                    confirmDialog.dismiss();
                }
            });

            confirmDialog.setCancelable(true);
            confirmDialog.show();
        }
    }

    /**
     * 查询客服热线
     */
    private String getComplainPhone(int platformid) {
        // The JSON stored under custom_phones only gates the lookup: if its paramList array is
        // missing or empty, the result is an empty string. The numbers returned are fixed per
        // platform id, with ids 1 and 6 sharing one. Unknown ids also give an empty string.
        String customPhone = new SPUtils(mContext).getValue("custom_phones", "");
        JSONObject customPhoneObj = JSON.parseObject(customPhone);
        JSONArray jsonArray = customPhoneObj == null ? null : customPhoneObj.getJSONArray("paramList");
        if (jsonArray != null && !jsonArray.isEmpty()) {
            //1.上海运管 2.上海金橙 3.上科 4.星美联 5.上海神州6.首汽
            if (platformid == 1 || platformid == 6) {
                return "4000000777";// 首汽客服
            } else if (platformid == 5) {
                return "4006081111";// 神州客服
            } else if (platformid == 3) {
                return "01010101111";// 上科用车客服热线
            } else if (platformid == 4) {
                return "10105678";// 星美联用车客服热线
            } else if (platformid == 2) {
                return "4000500090";// 金橙客服
            }
        }

        return "";
    }

    /**
     * 查询支付结果
     */
    private void queryPayStatus() {
        // Asks the gateway whether the sale order is paid, sending the three order fields plus
        // clientType "1". The connect timeout is set to 5000 ms just before the request.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("saleOrderKeyID", mReq.getKeyid());
        jsonObj.put("saleOrderID", mReq.getOrderid());
        jsonObj.put("saleOrderCreateTime", mReq.getOrdercreatetime());
        jsonObj.put("clientType", "1");
        NetWorkUtils.setConnectTimeOut(5000);
        NetWorkUtils.startByGateway(mContext, "https://gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportPay/transportPayQuery", jsonObj,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // An empty body counts as no answer: the loading dialog closes and nothing
                        // else changes.
                        if (StringUtils.isEmpty(response)) {
                            dismissLoadingDialog();
                            return;
                        }
                        JSONObject obj = JSON.parseObject(response);
                        // Only the exact string "TRUE" counts as paid. In that case isAccountDone
                        // is set and the detail is reloaded, and the reload's onSuccess closes the
                        // loading dialog and redraws the page. Any other value re-shows the pay
                        // result dialog if it exists.
                        String paySuccess = obj.getString("ispaysuccess");
                        if ("TRUE".equals(paySuccess)) {    // 付款成功
                            isAccountDone = true;
                            querySaleOrderInfoDetail();
                        } else {
                            if (payAfterResultDialog != null) {
                                payAfterResultDialog.show();
                            }
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();

                        if (!StringUtils.isEmpty(error.getMessage())) {
                            String showMsg = "";
                            // Messages containing "超时" are replaced by the refresh tip string. The
                            // refresh button calls queryPayStatus again, so retries continue until
                            // the user cancels the dialog. An error without a message only closes
                            // the loading dialog.
                            if (error.getMessage().contains("超时")) {
                                showMsg = getString(R.string.pay_status_refresh_tip);
                            } else {
                                showMsg = error.getMessage();
                            }
                            final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, showMsg, "", "刷新");
                            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    queryPayStatus();
                                    confirmDialog.dismiss();
                                }
                            });

                            confirmDialog.setCancelable(true);
                            confirmDialog.show();
                        }
                    }
                });
    }

    /**
     * Re-reads the order after a passengerPayMonth request to report the result. A payCount of 0
     * shows the loading dialog here; passengerPayForMonth passes 1 because its own loading dialog
     * is still showing. Unlike setOrderDetailShow, this path updates only the status-dependent
     * views.
     */
    private void payBeforQuerySaleOrderInfoDetail(final int payCount) {
        if (payCount == 0) {
            showLoadingDialog();
        }
        JSONObject reqObject = new JSONObject();
        reqObject.put("keyID", mReq.getKeyid());
        reqObject.put("orderCreateTime", mReq.getOrdercreatetime());
        reqObject.put("orderID", mReq.getOrderid());
        NetWorkUtils.startByGateway(CarOrderDetailActivity.this, "https://gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/querySaleOrderDetail", reqObject,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        QuerySaleOrderDetailRes orderDetaiRes = JSON.parseObject(response, QuerySaleOrderDetailRes.class);
                        orderDetaiRes.setSaleordercreatetime(mReq.getOrdercreatetime());
                        switch (orderDetaiRes.getSaleorderstatus()) {
                            case 5:
                            case 8:
                            case 10:
                            case 11:
                                ToastUtils.showMessage("支付失败");
                                break;
                            case 9:// 付款成功

                                ToastUtils.showMessage("支付成功");
                                // Writing 9 into mOrderInfoRes means backToPage no longer holds
                                // the user on the page.
                                mOrderInfoRes.setSaleorderstatus(9);
                                findViewById(R.id.btn_click_to_pay).setVisibility(View.GONE);
                                findViewById(R.id.ll_re_pay).setVisibility(View.GONE);
                                findViewById(R.id.btn_submit_back).setVisibility(View.VISIBLE);

                                findViewById(R.id.ll_order_done_show).setVisibility(View.VISIBLE);
                                findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage("支付异常:" + error.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Sends the passengerPayMonth request used by the company pay button, with only key id and
     * creation time. Success does not read the body; it re-queries the detail to learn the real
     * status. An error toasts its message and closes the loading dialog.
     */
    private void passengerPayForMonth() {
        showLoadingDialog();
        JSONObject reqObject = new JSONObject();
        reqObject.put("saleOrderKeyID", mReq.getKeyid());
        reqObject.put("saleOrderCreateTime", mReq.getOrdercreatetime());

        NetWorkUtils.startByGateway(CarOrderDetailActivity.this, "https://gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportPay/passengerPayMonth", reqObject,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        payBeforQuerySaleOrderInfoDetail(1);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 弹出拨打电话的对话框
     */
    private void showCallConfirmDialog(final String phone) {
        // The phone number is the dialog's message. Only the right button dials it, through
        // IntentUtils.call; the left one does nothing in the listener.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, phone, getString(R.string.cancel), getString(R.string.call));
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                IntentUtils.call(CarOrderDetailActivity.this.mContext, phone);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 1 sets intent type 3, so back later goes home, and
        // asks the user about the payment outcome. Every result, whatever its code, is then also
        // passed to CarOrderPayUtil.onActivityResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (mReq != null) {
                        mIntentType = 3;
                        showPayTipDialog();
                    }
                    break;
                default:
                    break;
            }
        }

        CarOrderPayUtil.onActivityResult(this, requestCode, resultCode, data);

    }

    /**
     * The title-bar back button follows the same rules as the back key.
     */
    @Override
    public void leftBtnClick() {
        backToPage();
    }

    private void backToPage() {
        // With no loaded order the page just finishes. An order with a total price above 0 in
        // status 5, 8, 10 or 11 keeps the user here: an unpaid order priced 30 ignores back, while
        // one priced 0 leaves. Otherwise intent type 0 or 3 goes home through homeIvClick, 2
        // finishes, and any other value stays.
        if (mOrderInfoRes != null) {
            // 未付款或者付款失败，未点确认返回的情况
            if (mOrderInfoRes.getOrdertotalprice() > 0 && (mOrderInfoRes.getSaleorderstatus() == 5
                    || mOrderInfoRes.getSaleorderstatus() == 8 || mOrderInfoRes.getSaleorderstatus() == 10
                    || mOrderInfoRes.getSaleorderstatus() == 11)) {
                return;
            }
        } else {
            finish();
            return;
        }

        if (mIntentType == 0 || mIntentType == 3) {
            homeIvClick();
        }

        if (mIntentType == 2) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is always consumed, so the default finish never runs and backToPage alone
        // decides whether to leave.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backToPage();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
