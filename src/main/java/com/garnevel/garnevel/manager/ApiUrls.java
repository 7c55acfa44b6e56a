/*
 * Each field holds a full endpoint URL, formed by appending a fixed path under
 * xqAppServer/api/APPBizRest to HttpManager.BASE_URL. The concatenation happens once, when ApiUrls
 * is first initialized, so the fields keep whatever base URL was set at that moment. Several
 * entries are prefixes: callers append path segments such as a page number, page size or id, as
 * noted on each line. The fields are public and not final, so they can be reassigned at run time.
 */
package com.garnevel.garnevel.manager;

/**
 * 旧版页面使用的接口地址（HttpManager中没有对应接口的部分）
 */
public class ApiUrls {
    public static String CHECK_LOGIN_PASSWORD = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/checkLoginPassword/v1/";//校验登录密码
    public static String QUERY_BANK_CARD_INFO = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryBankCardInfo/v1/";//根据卡号查询银行卡信息
    public static String SEND_BANK_MOBILE_CODE = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/sendBankMobileCode/v1/";//银行预留手机号发送验证码
    public static String BIND_BANK_CARD = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/bindBankCard/v1/";//绑定银行卡
    /**
     * Example: BANK_LIST_BASE + "recharge" gives the recharge bank list URL; because this entry
     * already ends with a slash, the suffix needs none.
     */
    public static String BANK_LIST_BASE = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryBankList/v1/";//充值/提现可选银行卡，后接 recharge 或 withdraw
    public static String bankListUrl = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/querySupportBankList/v1/";//支持银行列表
    public static String FIND_PAY_PWD_SEND_CAPTCHA = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/payPwdSMCode/v1/";//找回支付密码发送验证码
    public static String FIND_PAY_PWD_VALIDATE_CAPTCHA = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/checkPayPwdSMCode/v1/";//找回支付密码校验验证码
    public static String SET_PAY_PASSWORD_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/payPwdReset/v1/";//找回支付密码重置
    public static String SET_PAY_PASSWORD = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/setPayPwd/v1/";//设置支付密码
    public static String updatePayPwdUrl = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/payPwdModify/v1/";//修改支付密码
    /**
     * Example: PLAN_LIST_URL + "INPROGRESS/" + "1/10" requests the first page of ten in-progress
     * plans.
     */
    public static String PLAN_LIST_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryMyPlanList/v1/";//我的计划列表，后接 INPROGRESS/ 或 EXITED/ 与 页码/每页条数
    /**
     * Unlike the entries around it, this URL has no trailing slash, so the appended page and size
     * must start with one, as in "/1/10".
     */
    public static String PRE_ORDER_LIST_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryPreOrderList/v1";//预约中列表，后接 /页码/每页条数
    public static String PLAN_ORDER_DETAIL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryPreOrderDetail/v1/";//预约详情，后接预约id
    public static String CANCEL_PREORDER = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/cancelPreOrder/v1/";//取消预约，后接预约id
    /**
     * The page size is fixed at 10 in the path, so only the page number varies.
     */
    public static String WAIT_PAY_LIST = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryWaitPayList/v1/";//待支付订单，后接 页码/10
    public static String INCOME_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryDailyIncome/v1/";//每日收益，后接 计划订单id/页码/10
    public static String FOUNDS_RECORD_DETAIL_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryAccountTransDetail/v1/";//资金记录详情，后接 logId
    /**
     * Message list and message detail both use PRIVATE as the first segment after the base path.
     */
    public static String MESSAGE_LIST_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryMessageList/v1/";//消息列表，后接 PRIVATE/页码/每页条数
    public static String MESSAGE_READ_ALL_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/updateAllMessageRead/v1/";//消息全部已读
    public static String MESSAGE_DETAIL_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryMessageDetail/v1/";//消息详情，后接 PRIVATE/消息id
    public static String TEST_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/test/v1/";//调试页面的测试请求
    public static String FEEDBACK_URL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/feedback/v1/";//意见反馈
    public static String MY_PLAN_DETAIL = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryMyPlanDetail/v1/";//理财详情，后接计划订单id
    public static String searchBrokerUrl = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/searchBroker/v1/";//按员工编号查询理财经理
    public static String bindBrokerUrl = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/bindBroker/v1/";//绑定理财经理
    public static String brokerInfoUrl = HttpManager.BASE_URL + "xqAppServer/api/APPBizRest/queryBrokerInfo/v1/";//我的理财经理
}
