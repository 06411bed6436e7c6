/*
 * Holds the SDK's fixed configuration as constants: a game name, the service host and base URLs,
 * relative endpoint paths, and integer keys that tag each HTTP request so its response can be
 * routed back by key. Path strings and keys are paired only by naming convention, e.g.
 * AddGameScore with HttpRKey_AddGameScore. Nothing in this class links them, so a new endpoint
 * needs both its path and a key that differs from the others handled in the same switch.
 */
package com.hs.hssdk.common;

public class AppEnvironment {
    public final static String GAMENAME = "zhengtu";//游戏名
    /**
     * These keys pair with GetActivities and GetGoods, whose paths are declared further down.
     */
    public static final int HttpRKey_GetActivities = 100014;
    public static final int HTTPRKey_GetGoods = 100019;
    public final static String DOMAIN = "www.campus-app.example";//域名
    /**
     * Begins and ends with a slash, so concatenation on either side needs no extra separator.
     */
    public final static String SERVICE_NAME = "/HouSheng.Service/";//接口服务
    public final static String SERVICE_URL = "http://" + DOMAIN + SERVICE_NAME + "api/";//接口域名
    /**
     * Same base as SERVICE_URL but without the api/ segment.
     */
    public final static String HOST = "http://" + DOMAIN + SERVICE_NAME;
    /**
     * 用户协议服务地址
     */
    public final static String AGREEMENT_URL = "http://" + DOMAIN + "/mobilecollegeservice2.0.0/Privacy/Policy.html";
    public final static float CouponDetails_Aspect_Ratio = 0.46851853f;

    /**
     * Relative paths in Controller/Action form with no leading slash; the prefix names the server
     * area (Community, Game, Job, Activity, Store, Signed, DataAnalysis).
     */
    public final static String GetCampuses = "Community/GetCampuses";
    public final static String GetColleges = "Community/GetColleges";
    public final static String SendSMSValidationCode = "Community/SendSMSValidationCode";
    public final static String CheckValidationCode = "Community/CheckValidationCode";
    public final static String Register = "Community/Register";
    public final static String Login = "Community/Login";
    //修改密码
    public final static String ChangePassword = "Community/ResetPassword";
    //增加游戏积分
    public final static String AddGameScore = "Game/AddGameScore";
    //增加游戏时长
    public final static String AddGameTime = "Game/AddGameTime";
    //购买物品
    public final static String AddGameGoods = "Game/AddGameGoods";
    //获取用户角色等级
    public final static String AddGameRole = "Game/AddGameRole";
    //活动记录
    public final static String AddGameEvent = "Game/AddGameEvent";
    /**
     * Several constant names differ from their path strings, for example this one, GetJobDetails,
     * Resume, ChangePassword and LogOut; requests go to the string value, so match by value rather
     * than by name.
     */
    public final static String GetSystemMessage = "Community/GetMessages";
    //验证手机号的唯一性
    public final static String CheckPhoneExist = "Community/CheckPhoneExist";
    //检查简历是否是否可以发布
    public final static String CheckResumeExist = "Community/CheckResumeExist";
    //检查版本信息
    public final static String CheckVersion = "Community/CheckVersion";
    //获取未读数量
    public final static String GetNotRead = "Community/GetNotRead";
    //登录退出
    public final static String LogOut = "Community/LoginOut";


    //获取广告是否显示
    public final static String GetADImg = "Community/GetADImg";
    //添加点击统计数据
    public final static String AddButtonClickData = "DataAnalysis/AddButtonClickData";

    //HSK编辑简历
    public final static String EditorResume = "Community/EditorResume";
    //HSK获取简历
    public final static String GetResume = "Community/GetResume";
    //HSK建议反馈
    public final static String FeedBack = "Community/SubmitFeedback";
    /**
     * Detail of a part-time job; GetPractice below fetches the practice-job detail from the same
     * Job area.
     */
    public final static String GetJobDetails = "Job/GetPartTimeJobDetail";
    //HSK推荐职位
    public final static String GetJobRecommends = "Community/GetJobRecommends";
    //HSK获取用户积分
    public final static String GetIntegral = "Community/GetIntegral";
    /**
     * Used for posting a resume; its key by name is HTTPRKey_PostResume rather than a key called
     * Resume.
     */
    public final static String Resume = "Job/PostResume";
    //获取省市信息
    public final static String GetProvinces = "Community/GetProvinces";
    //HSK获取字典
    public final static String GetDictionaries = "Community/GetDictionaries";
    //获取兼职信息
    public final static String GetJobsList = "Job/GetPartTimeJobs";
    //HSK更新用户信息
    public final static String SaveUserInfo = "Community/SaveUserInfo";
    //HSK获取积分商城信息
    public final static String GetGoods = "Community/GetGoods";


    //推送
    public final static String NotificationRecommed = "Community/SetReceiveJobMessage";
    //获取实习信息实体
    public final static String GetPractice = "Job/GetPracticeJobDetail";
    //推荐职位
    public final static String RecommendJob = "Job/RecommendJob";
    //取消推荐职位
    public final static String RefuseRecommendJob = "Job/RefuseRecommendJob";
    //获取积分历史
    public final static String GetMyIntegral = "Community/GetIntegralLogs";

    /**
     * Checking and drawing are separate calls: this check lives under Community, the draw
     * (SignedRaffle) under Signed.
     */
    public final static String CheckHasRaffleToday = "Community/CheckHasRaffleToday";
    //签到抽奖
    public final static String SignedRaffle = "Signed/Raffle";
    //评估完善
    public final static String Assessment = "Job/Assessment";
    //分享
    public final static String Shared = "Community/Shared";
    /**
     * A path distinct from Shared above, so callers pick one explicitly.
     */
    public final static String NewShared = "Community/NewShared";
    //活动头部分类
    public final static String GetActivityTheme = "Activity/GetActivityTheme";
    //活动精选（3）
    public final static String GetActivityChoicenesses = "Activity/GetActivityChoicenesses";


    //HSK兼职简历评估
    public final static int HTTPRKey_Assessment = 100041;
    //HSK获取职位实习信息
    public final static int HTTPRKey_GetJobDetails = 100020;
    //HSK获取相似职位接口
    public final static int HTTPRKey_GetJobRecommends = 100021;
    public final static int HTTPRKey_GetPractice = 100021;
    //HSK修改简历接口
    public final static int HTTPRKey_EditorResume = 100033;
    //HSK发布简历
    public final static int HTTPRKey_PostResume = 100042;
    //HSK发布分享
    public final static int HTTPRKey_Shared = 100039;
    //HSK获取积分接口
    public final static int HTTPRKey_GetIntegral = 100032;
    //HSK简历获取兼职职位列表
    public final static int HTTPRKey_GetJobsList = 100015;
    //HSK反馈建议接口
    public final static int HTTPRKey_FeedBack = 100024;
    //HSK获取简历
    public final static int HTTPRKey_GetResume = 100025;
    /**
     * Key for the path constant NotificationRecommed (Community/SetReceiveJobMessage).
     */
    public final static int HTTPRKey_NotificationRecommend = 100026;
    //HSK签到是否可以抽奖接口
    public final static int HTTPRKey_CheckHasRaffleToday = 100043;
    //HSK签到抽奖接口
    public final static int HTTPRKey_SignedRaffle = 100044;
    //HSK获取系统消息列表
    public final static int HTTPRKey_GetSystemMessage = 100045;
    //HSK验证手机号是否重复
    public final static int HTTPRKey_CheckPhoneExist = 100046;
    //HSK获取简历状态
    public final static int HTTPRKey_CheckResumeExist = 100047;
    //HSK获取未读数量
    public final static int HTTPRKey_GetNotRead = 100048;
    //HSK检查版本
    public final static int HTTPRKey_CheckVersion = 100049;
    //HSK添加点击统计数据
    public final static int HTTPRKey_AddButtonClickData = 100050;
    /**
     * Key for GetProductsLessThanMyIntgral, declared among the Store paths below; keys 100045 to
     * 100055 in this stretch run consecutively.
     */
    public final static int HttpRKey_ProductsLessThanMyIntgral = 100051;
    public final static int HttpRKey_GetActivityTheme = 100052;
    //HSK获取是否显示广告
    public final static int HttpRKey_GetADImg = 100053;
    //获取订单列表
    public final static int HttpRKey_GetMyOrders = 100054;
    //获取榜单最新兑换产品
    public final static int HttpRKey_GetTopTip = 100055;
    //HSK获取工作类型
    public final static int HTTPRKkey_JobType = 100028;
    //HSK获取工资范围类型
    public final static int HTTPRKkey_JobSalaryRangle = 100029;
    //HSK获取一周工作情况
    public final static int HTTPRKkey_JobWeekTime = 100030;
    //HSK获取实习职位列表
    public final static int HTTPRKey_GetPracticeJobs = 100016;
    //HSK获取实习报酬类型
    public final static int HTTPRKkey_PracticeSalary = 100031;
    /**
     * Keys 100015 to 100019 across this class cover job lists, practice jobs, user info, products
     * and goods.
     */
    public final static int HTTPRKey_SaveUserInfo = 100017;
    //HSK获取积分兑换商品接口
    public final static int HttpRKey_Products = 100018;
    //HSK拒绝推荐职位
    public final static int HTTPRKey_RefuseRecommendJob = 100022;
    //HSK用户登出接口
    public final static int HTTPRKey_LogOut = 100023;
    //HSK用户我的积分
    public final static int HTTPRKey_MyIntegral = 100027;
    /**
     * The jianzhi keys 100034 to 100038, with 100035 at the end of this block, form one
     * consecutive range, separate from the HTTPRKkey_ keys 100028 to 100031.
     */
    public final static int HTTPRKey_jianzhiJobType = 100034;
    public final static int HTTPRKey_jianzhiJobSex = 100036;
    public final static int HTTPRKey_jianzhiJobSalary = 100037;
    public final static int HTTPRKey_jianzhiJobWeek = 100038;
    //HSK推荐工作
    public final static int HTTPRKey_RecommendJob = 100040;
    public final static int HTTPRKey_jianzhiJobSalaryWay = 100035;


    /**
     * Five-digit keys 10001 to 10013; HSGameHelper switches on 10008 to 10012 to report game
     * results, so these five must stay distinct from each other.
     */
    public static final int HttpRKey_AddGameScore = 10008;
    public static final int HttpRKey_AddGameTime = 10009;
    public static final int HttpRKey_AddGameGoods = 10010;
    public static final int HttpRKey_AddGameRole = 10011;
    public static final int HttpRKey_AddGameEvent = 10012;
    public static final int HttpRKey_GetActivityChoicenesses = 10013;
    /**
     * Numbered 10001 to 10007 in the order campuses, colleges, captcha, validation check,
     * register, login, password change.
     */
    public static final int HttpRKey_Login = 10006;
    public static final int HttpRKey_ChangePassword = 10007;
    public static final int HttpRKey_Register = 10005;
    public static final int HttpRKey_CheckValidationCode = 10004;
    public static final int HttpRKey_Campuses = 10001;
    public static final int HttpRKey_Colleges = 10002;
    public static final int HttpRKey_Captcha = 10003;

    /**
     * The keys for these paths, HttpRKey_GetActivities, HttpRKey_ProductsLessThanMyIntgral and
     * HTTPRKey_GetPracticeJobs, are declared earlier.
     */
    public static final String GetActivities = "Activity/GetActivities";
    public static final String GetProducts = "Store/GetProducts";
    public static final String GetProductsLessThanMyIntgral = "Store/GetProductsLessThanMyIntgral";
    public static final String GetPracticeJobs = "Job/GetPracticeJobs";

    //获取我的订单列表
    public static final String GetMyOrders = "Store/GetMyOrders";

    //获取榜单最新兑换产品
    public static final String GetTopTip = "Store/GetTopTip";

}
