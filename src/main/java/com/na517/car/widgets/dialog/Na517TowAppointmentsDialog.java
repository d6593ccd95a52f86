/*
 * Shows a centered dialog listing the user's appointment orders, with the order count in the
 * title. Each row shows the route, status, type and departure time, plus a driver head image that
 * falls back to a built-in drawable. A row either shows a tip or the driver, platform and call
 * button, depending on the order status. Tapping a row passes that order to the registered
 * listener and closes the dialog. The call button goes through a second confirm dialog before the
 * phone number is dialed.
 */
package com.na517.car.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.model.OrderInfoReturnVo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

public class Na517TowAppointmentsDialog extends Dialog {

    /**
     * Read when a row is tapped, not at construction, so a listener set after the constructor
     * returns is still used; if it is null, a tap only closes the dialog.
     */
    AppointOrderItemClickListner appointOrderItemClickListner;

    public Na517TowAppointmentsDialog(Activity context,final List<OrderInfoReturnVo> data) {
        super( context, R.style.Na517ConfirmDialogTheme);
        initView( data,context );
    }

    /**
     * Sizes the window, builds the title, list and close button, and sets the content view last;
     * the caller's list is passed to the adapter and is also read for its size.
     */
    private void initView(final List<OrderInfoReturnVo> data, final Activity context) {
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is DisplayUtil.WIDTH_PI minus 60dp; for example 1080 with a density of 3 gives
        // 1080 - 180 = 900 px.
        lp.width = (int) ( DisplayUtil.WIDTH_PI - 60 * DisplayUtil.DENSITY );
        // A taller window is used when there is more than one order: at density 2, two or more
        // orders give 637 px and a single order gives 470 px.
        lp.height =  (int) ( (data.size() > 1 ? 318.5 : 235) * DisplayUtil.DENSITY );
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        setCanceledOnTouchOutside(false);

        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_na517_tow_appointments, null);

        // The title is the count wrapped in fixed text, with only the number colored, so it must
        // be a spannable rather than a plain string.
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        builder.append( "您有" );
        builder.append( SpannableStringUtils.setTextColor( data.size() + "" , context.getResources().getColor( R.color.color_ff9133 ) ) );
        builder.append( "个预约订单" );

        ( (TextView)layout.findViewById( R.id.tv_title ) ).setText( builder );

        ( (ImageView)layout.findViewById( R.id.iv_close ) ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517TowAppointmentsDialog.class);
                dismiss();
            }
        });

        ListView llContent = ( (ListView)layout.findViewById( R.id.ll_content ) );

        final BaseListAdapter<OrderInfoReturnVo> baseListAdapter = new BaseListAdapter<OrderInfoReturnVo>(getContext(), data , R.layout.item_dialog_na517_tow_appointments) {
            @Override
            public void getView(BaseViewHolder holder, final OrderInfoReturnVo vo) {
                holder.setText(R.id.tv_start_address, vo.getStartname());
                holder.setText(R.id.tv_end_address, vo.getDestname());
                holder.setText( R.id.tv_status , vo.getSaleorderstatusname() );
                holder.setText( R.id.tv_type , vo.getOrdertypename() );
                // Assumes every order has a departure time; the raw millisecond value is formatted
                // by DateUtil.
                holder.setText( R.id.tv_time , DateUtil.getTimeStrByDateE( vo.getDeparturetime().getTime() ) );

                if( !DisplayUtil.isNull(vo.getDriveravatar()) ) {
                    holder.setHeadImageView(R.id.iv_head, vo.getDriveravatar());
                }else{
                    holder.setImageResource( R.id.iv_head , R.drawable.car_header_driver_img );
                }
                // For status 1 or 12 only the tip shows; any other status shows name, platform and
                // call button. Both branches set every one of these views, so a row never keeps
                // visibility from what it showed before.
                if( vo.getSaleorderstatus() == 1 || vo.getSaleorderstatus() == 12 ){
                    holder.setVisibility( R.id.tv_tip , View.VISIBLE);
                    holder.setVisibility( R.id.tv_name , View.GONE );
                    holder.setVisibility( R.id.tv_car_plat , View.GONE );
                    holder.setVisibility( R.id.iv_call , View.GONE );
                }else{
                    holder.setVisibility( R.id.tv_tip , View.GONE);
                    holder.setVisibility( R.id.tv_name , View.VISIBLE );
                    holder.setVisibility( R.id.tv_car_plat , View.VISIBLE );
                    holder.setVisibility( R.id.iv_call , View.VISIBLE );

                    // For platform 3, a missing driver name or card replaces the name with a
                    // waiting message and hides the call button. On other platforms the two values
                    // are joined with "·" even if either is empty.
                    if(vo.getBuyorderplatformid() == 3 && ( android.text.TextUtils.isEmpty( vo.getDrivername() ) || android.text.TextUtils.isEmpty( vo.getDrivercard() ) )) {
                        holder.setText( R.id.tv_name , "正在确认司机信息" );
                        holder.setVisibility( R.id.iv_call , View.GONE );
                    }else{
                        holder.setText( R.id.tv_name , vo.getDrivername() + "·" + vo.getDrivercard() );
                        holder.setVisibility( R.id.iv_call , View.VISIBLE );
                    }
                    holder.setText( R.id.tv_car_plat , vo.getBuyorderplatformname() );

                    holder.getView( R.id.iv_call ).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, Na517TowAppointmentsDialog.class);
                            // An empty phone number makes the tap do nothing beyond the tracking
                            // call.
                            if( !android.text.TextUtils.isEmpty( vo.getDriverphone() ) )
                                showCallConfirmDialog( vo.getDriverphone() );
                        }
                    });
                }
            }


        };


        llContent.setAdapter( baseListAdapter );


        llContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, Na517TowAppointmentsDialog.class);
                // The order is fetched from the adapter by the tapped position, so it is the same
                // object the row was bound from.
                if( appointOrderItemClickListner != null )
                    appointOrderItemClickListner.onOrderItemClick( baseListAdapter.getItem( position ) );

                // The dialog closes on every row tap, whether or not a listener is set.
                dismiss();
            }
        });

        setContentView( layout );

    }

    /**
     * Opens a second dialog titled with the number; only the right-hand button dials it, and the
     * left one has no action of its own.
     */
    private void showCallConfirmDialog( final String phone ){
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(getContext(), phone, getContext().getString(R.string.cancel), getContext().getString(R.string.call));
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {

                IntentUtils.call(getContext(), phone);
            }
        });
        dialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public interface AppointOrderItemClickListner{
        void onOrderItemClick( OrderInfoReturnVo orderInfo );
    }

    /**
     * Returns this so it can be chained onto the constructor before show().
     */
    public Na517TowAppointmentsDialog setOrderItemClickListener( AppointOrderItemClickListner appointOrderItemClickListner ){
        this.appointOrderItemClickListner = appointOrderItemClickListner;
        return this;
    }
}
