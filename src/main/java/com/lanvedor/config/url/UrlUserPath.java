/*
 * Gathers the user-module base address with names for user, staff, department, sub-account,
 * invitation, security-code and gateway operations. Most values are single names, but those
 * starting with bussinfoadminservicepubapi/comment/ or jppubapi/ are multi-segment paths. The two
 * upper-case values are service identifiers rather than operations, and
 * GATEWAY_ACCPUNT_ASSIST_PATH is a second absolute host. USER_ROOT_PATH,
 * QUERY_USER_WITH_OUT_STAFFID and SEARCH_STAFF_INFO are not final, so any code can reassign them
 * at runtime and later readers see the new value; every other field is a compile-time constant.
 */
package com.lanvedor.config.url;

/**
 * 用户信息的url地址
 */
public final class UrlUserPath {

	// 用户模块
	public static String USER_ROOT_PATH					    = "https://api.travel.example/user/api";
	// 判断是否具备发送验证短信的资格
	public static final String CHECKCOMMAND				    = "checkCommand";
	// 用户登录
	public static final String USER_LOGIN_ACTION              = "bussinfoadminservicepubapi/comment/login";
	// 侦查是否离线
	public static final String USER_ONLINE_VERIFICATION_ACTION          = "bussinfoadminservicepubapi/comment/online";
	// 请求发送验证短信
	public static final String SENDSMS						= "sendSMS";
	// 修改密码
	public static final String MODIFYPASSWORD				= "modifyPassWord";
	// 注册用户
	public static final String REGISTUSER					= "registUser";
	// 根据邮箱号查询用户信息
	public static final String QUERYUSERINFO				= "queryUserInfo";
	// 根据员工ID查询用户信息
	public static String QUERY_USER_WITH_OUT_STAFFID		= "queryUserByEmpID";
	// 查询用户部门
	public static final String QUERYUSERDEPTS				= "searchUserDepts";
	// 查询用户行程列表
	public static final String QUERYUSERTRIPLIST			= "QueryUserTripList";
	//修改子账号信息
	public static final String UPDATE_SUB_MANAGER_INFO		= "alterSubManagerInfo";
	//查询子账号信息
	public static final String QUERY_SUB_MANAGER_LIST		= "querySubManagerList";
	//根据keyId查询子账号信息
	public static final String QUERY_SUB_MANAGER_INFO_BY_ID		= "querySubManagerInfoByKeyId";
	//删除子账号信息
	public static final String DELETE_SUB_MANAGER			= "deleteSubManagerInfo";
	//添加子账号信息
	public static final String ADD_SUB_MANAGER					= "addSubManagerInfo";

	/**
	 * The app prefix is part of the value itself, shared by appAddStaffInfo, appQueryPositionInfo
	 * and the department names below, and is not added by anything in this class.
	 */
	public static final String QUERY_STAFF_INFO_DES          = "appQueryStaffInfoDes";
	// 添加员工信息
	public static final String APP_ADD_STAFF_INFO            = "appAddStaffInfo";
	public static final String QUERY_COMPNAY_DEPARTMENT_COWORKER  = "getCompDepInfoAndContact";
	public static final String QUERY_NOT_OPEN_STAFF         = "queryNotOpenStaff";
	// 旧OA模块
	public static final String USER_SWITCHING_COMPANY_ACTION  				= "bussinfoadminservicepubapi/comment/changeEnt";
	/**
	 * Distinct from QUITE, which holds the bare name quit; the two values differ by this path
	 * prefix, so one cannot stand in for the other.
	 */
	public static final String USER_QUIT_ACTION 			  				= "bussinfoadminservicepubapi/comment/quit";
	public static final String QUERY_POSITION_INFO          = "appQueryPositionInfo";

	/**
	 * Department group; the add, delete and detail names here pair with MODIFY_DEPARTMENT further
	 * down, which also carries the app prefix.
	 */
	public static final String APP_QUERY_DEPARTMENT_INFO      = "appQueryDepartmentDes";
	public static final String QUERY_CHILD_DEPTS_USERS        = "queryChildDeptsUsers";
	public static final String APP_DELETE_DEPARTMENT          = "appDeleteDepartment";
	public static final String APP_ADD_DEPARTMENT             = "appAddDepartment";
	// 查询企业补充条款和特殊需求
	public static final String QUERY_COMPANY_WM_AND_SET           = "queryCompanyWMAndSet";
	// 修改企业补充条款和特殊需求
	public static final String UPDATE_COMPANY_WM_AND_SET          = "updateCompanyWMAndSet";
	/**
	 * Completes the app-prefixed department set begun above; its value says update where the
	 * constant says modify.
	 */
	public static final String MODIFY_DEPARTMENT       = "appUpdateDepartment";
	// 公务员绑定银行卡匹配银行
	public static final String MATCHING_BANK_BY_BANK_ACCOUNT = "matchingBankByBankAccount";
	// 修改用户信息
	public static final String MODIFIUSETINFO				= "userInfoModify";
	//绑定手机号验证修改信息中是否修改了身份信息
	public static final String MODIFIIDENTITYNUMBER				= "identityCardInfoBoList";
	//自己企业运营人员加入员工身份证管理
	public static final String MANAGERIDENTITYCARD				= "managerIdentityCard";
	// 添加邀请
	public static final String ADDINVITATION				= "addInvitation";
	//查询邀请信息
	public static final String QUERYINVITATIONAPP				= "queryInvitationApp";
	// 为员工开户
	public static final String OPEN_ACCOUNT				= "helpStaffToUserBatch";
	//查询邀请状态
	public static final String QUERY_INVITATION_STATE				= "queryInvitationState";
	//编辑邀请
	public static final String EXAMINE_INVITATION				= "examineInvitation";
	//退出企业
	public static final String QUITE = "quit";
	// 修改某个员工的账号信息
	public static final String UPDATE_STAFF_BANK_ACCOUNT = "updateStaffBankAccount";
	// 查询某个员工的账号信息
	public static final String QUERY_STAFF_BANK_ACCOUNT = "queryStaffBankAccount";
	// 根据员工公务员ID(员工ID) 查询员工信息
	public static String SEARCH_STAFF_INFO	= "searchStaffInfo";

	// 设置安全码
	public static final String SETSECURITYPASSWORD				= "setSecurityPassWord";
	// 修改安全码
	public static final String CHANGESECURITYPASSWORD				= "changeSecurityPassword";
	//设置免密免安全
	public static final String SETJUSTSETPSD				= "setJustSetPsd";
	// 找回安全码
	public static final String FINDSECURITYPASSWORD				= "findSecurityPassWord";
	//用户变更之用户查询
	public static final String SEARCHALLCOWORKERS				="searchAllCoWorkers";//通过公司ID等参数以及时间区间查询员工数据包括子公司
	/**
	 * Not the same as SENDSMS, which is the bare name sendSMS; this is the full comment path.
	 */
	public static final String USER_SEND_SMS_ACTION			  				= "bussinfoadminservicepubapi/comment/sendSMS";//发送验证短信
	/**
	 * The only value under the jppubapi prefix; like the comment paths, it is a relative path and
	 * not an absolute address.
	 */
	public static final String GET_AUTH_SIGN					=  "jppubapi/loginAdmin/getAuthSignByUserNo";//根据用户编号获取授权签名
	//获取统一参数
	public static final String  GETUNIFIEDPARAM				= "getUnifiedParam";
	//设置安全密码使用场景
	public static final String  SET_SECU_PASS_APPL_SCEN				= "setSecuPassApplScen";
	//修改企业安全密码开关状态
	public static final String	CHANGE_SECURITY_PASS_STATE = "changeSecurityPassState";
	//查询员工操作范围范围权限
	public static final String QUERY_STAFF_RANGE_RIGHT = "queryStaffRangeRight";

	// 跟据企业id/企业名称模糊查询分公司
	public static final String QUERYENTERPRISEPAGE   ="queryEnterprisePage";
	// 查询员工详请
	public static final String QUERY_EMPLOYEE_DETAILS = "bussinfoadminservicepubapi/comment/queryStaffInfoDetail";
	//企业信息管理服务
	public static final String CLBUSSINFOADMINSERVICE				="CLBUSSINFOADMINSERVICE";
	//机票交易集成服务网关
	public static final String CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER            ="CLAIRTICKETEXTERNALINTERACTIONSERVICE";

	// 接口网关校验手机是否已经绑定
	public static final String GATEWAY_VALIDATE_BIND_PHONE_SATTE = "bussinfoadminservicepubapi/comment/checkBindPhoneForCloud";
	//接口网关校验登陆密码是否正确
	public static final String GATEWAY_VALIDATE_PWD = "bussinfoadminservicepubapi/comment/checkPassWordForCloud";
	// 接口网关绑定手机号或邮箱
	public static final String GATEWAY_BIND_PHONE = "bussinfoadminservicepubapi/comment/updatePhoneOrEmail";
	// 接口网关删除云商通员工
	public static final String GATEWAY_DELETE_STAFF = "bussinfoadminservicepubapi/comment/quitStaffForCloud";

	//接口网关根路径
	public static final String GATEWAY_ACCPUNT_ASSIST_PATH = "https://gateway.travel.example";

	//云商通开通工作台
	//	查询云商通工作台配置（TMC设置模块的工作台配置使用）
	public static final String GET_TMC_SETTING = "getTMCSettingInfo";
	//	查询云商通推荐作广告信息
	public static final String GET_ADV_INFO = "getEntAdsSetting";
	//查询隐藏或仅看本部门的部门列表
	public static final String QUERY_HIDE_OR_ONLY_SEE_OWN_DEPTlIST  = "queryHideOrOnlySeeOwnDeptList";
	/**
	 * Query pair for senior executives; the setter for them follows two lines down, and the
	 * hide-or-only-see-own-dept setter matches the list query just above.
	 */
	public static final String QUERY_SENIOR_EXECUTIVE_LIST = "querySeniorExecutiveList";
	public static final String QUERY_SENIOR_EXECUTIVE_DES = "querySeniorExecutiveDes";
	public static final String SET_HIDE_OR_ONLY_SEE_OWN_DEPT = "setHideOrOnlySeeOwnDept";
	public static final String SET_SENIOR_EXECUTIVE= "setSeniorExecutive";
}
