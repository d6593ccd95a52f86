/*
 * Shows a bottom popup list of car types: the first entry of the given list becomes a header
 * title, and each later entry is a row paired with a fixed description. setListItem must be called
 * before show, because it builds the list view and its click handlers. Picking a row dismisses the
 * popup and reports the item and its index to the OnClickOkListener. The OK button reports the
 * last picked item after a delay, and the cancel and close controls only dismiss.
 */
package com.na517.car.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopTypeHelper {
	private View view;
	private Context context;
	private OnClickOkListener onClickOkListener;
	/**
	 * mIndex and _item hold the last row picked, which the OK button later reports.
	 */
	private int mIndex;//当前车型的下标
	private int mSelectIndex;//选中车型的下标
	private String _item;
	private String selectItem;
	private PopupWindow pop;
	private List<String> listItem;
	/**
	 * Descriptions for rows 1 to 3; row i uses entry i-1, so at most three rows after the header
	 * have a description.
	 */
	private String[] mPlatformStrs={
			"帕萨特、迈腾、天籁等同级别车型",
			"别克GL8陆尊等同级别成型",
			"奔驰E级、奥迪A6L、宝马5等同级别车型"
	};
	private View mPlatfromHeadView;
	private TextView mPlatfromHeadTitle;
	private List<Map<String, Object>> mPlatformListems;

	public PopTypeHelper(Context context) {
		this.context = context;
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.car_picker_type, null);
		// The popup is created focusable and full-width, sized to its content.
		pop = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		initPop();
	}

	private void initPop() {
		pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true); 
        // A transparent background drawable is set so that, with outside-touchable on, touches
        // outside the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));      
        pop.setBackgroundDrawable(dw);
        
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  
	}
	
	/**
	 * Rebuilt on each setListItem call; it reads listItem.get(0), so the list needs at least one
	 * entry.
	 */
	private void initView(){
		
		TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
		TextView btnOk = (TextView) view.findViewById(R.id.btnOK);
		ListView mPlatformListView = (ListView) view.findViewById(R.id.mPlatformTips);
		
		if(listItem==null){
			listItem = new ArrayList<String>();
		}
		mPlatformListems = new ArrayList<>();

		mPlatfromHeadView= LayoutInflater.from(context).inflate(R.layout.item_header_platform_layout, null);
		mPlatfromHeadTitle=(TextView)mPlatfromHeadView.findViewById(R.id.platformHeadTitleTv);
		mPlatfromHeadTitle.setText(listItem.get(0));
		// Rows start from index 1 because entry 0 is shown as the header view.
		for(int i=1;i<listItem.size();i++){
			Map<String,Object> mPlatformListem=new HashMap<>();
			mPlatformListem.put("platformTitleTv",listItem.get(i));
			mPlatformListem.put("platformValueTv",mPlatformStrs[i-1]);
			mPlatformListems.add(mPlatformListem);
		}
		SimpleAdapter mPlatformAdapter = new SimpleAdapter(context,mPlatformListems,R.layout.car_item_select_platform_list,
				new String[]{"platformTitleTv","platformValueTv"},
				new int[]{R.id.platformTitleTv,R.id.platformValueTv});
		mPlatformListView.addHeaderView(mPlatfromHeadView);
		mPlatformListView.setAdapter(mPlatformAdapter);
		mPlatformListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, PopTypeHelper.class);
				// The ListView counts the header as position 0, so position indexes listItem
				// directly; tapping the header reports entry 0.
				selectItem = listItem.get(position);
				mSelectIndex = position;
				_item = selectItem;
				mIndex = position;
				pop.dismiss();
				// The callback is posted rather than called directly, so it runs after the dismiss
				// has been handled. A listener must already be set, since it is called without a
				// null check.
				new Handler().postDelayed(new Runnable(){    
			        public void run() {    
			        	onClickOkListener.onClickOk(selectItem,mSelectIndex);
			        }    
			    }, 0);
			}
			
		});
		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, PopTypeHelper.class);
				pop.dismiss();	
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, PopTypeHelper.class);
				pop.dismiss();	
			}
		});

		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, PopTypeHelper.class);
				pop.dismiss();
				
				// Reports the last picked row after 500 ms; with no row picked yet, _item is null
				// and mIndex is 0.
				new Handler().postDelayed(new Runnable(){    
			        public void run() {    
			        	onClickOkListener.onClickOk(_item,mIndex);
			        }    
			    }, 500);
			}
		});
	}
	
	/**
	 * view is only the anchor used to attach the popup to a window, and the popup appears at the
	 * bottom edge. With no list set, or an empty one, a toast is shown instead.
	 */
	public void show(View view){
		if(listItem==null || listItem.size()<=0){
			Toast.makeText(context, "请初始化您的数据", Toast.LENGTH_LONG).show();
			return ;
		}
		
		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	
	/**
	 * Replaces the data and rebuilds the list and handlers, so call it before show.
	 */
	public void setListItem(List<String> listItem) {
		this.listItem = listItem;
		initView();
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
		pop.setOnDismissListener(onDismissListener);
	}
	public void setOnClickOkListener(OnClickOkListener onClickOkListener_){
		this.onClickOkListener = onClickOkListener_;
	}
	public interface OnClickOkListener{
		void onClickOk(String item,int position);
	}

}
