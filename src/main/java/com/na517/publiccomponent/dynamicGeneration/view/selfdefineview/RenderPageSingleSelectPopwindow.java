/*
 * A bottom popup that lets the user pick one entry, either from single-line rows built from datas
 * or from two-line key/value rows built from doubleDatas. Construction inflates a layout and looks
 * up its views by fixed ids. setStyle then attaches one of two RecyclerView adapters and decides
 * on a divider, and setPopupWindow sets width, height, animation and focus. Callers load data
 * through setDatas or setDoubleDatas, each of which recomputes the height, then call showWindow,
 * which dims the host Activity window until the dismiss listener restores it. Single-row clicks
 * arrive in onClick, which passes the row's text and index to OnItemClickListener and closes the
 * popup.
 */
package com.na517.publiccomponent.dynamicGeneration.view.selfdefineview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import support.Na517SkinManager;

@Instrumented
public class RenderPageSingleSelectPopwindow extends PopupWindow implements View.OnClickListener {

    public View mPopView;
    public RecyclerView recyclerView; //recycler view
    public Context context;
    public List<String> datas = new ArrayList<String>();
    /**
     * -1 means no selection. Both adapters read this when binding: single rows compare their data
     * index against it, and the double adapter highlights its first row only while it is -1.
     */
    public int guaTypeSelectIndex = -1; //按膜选择的index，内容会跟extendsContent的内容绑定
    public String extendsContent; // content 扩展内容，将会追加在标题内容后
    public Button btnCancel; //取消按钮
    public LinearLayout layoutButton;   //按钮的布局
    public TextView title;  //标题
    public OnItemClickListener mListener;  //body item 点击的时候使用
    /**
     * Must be assigned before init runs, because init calls setStyle(style_2); the four-argument
     * constructor does this before calling init.
     */
    public int style_2 = 1; //样式，控制展示内容与标题的格式
    public static final int WITHOUT_HEADER_AND_TAIL_STYLE = 1; //无标题无展示样式
    public static final int DOUBLE_ROW_WITH_HEAD_HEADER_STYLE = 2; //双行有表头表现识别
    public static final int CONTAIN_HEADER_STYLE = 3;   //有表头表现样式
    public static final int WITHOUT_HEADER_STYLE_ALIGN_LEFT = 4;   //左对齐无标题
    public OnDismissListener onDismissListener;
    public HashMap<String, String> doubleDatas;     //双行表示的数据
    public boolean needAnimal = true;  //默认有动画

    /**
     * Both adapters are created lazily in setStyle and kept across style switches, so flags set on
     * them earlier stay in effect.
     */
    DoubleRowSingleSelectAdapter doubleRowSingleSelectAdapter;  //double row adapter
    SingleSelectAdapter singleSelectAdapter; //single row adapter
    public float trascantDegree = 1; //透明度，背景部分
    public View titleDivideer;  //分割线
    public LinearLayout arriveTimeTitle;   //无表头右对齐表头使用到的view

    public RenderPageSingleSelectPopwindow(Context context) {
        super(context);
        init(context, R.layout.public_custom_popup_window);
        setPopupWindow();
    }


    /**
     * 自定义样式
     * @param style 样式 {@link RenderPageSingleSelectPopwindow#WITHOUT_HEADER_STYLE_ALIGN_LEFT}
     * @param layoutID 自定义布局，此布局里面的控件id需要按约束命名
     * @param needAnimal 是否需要动画
     */
    public RenderPageSingleSelectPopwindow(Context context, int style, @LayoutRes int layoutID, boolean needAnimal) {
        super(context);
        // needAnimal and style_2 are assigned before init and setPopupWindow, because those calls
        // read them; assigned later, the defaults (animation on, style 1) would already be
        // applied.
        this.needAnimal = needAnimal;
        style_2 = style;
        init(context, layoutID);
        setPopupWindow();
    }

    /* 设置透明比例 */
    public void setTrascantDegree(float degree) {
        // Only showWindow reads this, so a new value takes effect the next time the popup is
        // shown.
        this.trascantDegree = degree;
    }

    /* 设置分割线 */
    public void setNeedDecoration(boolean needDecoration) {
        // Checking the decoration count makes repeated calls harmless: at most one divider is
        // added, and removal takes index 0, which is the only decoration this class adds.
        if (needDecoration && recyclerView.getItemDecorationCount()== 0) {
            recyclerView.addItemDecoration(new RecycleViewDriver(context, RecyclerView.HORIZONTAL));
        }
        else if (!needDecoration && recyclerView.getItemDecorationCount()> 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /* 设置已选择项目 */
    public void setSingleSelectPosition(int checkPosition) {
        // Ignored until the single adapter exists. The value is a data index, not an adapter
        // position, and the mark only shows when isNeedCheck is on (styles 3 and 4). No rebind is
        // requested here, so it shows on the next bind.
        if (singleSelectAdapter != null) {
            singleSelectAdapter.setCheckPosition(checkPosition);
        }
    }

    /* 设置style */
    public void setStyle(int style) {
        this.style_2 = style;
        // arriveTimeTitle is hidden first, so only the CONTAIN_HEADER_STYLE branch shows it again.
        if (arriveTimeTitle != null) {
            arriveTimeTitle.setVisibility(View.GONE);
        }
        // Style 1 uses plain rows with a divider. isNeedCheck is not touched here, so it keeps
        // whatever an earlier style set.
        if (style_2 == WITHOUT_HEADER_AND_TAIL_STYLE) {
            if(singleSelectAdapter == null) {
                singleSelectAdapter = new SingleSelectAdapter();
            }
            singleSelectAdapter.setNeedHeader(false);
            setNeedDecoration(true);
            recyclerView.setAdapter(singleSelectAdapter);
        }
        else if (style_2 == DOUBLE_ROW_WITH_HEAD_HEADER_STYLE) {
            // The double adapter copies doubleDatas keys when it is built; if doubleDatas is still
            // null then, setDoubleDatas fills the keys later.
            if (doubleRowSingleSelectAdapter == null) {
                doubleRowSingleSelectAdapter = new DoubleRowSingleSelectAdapter();
            }
            recyclerView.setAdapter(doubleRowSingleSelectAdapter);
            setNeedDecoration(false);
        }
        else if (style_2 == CONTAIN_HEADER_STYLE || style_2 == WITHOUT_HEADER_STYLE_ALIGN_LEFT) {
            if(singleSelectAdapter == null) {
                singleSelectAdapter = new SingleSelectAdapter();
            }
            singleSelectAdapter.setNeedCheck(true);
            // Styles 3 and 4 both show the check mark and use left-aligned item layouts. Style 4
            // adds dividers; style 3 shows the arriveTimeTitle view above the list instead of an
            // adapter header and uses no divider.
            if (style_2 == WITHOUT_HEADER_STYLE_ALIGN_LEFT) {
                singleSelectAdapter.setNeedHeader(false);
                singleSelectAdapter.setLayoutIDres(R.layout.public_single_leftalign_select_item);
                setNeedDecoration(true);
            }
            else {
                arriveTimeTitle.setVisibility(View.VISIBLE);
                singleSelectAdapter.setNeedHeader(false);
                singleSelectAdapter.setLayoutIDres(R.layout.public_single_leftalign_select_item_with_muchpadding);
                setNeedDecoration(false);
            }
            recyclerView.setAdapter(singleSelectAdapter);
        }
        // The height depends on item count, so it is recomputed after every style change.
        setHeightIfFull();
    }


    /* 初始化相关参数 */
    public void init(Context context, @LayoutRes int layoutID) {
        this.context = context;
        // With a null root, the layout's own root params are not applied here. A custom layout
        // must use these same ids, because btnCancel and recyclerView are used at once.
        mPopView = LayoutInflater.from(context).inflate(layoutID, null);
        btnCancel = (Button) mPopView.findViewById(R.id.id_btn_cancelo);
        title = (TextView) mPopView.findViewById(R.id.title);
        arriveTimeTitle = (LinearLayout) mPopView.findViewById(R.id.arriveTimeTitle);
        layoutButton = (LinearLayout) mPopView.findViewById(R.id.layoutButton);
        titleDivideer = mPopView.findViewById(R.id.titleDivideer);
        btnCancel.setOnClickListener(this);

        recyclerView = (RecyclerView) mPopView.findViewById(R.id.dataList);
        // The layout manager must be set before setStyle attaches an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setStyle(style_2);
        // The PopupWindow dismiss listener slot is used here, so callers register through
        // setOnDissmissCallBack; that way the background alpha is restored before their callback
        // runs.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public void setOnDissmissCallBack(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Despite the parameter name, true makes the cancel button and its whole row visible.
     */
    public void setCancleVisible(boolean isInvisible) {
        if (isInvisible) {
            btnCancel.setVisibility(View.VISIBLE);
            layoutButton.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
            layoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * As above, true shows the title, and the divider too when the layout has one.
     */
    public void setTitleVisible(boolean isInvisible) {
        if (isInvisible) {
            title.setVisibility(View.VISIBLE);
            if (titleDivideer != null) {
                titleDivideer.setVisibility(View.VISIBLE);
            }
        } else {
            title.setVisibility(View.GONE);
            if (titleDivideer != null) {
                titleDivideer.setVisibility(View.GONE);
            }
        }
    }

    /* 设置背景透明度,1是不透明，0为透明 */
    public void backgroundAlpha(float bgAlpha) {
        try {
            // The cast throws when context is not an Activity; the catch prints it and leaves the
            // window unchanged. The alpha applies to the whole host window.
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            ((Activity) context).getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getDatas() {
        return datas;
    }

    /* 设置数据源 */
    public void setDatas(List<String> datas) {
        // Entries are copied into the existing list, so the adapter keeps the same list object;
        // null or empty input leaves it empty.
        this.datas.clear();
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
        setHeightIfFull();
        // Only the single-row adapter is told to rebind.
        singleSelectAdapter.notifyDataSetChanged();
    }

    public void setExtendsSelect(int index, String extendsContent) {
        // Passing -1 turns the extension tips off in the single adapter. The double adapter reads
        // the same index at bind time, but no rebind is requested here.
        guaTypeSelectIndex = index;
        this.extendsContent = extendsContent;
        if (singleSelectAdapter != null) {
            singleSelectAdapter.setNeedExtendTips(index != -1, extendsContent);
        }
    }

    /* 设置带价格的数据元 */
    public void setDoubleDatas(HashMap<String, String> datas) {
        // Stored by reference. An existing double adapter re-reads its keys and rebinds; one
        // created later reads the keys in its constructor.
        this.doubleDatas = datas;
        if (doubleRowSingleSelectAdapter != null) {
            doubleRowSingleSelectAdapter.setDoubleRowKey();
            doubleRowSingleSelectAdapter.notifyDataSetChanged();
        }
        setHeightIfFull();
    }

    public void setPopTitle(String title) {
        // null hides the title, but a later non-null title sets only the text and does not make it
        // visible again.
        if (title == null) {
            this.title.setVisibility(View.GONE);
        } else {
            this.title.setText(title);
        }
    }

    @SuppressLint("InlinedApi")
    public void setPopupWindow() {
        // The popup takes focus and asks for the soft keyboard, with the window resizing for it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(mPopView);
        this.setFocusable(true);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeightIfFull();
        // 设置动画
        if (needAnimal) {
            // Only the value of needAnimal at this point matters, because the animation style is
            // not changed afterwards.
            this.setAnimationStyle(R.style.PopwindowBottomInAndOutStyle);
        }
        // 设置背景色
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置弹窗内可点击
        this.setTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /* 设置具体高度 */
    public void setHeightIfFull() {
        // More than six entries in either data set caps the height at 295dp and the list scrolls:
        // 7 strings give 295dp, 6 give wrap content. A header row is not counted.
        if ((datas != null && datas.size() > 6) || (doubleDatas != null && doubleDatas.size() > 6)) {   //6个放不下了
            setHeight(DisplayUtil.dp2px(295));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the crash-trail tracker before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, RenderPageSingleSelectPopwindow.class);
        // The cancel button is excluded. Any other click comes from a single-row item whose tag is
        // its data index, set in onBindViewHolder, so datas.get(tag) is that row's text.
        if (mListener != null && v .getId() != btnCancel.getId()) {
            mListener.OnItemClick(v, datas.get((Integer) v.getTag()), (int) v.getTag());
        }
        // Every click dismisses, including cancel and clicks with no listener set.
        dismiss();
    }

    /* 显示效果 */
    public void showWindow(View parent, int gravity, int x, int y) {
        // The window is dimmed before the popup appears; the dismiss listener in init resets alpha
        // to 1.
        backgroundAlpha(trascantDegree);
        showAtLocation(parent,gravity, x, y);
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, String text, int position);
    }

    /* 单行模式 */
    class SingleSelectAdapter extends RecyclerView.Adapter<MainViewHolder> {
        /**
         * 1 << 12 is 4096, which keeps it apart from the default view type 0 that super returns
         * for every other row.
         */
        public int HEADER_TYPE = 1 << 12;   //header type
        /**
         * Starts at 0, so the first data row is marked until setCheckPosition changes it.
         */
        public int checkPosition = 0;   // position
        public int layoutIDres = R.layout.public_single_select_item_extends;    //default resource
        public boolean isNeedHeader = false;   //need header
        public boolean isNeedCheck = false;   //need check
        public boolean isNeedExtendTips = false;  //need tips
        public String extendContent; //extend content

        public void setNeedCheck(boolean isNeedCheck) {
            this.isNeedCheck = isNeedCheck;
        }

        public void setCheckPosition(int checkPosition) {
            this.checkPosition = checkPosition;
        }

        public void setLayoutIDres(@LayoutRes int select_item) {
            this.layoutIDres = select_item;
        }

        public void setNeedHeader(boolean header) {
            isNeedHeader = header;
        }

        public void setNeedExtendTips(boolean needExtendTips, String needcontent) {
            isNeedExtendTips = needExtendTips;
            extendContent = needcontent;
        }

        @Override
        public int getItemViewType(int position) {
            // Only adapter position 0 can be the header, and only while isNeedHeader is on.
            return (position == 0 && isNeedHeader) ? HEADER_TYPE : super.getItemViewType(position);
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Despite its name, this parameter is the view type from getItemViewType, not a
            // position.
            return position == HEADER_TYPE ?
                    new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.public_single_select_item_header, parent, false)) :
                    new MainViewHolder(LayoutInflater.from(context).inflate(layoutIDres, parent, false));
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            if (holder.getItemViewType() != HEADER_TYPE) {
                // Converts the adapter position to a data index: with a header, adapter position 3
                // reads datas.get(2).
                if (isNeedHeader) {//表头占第一项
                    position--;
                }
                holder.content.setText(datas.get(position));
                if (holder.extentContent != null) {
                    holder.extentContent.setText(extendContent);
                    // Visibility is set on every bind because holders are recycled. Example with
                    // tips on and index 2: rows 3 and up show the text, rows 0 to 2 hide it. With
                    // index 0, every row shows it, row 0 through the second branch.
                    if (isNeedExtendTips && position > guaTypeSelectIndex) { //按膜使用
                        holder.extentContent.setVisibility(View.VISIBLE);
                    }
                    else if(guaTypeSelectIndex == 0) {  //按客计费
                        holder.extentContent.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.extentContent.setVisibility(View.GONE);
                    }
                }
                holder.itemView.setOnClickListener(RenderPageSingleSelectPopwindow.this);
                // The tag holds the data index after the header shift, which onClick reads back.
                holder.itemView.setTag(position);
                if (holder.checkMark != null) {
                    // The check mark is shown only for the checked index and hidden on all other
                    // rows, so recycled views do not keep a stale mark.
                    if (isNeedCheck && position == checkPosition) {
                        holder.checkMark.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.checkMark.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot for the header, when it is on.
            return isNeedHeader ? datas.size() + 1 : datas.size();
        }
    }


    /* 双行表示的内容 */
    class DoubleRowSingleSelectAdapter extends RecyclerView.Adapter<DoubleRowViewHolder> {
        /**
         * TITLE_TYPE applies only to position 0; every other position is CONTENT_TYPE.
         */
        public int TITLE_TYPE = 0;
        public int CONTENT_TYPE = 1;
        public boolean isGuara = false;  //按膜选择标识
        public ArrayList<String> key; //double row 的 key 值

        public void setGuara(boolean isGuara) {
            this.isGuara = isGuara;
        }

        /* 所有的key */
        public void setDoubleRowKey() {
            // Rebuilds the keys in HashMap iteration order, which is not insertion order, and row
            // positions follow that order. A null map leaves the previous keys in place.
            if (doubleDatas != null) {
                if(key == null) {
                    key = new ArrayList<>();
                }
                key.clear();
                for (String key1: doubleDatas.keySet()) {
                    key.add(key1);
                }
            }
        }

        public DoubleRowSingleSelectAdapter() {
            // Same as setDoubleRowKey but without clearing, because the list starts empty here.
            if (doubleDatas != null) {
                if(key == null) {
                    key = new ArrayList<>();
                }
                for (String key1: doubleDatas.keySet()) {
                    key.add(key1);
                }
            }
        }

        @Override
        public DoubleRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DoubleRowViewHolder(LayoutInflater.from(context).inflate(R.layout.public_double_row_single_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DoubleRowViewHolder holder, int position) {
            // The first row is emphasised only while no selection index is set. Its value is split
            // at "¥": the text before it stays plain, the sign is drawn in the amount colour, and
            // the part after is drawn in that colour at 20dp. For "abc¥120" this gives "abc", "¥",
            // "120". The value must contain the sign with text after it, because index 1 is read.
            if (holder.getItemViewType() == TITLE_TYPE && guaTypeSelectIndex == -1) {
                holder.firstRow.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                holder.secondRow.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                if (key != null) {
                    if (key.get(position) != null) {
                        holder.firstRow.setText(key.get(position));
                        String[] spliteCurrent = doubleDatas.get(key.get(position)).split("¥");
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        sb.append(spliteCurrent[0]);
                        sb.append(SpannableStringUtils.setTextColor("¥", Na517SkinManager.getColorArgbByContext(holder.firstRow.getContext(), R.color.the_amount_of_the_font)));
                        sb.append(SpannableStringUtils.setColorAndSize(spliteCurrent[1], Na517SkinManager.getColorArgbByContext(holder.firstRow.getContext(), R.color.the_amount_of_the_font), DisplayUtil.dp2px(20)));
                        holder.secondRow.setText(sb);
                    }
                }
            }
            else {
                // All other rows, and the first row once an index is set, are grey and show the
                // raw value with no split.
                holder.firstRow.setTextColor(context.getResources().getColor(R.color.color_949494));
                holder.secondRow.setTextColor(context.getResources().getColor(R.color.color_949494));
                if (key != null) {
                    if (key.get(position) != null) {
                        holder.firstRow.setText(key.get(position));
                        holder.secondRow.setText(doubleDatas.get(key.get(position)));
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TITLE_TYPE : CONTENT_TYPE;
        }

        @Override
        public int getItemCount() {
            // The count comes straight from doubleDatas, so it must be set before this adapter is
            // displayed.
            return doubleDatas.size();
        }
    }

    /* 单行模式 */
    class MainViewHolder extends RecyclerView.ViewHolder {
        TextView content;   //正文
        TextView extentContent; //扩展内容
        ImageView checkMark; //选择符号

        /**
         * content_extends and check_mark may be absent from a given item layout, which is why
         * binding checks them for null.
         */
        public MainViewHolder(View itemView) {
            super(itemView);
            content =(TextView) itemView.findViewById(R.id.content);
            extentContent =(TextView) itemView.findViewById(R.id.content_extends);
            checkMark =(ImageView) itemView.findViewById(R.id.check_mark);
        }
    }

    /* 双行模式 */
    class DoubleRowViewHolder extends RecyclerView.ViewHolder {
        TextView firstRow; //第一行
        TextView secondRow; //第二行，需要避免项目被划分时候风格的不一致

        public DoubleRowViewHolder(View itemView) {
            super(itemView);
            // Both rows are looked up by fixed ids in the double-row item layout.
            firstRow =(TextView) itemView.findViewById(R.id.firstRow);
            secondRow =(TextView) itemView.findViewById(R.id.secondRow);
        }
    }

    /* 是否有服务费 */
    private boolean hasServiceFee = false;

    public boolean isHasServiceFee() {
        return hasServiceFee;
    }

    public void setHasServiceFee(boolean hasServiceFee) {
        this.hasServiceFee = hasServiceFee;
    }
}
