/*
 * Collects app-wide constants as static final fields in nested static classes, read without an
 * instance, for example Constant.Url.Match.ODDS. It holds request result codes and a network error
 * message, broadcast action strings, server endpoint paths grouped by feature area under Url,
 * WeChat keys, local directory paths and connection error codes.
 */
package com.nordelin.liangqiujiang.common;

public class Constant {
    /**
     * 成功或失败
     */
    public static final int FAIL=0;
    /**
     * The three result codes 0, 1 and 2 are distinct, so callers can switch on them.
     */
    public static final int SUCESS=1;

    public static final int OTHER=2;
    /**
     * Shown to users when a request fails; the text is in Chinese, as the app's UI is.
     */
    public static final String NET_ERROR="网络错误，请稍后重试";//请求失败的提示

    //发送广播的Action
    public static final String BROADCASE_RECEIVER_FOLLOW_STATU="com.nordelin.liangqiujiang.follow_statu";//从用户详情获取关注的状态，发广播通知最新消息页更新UI关注状态
    public static final String BROADCASE_RECEIVER_PAY_STATU="com.nordelin.liangqiujiang.payment_method.pay_statu";//支付成功后通知支付方式界面关闭界面…………
    /**
     * Url holds one nested class per feature area, nine in all, each holding paths that start with
     * "/".
     */
    public static final class Url {
        public static final String BASE_URL="https://sportsapp.example:8080";
        /**首页*/
        public static final class Home{

            public static final String VERSION ="/api/update/update";
            public static final String FREE_TIPS = "/api/esoterica/getFreeEsotericaList";//免费情报列表
            /**
             * TIPS_TOP and Recommen hold the same path, so a server path change must be made in
             * both fields.
             */
            public static final String TIPS_TOP = "/api/esoterica/getEsotericaTop";//推荐三个情报的专家列表
            public static final String OPTIONAL_NINE_TIPS = "/api/esoterica/getEsotericaWithAllSeason";//胜负任选九场情报
            public static final String EXPERT_TIPS = "/api/esoterica/getEsotericaWithHot";//专家情报列表
            public static final String ALL_TYPE_TIPS ="/api/esoterica/getEsotericaWithSporttery";//4种类型的情报列表
            public static final String MATCH_DATE = "/api/esoterica/getEsotericaSportteries";//情报时间赛程
            public static final String EXPERT_INFO = "/api/esoterica/getSportteryInfo";//专家的基本情况
            public static final String EXPERT_HISTORY = "/api/esoterica/getEsotericaWithAuthorityPrev";//历史发布的情报
            public static final String MATCH_LIST = "/api/esoterica/getEsotericaWithSeasonList";//情报经过赛季分组的列表
            public static final String TIPS_WITH_SEASON = "/api/esoterica/getEsotericaWithSeason";//某赛季的情报列表
            public static final String OUTCOME_TIPS = "/api/esoterica/getEsotericaWithTypeAndIssue";//某期某玩法的情报列表
            public static final String HOTMATCH = "/api/season/getForceSeason";	/**热门赛事**/
            public static final String Recommen = "/api/esoterica/getEsotericaTop";//热门赛事下的情报列表
            public static final String BANNER = "/api/banner/home";	/**横幅**/
            public static final String FENXI = "/api/news/getNews";	/**资讯**/
            public static final String EXPERT = "/api/entry/getSpecialists";	/**专家推荐**/
            public static final String STAR = "/api/entry/getSpecialistWithStar";	/**明星推荐**/
            public static final String AI = "/api/entry/getSpecialistWithAI";	/**人工智能**/
            public static final String PASS_THROUGH = "/api/esoterica/getEsotericaWithParam";/**传参获取情报网络接口**/

        }
        /**比赛**/
        public static final class Match {

            public static final String LIST = "/api/league/home";//赛事列表
            public static final String HOME = "/api/season/home";//赛季列表
            public static final String HOME_EARLIER = "/api/season/prev";//之前的赛季列表
            public static final String TIPS = "/api/esoterica/home";//赛季情报列表
            public static final String MATCH_INFO = "/api/season/getSeasonInfo";//赛事基础
            public static final String MATCH_INFO_TAB = "/api/season/getEntries";//赛事数据榜
            public static final String LINEUP = "/api/season/getPlan";//赛事球队
            public static final String TECHNIQUE = "/api/season/getTechnique";//赛事技术
            public static final String EVENT = "/api/season/getEvent";//赛事事件
            public static final String ODDS = "/api/season/getLottery";//赔率指数
            public static final String SPORTMAN = "/api/team/getTeamSportsman";//球队队员
            public static final String SCHEDULE = "/api/team/getSeasonListByTeamIdWithYear";//球队赛程
        }

        public static final class Team {
            public static final String TEAM_INFO = "/api/team/getTeamInfo";//球队基础信息
            public static final String SPORTMAN_INFO = "/api/team/getSportsmanInfo";//球员基础信息
        }

        public static final class My {
            /**
             * PAY_LEVEL and Order.PAY_RESULT hold the same path.
             */
            public static final String PAY_LEVEL = "/api/payOrder/getPayOrderLevel";//充值列表
            public static final String PROPOSAL = "/api/user/sendInformation";//意见反馈
        }

        public static final class Order {
            public static final String ORDER_LIST = "/api/esoterica/getEsotericaListWithPayUser";//已购买的情报列表
            public static final String ORDER_TIPS = "/api/payOrder/getPayOrderList";//支付订单列表
            public static final String BALANCEL_LOG = "/api/user/getBalanceLog";//余额列表
            public static final String BALANCEL_LOG_DATE = "/api/user/getBalanceLogLevel";//余额列表属性
            public static final String CREATE= "/api/payOrder/payOrderRequest";//创建订单
            public static final String PAY_METHOD = "/api/payOrder/getPayOrderProvider";//支付方式
            public static final String PAY_RESULT = "/api/payOrder/getPayOrderLevel";//支付结果
            public static final String CONTINUE_PAY = "/api/payOrder/rePay";//继续支付
            public static final String CANCEL_ORDER = "/api/payOrder/cancelPayOrder";//取消订单支付
            public static final String DELETE_ORDER = "/api/payOrder/delPayOrder";//删除订单
            public static final String REFUND_ORDER = "/api/payOrder/refund";//申请退款
            public static final String CANCEL_TIPS = "/api/esoterica/cancelEsoterica";//取消购买情报
        }

        public static final class TipsOrder {
            public static final String BUY_TIPS ="/api/esoterica/payEsoterica";//购买情报
        }
        public static final class H5 {
            public static final String HELP = "/api/user/information";//专家大全
            public static final String ABOUT_US = "/api/user/aboutUs";//关于球探
        }

        public static final class Tip {
            public static final String TIP_INFO = "/api/esoterica/getEsotericaInfo";//情报详情
        }

        /**登录注册**/
        public static final class User {
            public static final String LOGIN = "/api/user/login";/**登陆**/
            public static final String REGISTER = "/api/user/register";/**注册**/
            public static final String REGIST_ERVERIFY = "/api/sms/getRegisterVerifyCode";/**注册获取验证码**/
            public static final String RESET_PWDVERIFY = "/api/sms/getResetPwdVerifyCode";/**重置密码获取验证码**/
            public static final String RESET_PASSWORD = "/api/user/resetPasswordByPhoneNum";/**重置密码**/
            public static final String HEAD = "/api/user/modifyHead";/**修改头像**/
            public static final String MODIFY = "/api/user/modifyUserInfo";/**修改昵称、性别**/
            public static final String VERIFY_SMS = "/api/sms/verifySms";	 /**检查验证码**/
            public static final String ADD_FOLLOW = "/api/attention/addAttention";	 /**关注**/
            /**
             * Removes a follow; the counterpart of ADD_FOLLOW under the same attention path
             * prefix.
             */
            public static final String DELETE_FOLLOW = "/api/attention/delAttention";

        }
    }


    //微信
    public  static final class Key {
        /**
         * WeChat app id and partner id, kept as plain string constants.
         */
        public static final String WX_APP_KEY="YOUR_WX_APP_ID";
        public static final String WX_APP_PARTNERID="YOUR_WX_PARTNER_ID";
    }

    public static  final  class Commons{
        /**
         * BASE_DIR begins and ends with "/", so the derived paths come out as
         * "/LiangQiuJiang/Download/" and "/LiangQiuJiang/Photo/" with no doubled or missing slash.
         */
        public static final String BASE_DIR ="/LiangQiuJiang/";   // 保存文件的根路径
        public static final String BASE_DIR_DOWNLOAD=BASE_DIR+"Download/";//app 下载图片路径
        public static final String BASE_DIR_PHOTO=BASE_DIR+"Photo/";//app保存下载图片路径
    }

    public static final class Exception {
        /**
         * Codes 10000, 10001 and 10003 stand for connection error, timeout and unsupported
         * encoding; 10002 is not assigned here.
         */
        public static final int CODE_CONNECTED_ERROR=10000;//这是链接错误
        public static final int CODE_CONNECTED_TIME=10001;//链接超时
        public static final int CODE_UNSUPPORTED_ENCORDER=10003;//不支持的编码
    }
}
