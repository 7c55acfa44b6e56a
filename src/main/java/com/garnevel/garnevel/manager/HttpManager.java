/*
 * Builds the client's table of server addresses as public static strings. Two roots are read from
 * JVM system properties, with built-in defaults: BASE_URL for REST endpoints and BASE_H5_URL for
 * web pages. Every other constant, except two absolute page links, is one of those roots followed
 * by a fixed path. All values are computed once, in declaration order, when the class is first
 * initialized, and nothing in the class recomputes them later. There are no methods and no other
 * state; callers simply read the fields.
 */
package com.garnevel.garnevel.manager;

/**
 * The fields are public and not final, so any code can reassign one. Such an assignment changes
 * only that one field and never reaches strings already built from it.
 */
public class HttpManager {
    public static String BASE_H5_URL = System.getProperty("garnevel.h5.url", "https://m.finance-app.example/");
    public static String BASE_URL = System.getProperty("garnevel.base.url", "https://app.finance-app.example/");  //正式环境
    /**
     * Most endpoints follow the pattern BASE_URL + "xqAppServer/api/APPBizRest/" + operation name
     * + "/v" + version + "/". Each one copies BASE_URL's value at initialization. Assigning a new
     * value to BASE_URL at runtime therefore leaves this string, and every other derived string,
     * pointing at the old host.
     */
    public static String QUERY_HOTFIX = BASE_URL + "xqAppServer/api/APPBizRest/aliHotFixSwitch/v1/";//查询阿里热修复开关

    public static String SAVE_MOBILE_INFO = BASE_URL + "xqAppServer/api/APPBizRest/saveMobileInfo/v1/";//获取用户设备信息
    public static String UPDATE_URL = BASE_URL + "xqAppServer/api/APPBizRest/goUpAPPVersion/v1/";//更新接口
    public static String QUERY_WEBSERVICE_UPDATE = BASE_URL + "xqAppServer/api/APPBizRest/queryNotice/v1/";//查询WebService正在升级的公告

    public static String IS_QUERY_NEW_LEND_LIST = BASE_URL + "xqAppServer/api/APPBizRest/isQueryNewLendList/v1/";//查询浮层项目
    public static String IS_OFF_LINE_DEPOSITORY = BASE_URL + "xqAppServer/api/APPBizRest/offLineDepository/v1/";//存管下线接口
    public static String CHANNEL_STATISTICS = BASE_URL + "xqAppServer/api/APPBizRest/channelDataStatistics/v1/";//渠道注册和下载统计

    public static String USER_INIT = BASE_URL + "xqAppServer/api/APPBizRest/init/v1/";//用户初始化

    public static String APP_TAB_LIST = BASE_URL + "xqAppServer/api/APPBizRest/appTabList/v1/"; //四个tab页标题接口
    public static String POP_WINDOW = BASE_URL + "xqAppServer/api/APPBizRest/popWindow/v1/"; //弹窗接口
    public static String ACTIVITY_PAGE_QUERY_LIST = BASE_URL + "xqAppServer/api/APPBizRest/activityPageQueryList/v1/"; //蹦床引导

    public static String FINANCING_HOME_OTO = BASE_URL + "xqAppServer/api/APPBizRest/queryIndexProductList/v1/"; //首页

    public static String QUERY_QUIT_PLAN_LIST = BASE_URL + "xqAppServer/api/APPBizRest/queryQuitPlanList/v1/";//查询退出计划债权信息

    public static String QUERY_FIRST_PAGE_DISCOUNT_TRANSFER_DETAIL = BASE_URL + "xqAppServer/api/APPBizRest/queryFirstPageDiscountTransferDetail/v1/";//首页查询折让转让项目

    public static String RECOMMEND_BANNER_URL = BASE_URL + "xqAppServer/api/APPBizRest/bigList/v1/";//大list
    public static String QUERY_PLATFORM_DATA = BASE_URL + "xqAppServer/api/APPBizRest/queryPlatformOperationData/v1/";
    public static String QUERY_CUSTOMER_TRANSFER_COUNT = BASE_URL + "xqAppServer/api/APPBizRest/queryCustomerTransferCount/v1/";
    public static String PLAN_SHOW = BASE_URL + "xqAppServer/api/APPBizRest/queryProductList/v1/";//计划

    public static String FINANCING_BANNER_URL = BASE_URL + "xqAppServer/api/APPBizRest/planBanner/v1/";//理财banner

    /**
     * This constant and the next one share the queryScatteredProductList operation and differ only
     * in the version segment, v2 here and v1 below. They are separate strings, so switching
     * callers between versions means choosing the other field, not editing this one.
     */
    public static String QUERY_SCATTERED_PRODUCT_LIST_NEW = BASE_URL + "xqAppServer/api/APPBizRest/queryScatteredProductList/v2/";//查询散标列表

    public static String QUERY_SCATTERED_PRODUCT_LIST = BASE_URL + "xqAppServer/api/APPBizRest/queryScatteredProductList/v1/";//查询散标列表

    public static String QUERY_SCATTERED_PRODUCT_DETAIL = BASE_URL + "xqAppServer/api/APPBizRest/queryScatteredProductDetail/v1/";//查询散标详情


    public static String MEMBER_CENTER = BASE_URL + "xqAppServer/api/APPBizRest/memberAccountCenter/v1/";////会员
    public static String MEMBER_INTERVAL_EXPIRED = BASE_URL + "xqAppServer/api/APPBizRest/intervalExpired/v1/";////会员权益区间
    public static String MEMBER_EQUITY = BASE_URL + "xqAppServer/api/APPBizRest/memberGradeEquity/v1/";////会员权益
    public static String MEMBER_TASK_CENTER = BASE_URL + "xqAppServer/api/APPBizRest/memberTaskCenter/v1/";////会员任务中心
    public static String MEMBER_TASK_RECEIVE = BASE_URL + "xqAppServer/api/APPBizRest/taskReceivePrize/v1/";////任务领取
    public static String MEMBER_SIGN_IN = BASE_URL + "xqAppServer/api/APPBizRest/memberSign/v1/";////会员签到
    public static String MEMBER_RECEIVE_PACKAGE = BASE_URL + "xqAppServer/api/APPBizRest/memberReceivePackage/v1/";////会员领取礼包

    public static String MEMBER_ANSWERSTATUS = BASE_URL + "xqAppServer/api/APPBizRest/checkQuestionAnswerStatus/v1/";////问卷状态查询

    public static String MEMBER_NOTICE_BANNER = BASE_URL + "xqAppServer/api/APPBizRest/memberNotice/v1/";////会员banner通知
    public static String MEMBER_PACKAGE = BASE_URL + "xqAppServer/api/APPBizRest/memberPackage/v1/";////会员礼包数量接口
    public static String MEMBER_LEVEL_GROW = BASE_URL + "xqAppServer/api/APPBizRest/memberFirstClickTask/v1/";////会员升级引导
    public static String MEMBER_PRODUCT_LIST = BASE_URL + "xqAppServer/api/APPBizRest/productList/v1/";////会员升级引导--产品列表
    public static String MEMBER_LOGIN_JD = BASE_URL + "xqAppServer/api/APPBizRest/loginJD/v1/";////京东登录链接


    public static String MINE_ACCOUNT = BASE_URL + "xqAppServer/api/APPBizRest/queryMyWealth/v1/";//我的账户
    public static String MY_COUPON_URL = BASE_URL + "xqAppServer/api/APPBizRest/queryCoupons/v1/";//我的优惠券

    /**
     * Ends at "v1" with no trailing slash, unlike most endpoints here. Anything a caller appends
     * therefore joins directly after "v1".
     */
    public static String EXPECT_INCOME = BASE_URL + "xqAppServer/api/APPBizRest/expectIncome/v1";//预期收益

    /**
     * 活动账户
     */
    public static String QUERY_ACTIVITY_ACCOUNT_INFO = BASE_URL + "xqAppServer/api/APPBizRest/queryActivityAccountInfo/v1/"; //活动账户信息
    public static String QUERY_ACTIVITY_ACCOUNT_DETAIL = BASE_URL + "xqAppServer/api/APPBizRest/queryAccountAmtTransactionRecord/v1/"; //活动账户明细
    /**
     * This line and the next also end at "v1" without a trailing slash. Both sit under the
     * activity-account group begun by the Javadoc above.
     */
    public static String QUERY_ACTIVITY_ACCOUNT_CONVERTIBLE_LIS = BASE_URL + "xqAppServer/api/APPBizRest/accountFundConvertibleList/v1"; //活动账户
    public static String QUERY_ACTIVITY_ACCOUNT_CONVERTIBLE_EXCHANGE = BASE_URL + "xqAppServer/api/APPBizRest/accountFundExchange/v1"; //活动账转转余额
    /**
     * 账户信息
     */
    public static String UPLOAD_AVATAR = BASE_URL + "xqAppServer/api/APPBizRest/uploadProfilePicture/v1/";// 上传头像
    /**
     * 注册/登录接口
     */
    public static String CHECK_MOBILE = BASE_URL + "xqAppServer/api/APPBizRest/checkMobileRegisterAPP/v1/";
    public static String USER_REGISTER = BASE_URL + "xqAppServer/api/APPBizRest/userRegisterAPP/v1/";

    public static String USER_QUERY_MANAGERINFO = BASE_URL + "xqAppServer/api/APPBizRest/queryFinManagerByNo/v1/";
    public static String BUTTON_TEXT = BASE_URL + "xqAppServer/api/APPBizRest/registerButton/v1/";
    public static String USER_LOGIN = BASE_URL + "xqAppServer/api/APPBizRest/userPwdLoginAPP/v1/";
    public static String USER_SMCODE_LOGIN = BASE_URL + "xqAppServer/api/APPBizRest/userSMLoginAPP/v1/";

    /**
     * 用户合同接口
     */
    public static String USER_CONTRACT_INFO = BASE_URL + "xqAppServer/api/APPBizRest/queryContractsInfo/v1/";

    public static String USER_REGISTER_SEND = BASE_URL + "xqAppServer/api/APPBizRest/appSMCode/v1/";
    public static String FORGET_PWD_VALIDATE_CAPTCHA = BASE_URL + "xqAppServer/api/APPBizRest/checkSMCode/v1/";
    public static String USER_LOGOUT = BASE_URL + "xqAppServer/api/APPBizRest/appLogout/v1/";
    public static String FORGET_PWD_RESET = BASE_URL + "xqAppServer/api/APPBizRest/appPwdReset/v1/";
    public static String VALIDATE_NEW_PHONE_CAPTCHA = BASE_URL + "xqAppServer/api/APPBizRest/appMobileModify/v1/";
    public static String RESET_USER_PWD = BASE_URL + "xqAppServer/api/APPBizRest/appPwdModify/v1/";
    public static String USER_REFRESH = BASE_URL + "xqAppServer/api/APPBizRest/queryUserInfo/v1/";

    /**
     * 标的
     */

    public static String QUERY_BIND_ACCOUNT_STATUS = BASE_URL + "xqAppServer/api/APPBizRest/queryBindAccountStatus/v1/";
    public static String UPDATE_BIND_ACCOUNT_STATUS = BASE_URL + "xqAppServer/api/APPBizRest/updateBindAccountStatus/v1/";
    public static String QUERY_USER_ACCOUNT_INFO = BASE_URL + "xqAppServer/api/APPBizRest/queryUserAccountInfo/v1/";

    /**
     * 消息
     */
    public static String GET_FIRST_MESSAGE = BASE_URL + "xqAppServer/api/APPBizRest/queryFirstMessage/v1/";
    public static String MY_MESSAGE_LIST = BASE_URL + "xqAppServer/api/APPBizRest/queryMyMessage/v1/";
    public static String MESSAGE_ARTICLE = BASE_URL + "xqAppServer/api/APPBizRest/queryArticleAffiche/v1/";
    public static String MESSAGE_FRIENDS_UPDATES = BASE_URL + "xqAppServer/api/APPBizRest/queryMyFriendsActivities/v1/";
    public static String MESSAGE_FEATURED_EVENT = BASE_URL + "xqAppServer/api/APPBizRest/queryActiveMessageApp/v1/";//热门活动
    public static String UPDATE_MESSAGE_STATUS = BASE_URL + "xqAppServer/api/APPBizRest/updateMessageStatus/v1/";

    public static String QUERY_MY_LEND_LIST = BASE_URL + "xqAppServer/api/APPBizRest/queryMyLendList/v1/";//我的投资list
    public static String SHARE_DEAL_LIST = BASE_URL + "xqAppServer/api/APPBizRest/shareDealList/v1/";
    public static String QUERY_DISCOUNT_TRANSFER_LIST = BASE_URL + "xqAppServer/api/APPBizRest/queryDiscountTransferList/v1/";//我的转让list

    public static String QUERY_MY_LEND_DETAIL = BASE_URL + "xqAppServer/api/APPBizRest/queryMyLendDetail/v1/";//我的投资详情
    public static String QUERY_MY_BULK_LEND_LIST = BASE_URL + "xqAppServer/api/APPBizRest/queryMyBulkLendList/v1/";//我的投资list
    public static String QUERY_MY_BULK_LEND_DETAIL = BASE_URL + "xqAppServer/api/APPBizRest/queryMyBulkLendDetail/v1/";//我的投资详情
    public static String QUERY_SCATTERED_REPAYMENT_PLAN = BASE_URL + "xqAppServer/api/APPBizRest/queryScatteredRepaymentPlan/v1/";//根据orderId查询散标回款计划

    public static String TRANSFER_PLAN = BASE_URL + "xqAppServer/api/APPBizRest/querySwitchProductList/v1/";//可转让列表查询
    public static String QUERY_CASH_CALENDAR = BASE_URL + "xqAppServer/api/APPBizRest/queryCashCalendarCYZ/v1/";// 回款日历
    public static String EXIT_PLAN = BASE_URL + "xqAppServer/api/APPBizRest/queryCreditorTransferInfo/v1/";// 提前退出产品
    public static String COMMIT_ORDER = BASE_URL + "xqAppServer/api/APPBizRest/createContinueInvOrders/v1/";// 提交订单(创建订单)
    public static String COMMIT_ORDER_PAY = BASE_URL + "xqAppServer/api/APPBizRest/createContinueInvPay/v1/";// 提交订单(支付)
    /**
     * Uses version v2 of queryCreditInfos. The version is part of the literal path, so it must be
     * kept when this string is edited.
     */
    public static String MY_PLAN_REPAY_LIST = BASE_URL + "xqAppServer/api/APPBizRest/queryCreditInfos/v2/";// 计划默认已还款
    public static String QUERY_TRANSFER = BASE_URL + "xqAppServer/api/APPBizRest/independentTransfer/v1/";// 转让
    public static String CANCEL_TRANSFER = BASE_URL + "xqAppServer/api/APPBizRest/cancelTransfer/v1/";// 撤销转让

    public static String ADD_REMARKS = BASE_URL + "xqAppServer/api/APPBizRest/addRemarks/v1/";// 增加项目备注

    public static String QUERY_REMARKS = BASE_URL + "xqAppServer/api/APPBizRest/queryRemarks/v1/";// 查询项目备注信息

    public static String PLAN_DETAIL = BASE_URL + "xqAppServer/api/APPBizRest/queryProductDetail/v1/";// 计划详情
    public static String PLAN_SHOW_AMOUNT_COUPONS = BASE_URL + "xqAppServer/api/APPBizRest/queryUseAmountAndCouponsCount/v1/";// 查询余额
    public static String BANKCARD_LIST = BASE_URL + "xqAppServer/api/APPBizRest/queryCustomerBank/v1/";// 查询用户银行卡列表
    public static String QUERY_CHANNEL_SWITCH = BASE_URL + "xqAppServer/api/APPBizRest/queryChannelSwitch/v1/";
    /**
     * Lives under "xqAppServer/depository/" rather than the REST prefix, and has no trailing
     * slash. Its full path therefore ends at "v1".
     */
    public static String BANK_LIMIT_DEPOSITORY = BASE_URL + "xqAppServer/depository/bankAccountLimitTheQueryDeposit/v1";
    public static String BANKCARD_SUPPORT_CHANNEL = BASE_URL + "xqAppServer/api/APPBizRest/queryIsBindBankCard/v1/";// 查询银行卡具体的渠道

    /**
     * Uses version v2, while the bulk variant on the next line stays at v1. Each version is chosen
     * independently per constant.
     */
    public static String DO_PURCHASE = BASE_URL + "xqAppServer/api/APPBizRest/doPurchase/v2/";// 散标投资
    public static String DO_BULK_PURCHASE = BASE_URL + "xqAppServer/api/APPBizRest/doBulkPurchase/v1/";// 打包散标投资

    /**
     * Uses v2, while the related update and record endpoints below use v1.
     */
    public static String QUERY_RISK_ASSESSMENT = BASE_URL + "xqAppServer/api/APPBizRest/queryRiskAppraisal/v2/";//风险评估接口
    public static String UPDATE_RISK_ASSESSMENT = BASE_URL + "xqAppServer/api/APPBizRest/updateRiskAssessment/v1/";//风险评估上传服务器
    public static String RISK_ASSESSMENT_RECORD = BASE_URL + "xqAppServer/api/APPBizRest/riskAssessmentRecord/v1/";//客户上一次风险测评记录查询接口


    public static String TRANSFER_COUPONS = BASE_URL + "xqAppServer/api/APPBizRest/transferCoupons/v1/";// 赠送优惠券
    public static String QUERY_COUPON_URL = BASE_URL + "xqAppServer/api/APPBizRest/queryCouponUrl/v1/";//优惠券使用规则

    public static String GET_CLIENT_URL = BASE_URL + "xqAppServer/api/APPBizRest/getClientUrl/v1/";//获取客服URL

    public static String MYCOUPON_STATUS_UPDATE_URL = BASE_URL + "xqAppServer/api/APPBizRest/updateCouponState/v1/";//优惠券更新接口在出借界面会用到

    public static String FOUNDS_RECORDING_LIST = BASE_URL + "xqAppServer/api/APPBizRest/queryAccountTransInfo/v1/";//资金记录明细

    public static String RETURNED_MONEY_CALENDAR_URL = BASE_URL + "xqAppServer/api/APPBizRest/queryCashCalendar/v1/";//回款日历界面

    public static String RECHARGE_SWITCH = BASE_URL + "xqAppServer/api/APPBizRest/rechargeSwitch/v1/";//充值开关

    public static String APP_QUICK_BANK_LIMIT = BASE_URL + "xqAppServer/api/APPBizRest/appQuickBankLimit/v1/";//快捷支付渠道
    public static String BIND_CARD_ONE_VERIFICATION_CODE = BASE_URL + "xqAppServer/api/APPBizRest/applyBindingBankCard/v1/";  //首次绑卡申请验证码
    public static String BIND_CARD_TWO = BASE_URL + "xqAppServer/api/APPBizRest/submitBindingBankCard/v1/";  //首次绑卡提交验证码

    /**
     * Another v2 path. Most REST constants here are v1, so the suffix cannot be assumed when
     * adding neighbours.
     */
    public static String MINE_PLAN = BASE_URL + "xqAppServer/api/APPBizRest/queryInvestHistory/v2/"; //我的计划

    /**
     * A web page rather than a REST call: it is built from BASE_URL under the depository tree and
     * ends in "/M/". That suffix is shared by the other depository page constants in this section.
     */
    public static String GRANT_APPLICATION_HTML = BASE_URL + "xqAppServer/depository/authorization/M/";//存管授权申请h5页面

    /**
     * Unlike the others under the REST prefix, the operation here spans two segments,
     * "depository/deauthorize", before the version.
     */
    public static String CANCEL_GRANT_APPLICATION = BASE_URL + "xqAppServer/api/APPBizRest/depository/deauthorize/v1/";// 取消授权


    /**
     * 计划合同
     */
    public static String QUERY_LOAN_CONTRACT_FILE = BASE_URL + "xqAppServer/api/APPBizRest/queryLoanContractFile/v1/";//查询loanOrderId对应的合同
    public static String QUERY_LOAN_CONTRACT_FILE_BY_PATH = BASE_URL + "xqAppServer/api/APPBizRest/queryLoanContractFileByPath/v1/";//根据orderContractPath查询放款合同

    /**
     * 存管跳转
     */
    //什么是存管银行
    public static String WHAT_IS_DEPOSITORY_BANK = "https://m.finance-app.example/media/detail/data/17612600.html?nopadding";
    //开通存管
    public static String OPEN_DEPOSIT_ACCOUNT = BASE_URL + "xqAppServer/api/APPBizRest/openDepositAccount/v1/";
    /**
     * Depository page addresses use BASE_URL, not BASE_H5_URL. Overriding only the H5 property
     * leaves them on the REST host.
     */
    public static String DEPOSITORY_APPLY_ACTIVATION_HTML = BASE_URL + "xqAppServer/depository/applyDepositoryActivation/M/";  //存管账号激活申请h5页面
    public static String RECHARGE_DEPOSTITORY_ACCOUNT_HTML = BASE_URL + "xqAppServer/depository/rechargeDepositoryAccount/M/";//存管账户充值h5页面
    //存管提现
    public static String WITHDRAW_DEPOSTITORY_ACCOUNT = BASE_URL + "xqAppServer/depository/withdrawDepositoryAccount";
    /**
     * Identical to WITHDRAW_DEPOSTITORY_ACCOUNT above plus the suffix "/M/". That one stops at
     * "withdrawDepositoryAccount" with no slash, so the two cannot be derived from each other by
     * appending "M/".
     */
    public static String WITHDRAW_DEPOSTITORY_ACCOUNT_HTML = BASE_URL + "xqAppServer/depository/withdrawDepositoryAccount/M/";//存管账户提现h5页面

    //厦门银行绑卡,换卡,解绑卡
    public static String DEPOSITORY_BINDCARD = BASE_URL + "xqAppServer/depository/bindDepositoryCard/";//厦门银行绑卡查询绑卡换卡解绑跳转标志
    public static String DEPOSITORY_BINDCARD_HTML = BASE_URL + "xqAppServer/depository/bindDepositoryCard/M/";//存管绑卡h5页面
    /**
     * Unlike its neighbours in this group, this path ends in a version segment, "v1/", rather than
     * "M/".
     */
    public static String DEPOSITORY_BINDCARD_HTML_OPEN = BASE_URL + "xqAppServer/depository/isChangeDepositoryCard/v1/";//改版后
    public static String DEPOSITORY_MODIFY_TRANSPWD_HTML = BASE_URL + "xqAppServer/depository/modifyTransPwd/M/";//存管密码重置
    public static String DEPOSITORY_HF_UNBIND_CARD_HTML = BASE_URL + "xqAppServer/depository/removeDepositoryCard/M/";//恒丰解绑银行卡
    public static String DEPOSITORY_HF_CHANGE_CARD_HTML = BASE_URL + "xqAppServer/depository/changeDepositoryCard/M/";//存管换卡

    //存管预留手机号
    public static String MODIFY_CARD_PHONE = BASE_URL + "xqAppServer/depository/modifyBankMobile";// 存管预留手机号修改
    /**
     * Same relationship as the withdraw pair: MODIFY_CARD_PHONE above ends at "modifyBankMobile"
     * with no slash, and this one adds "/M/".
     */
    public static String MODIFY_CARD_PHONE_HTML = BASE_URL + "xqAppServer/depository/modifyBankMobile/M/";//存管预留手机号修改


    /**
     * These two return to the standard REST prefix, although they sit among the depository
     * constants.
     */
    public static String QUERY_OPEN_DEPOSITORY_FLAG = BASE_URL + "xqAppServer/api/APPBizRest/queryOpenDepositoryFlag/v1/";//查询存管开户跳转标志
    public static String CUSTOMER_AUTH = BASE_URL + "xqAppServer/api/APPBizRest/appCustomerAuthAPP/v1/";//客户认证


    /**
     * 经理
     */
    public static String QUERY_MANAGER_INVEST_USER = BASE_URL + "xqAppServer/api/APPBizRest/queryManagerInvestUser/v1/";
    public static String QUERY_MANAGER_MY_COLLEAGUES = BASE_URL + "xqAppServer/api/APPBizRest/queryMyColleagues/v1/";


    //关于公司
    public static String ABOUNT_XQ = "https://m.finance-app.example/media/detail/data/43680450.html?nopadding";
    //优质资产
    public static String QUALITY_ASSETS = HttpManager.BASE_H5_URL + "media/yzzc.html";
    //智能风控
    public static String INTELLIGENT_WIND_CONTROL = HttpManager.BASE_H5_URL + "media/znfk.html";
    //资金保障
    public static String FUND_SECURITY = HttpManager.BASE_H5_URL + "media/zjbz.html";

    /**
     * Page links here take the form BASE_H5_URL + "appstatic/index.html#/" + route. Everything
     * after "#", including "?hideHeader=1", is the URL fragment, which a browser does not send to
     * the server; only script running in the page can read those parameters. With the default
     * root, the server receives a request for "/appstatic/index.html" alone.
     */
    public static String REGISTE_PROTOCOL = HttpManager.BASE_H5_URL + "appstatic/index.html#/registerProtocol?hideHeader=1";
    /**
     * Passes "hideBack=1&from=app" inside the fragment instead of the "hideHeader=1" used by the
     * other routes.
     */
    public static String RISK_HINTS = HttpManager.BASE_H5_URL + "appstatic/index.html#/registerAgreement?hideBack=1&from=app";
    public static String RISK_WARNING_BOOK = HttpManager.BASE_H5_URL + "appstatic/index.html#/else/appRiskWarning?hideHeader=1";
    public static String REGISTE_PRIVACY_POLICY = HttpManager.BASE_H5_URL + "appstatic/index.html#/privacyPolicy?hideHeader=1";

    public static String REPAYMENT_SITUATION_BOOK = HttpManager.BASE_H5_URL + "appstatic/index.html#/else/borrowingsExplain?hideHeader=1";
    /**
     * Holds exactly the same string as RISK_WARNING_BOOK. They are two separate fields, so editing
     * one leaves the other unchanged.
     */
    public static String RISK_WARNING_BOOK2 = HttpManager.BASE_H5_URL + "appstatic/index.html#/else/appRiskWarning?hideHeader=1";
    /**
     * The routes from here to ASSIGNMENT_OF_DEBT all sit under "#/else/" and differ only in the
     * final route name.
     */
    public static String LEND_AUTHORIZATION = HttpManager.BASE_H5_URL + "appstatic/index.html#/else/lendAuthorization?hideHeader=1";
    public static String INFORMATION_CONSULTANT = HttpManager.BASE_H5_URL + "appstatic/index.html#/else/informationManageServices?hideHeader=1";
    public static String LOAN_AGREEMENT = HttpManager.BASE_H5_URL + "appstatic/index.html#/else/loanAgreement?hideHeader=1";
    public static String ENTRUST_COLLECTION = HttpManager.BASE_H5_URL + "appstatic/index.html#/else/entrustCollection?hideHeader=1";
    public static String ASSIGNMENT_OF_DEBT = HttpManager.BASE_H5_URL + "appstatic/index.html#/else/assignmentOfDebt?hideHeader=1";

    public static String ELECTRONIC_SEAL = HttpManager.BASE_H5_URL + "appstatic/index.html#/signatureProtocol?hideHeader=1";
    /**
     * Points at a different page entry, "dist/index.html", instead of "appstatic/index.html". It
     * carries no query parameters inside its fragment.
     */
    public static String MY_DEBT = HttpManager.BASE_H5_URL + "dist/index.html#/privateChannel";


}
