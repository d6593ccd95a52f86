package com.na517.hotel.model;

import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Order creation request. Codes are stored as plain ints or strings, with meanings only in the
 * field notes.
 */
public class HotelCreateOrderModel implements Serializable {

    /**
     * A String even though the values are numeric, so compare it as text.
     */
    public String code;// 公私配,0表示首次预订 1表示差标属性存在0但无差标值，2表示内部差标3表示有审批流,10表示返回差标增量

    public String flag;//  固定传10

    public String userId;

    /** 用户编号 **/
    public String buyerID;

    /**
     * 代订标志位0 公出 1 代订
     */
    public Integer isAgentBook;

    /**
     * 订房人 的 id
     */
    public String contaId;

    /**
     * Kept separately from roomNum below; setting one does not fill the other.
     */
    public int num;// 预订房间数

    public String staffId; // 入住人 staffId

    public int isDele;// 是否可以删除 0可以删除 1不可以删除，默认不可以删除

    public String contaTel;// 联系人电话，如果不填,将订房人电话拿过来
    public String lastT;// 预定最迟到达时间 2014/01/27 10:10

    public String inDate;// 	入住时间 yyyy/MM/dd
    public String outDate;// 	离开时间 yyyy/MM/dd

    public String hId;// 	酒店编号
    public String hName;// 	酒店名称
    public String rName;// 	房间名称
    public String planId;//方案id
    public String roomId; // 房型id
    /** 0 请选择 1 携程商旅, 10 龙腾**/
    public String channel;// 			渠道

    public String channelType; // 1 协议 2共享  3 分销

    public String buyerAccount;//线下账号
    /**
     * 1 飞猪 2同程 3慧眼 4网台 5双赢  6.其它
     */
    public int proType;

    public int goal;//单程 0返程1

    /**  0.预定成功 1 人工处理成功   2预定失败  **/
    public int sourceT; //房源

    /**   1 携程 6 网台  **/
    public int platT; //房源

    public int cType; //投诉类型  0 无  1 非协议酒店 2  会员在酒店的其它额外消费  3 酒店设施故障
    // 4 酒店现付房态延时 5 代订费不合理 6 其他 目前没有暂写 0

    public int invoiceT; 	// 1 酒店自开 0 商旅 2 无发票
    public String remark;// 	自由填写的备注(可将补房差记录入备注

    public String tmcId; //	Tmc ID


    public List<HotelGuestInfo> guests;  //入住人

    //*************************************企业信息******************************************************************//
    //公司 ID
    public String comId;
    //公司 Name
    public String comN;
    //部门 Name
    public String fName;
    //员工姓名
    public String staffN;

    //*************************************酒店信息******************************************************************//

    public String cityN;// 	否 	String 	城市Name

    //*************************************联系人信息******************************************************************//
    public String contaE;// 	   	联系人邮箱
    //联系人name
    public String contaN;//



    //*************************************分配表信息******************************************************************//

    public double price;// 	    否 	double 	基本价格
    /**
     * BigDecimal, while the other amounts here are double.
     */
    public BigDecimal addPri; //   	    否 	double 	补房差金额
    public double fee; // 		    否 	double 	费用金额
    public double tmcFee; // 	     否 	double 	TMC费用金额
    public double invoiceFee; // 		   	开票费
    public double tecFee; // 	    	技术服务费
    /**
     * Boxed, so null means "not provided", which differs from 0.
     */
    public Double perFee;//	    	是 	double 	个人基本费用
    public Double comFee;//		    是 	double 	公司基本费用

    public List<CCCostCenterTrainOrCarInfoVo> costs;//比如：成本中心id,成本中心name等等。


    public List<OrderUserExtraInfoDetail> extras;
    public String orderExtraInfoKeyID;

    public String country;
    public String province;
    public String lat; // 			纬度

    public String lon;// 			经度

    public String addr;// 地址


    public String phone; //：(否 	String） 电话号码

    public String lName; //：(是 	String） 联系人姓名


    public int days; // ：离店时间

    public int roomNum;//预定房间数

    /**
     * -1 is the unset default, distinct from a real 0 status.
     */
    public int comStatus = -1; // 差标
    public int perStatus = -1; // 自付差标状态

    public String curr; // 币种

    public String tmcN;

    public String orderType ;//login_rule_id	String		登陆规则id

    public String roomFacilities;
    /**
     * Defaults to 0 unless set.
     */
    public int serviceStatus=0;//星级服务


}
