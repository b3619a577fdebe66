/*
 * Shared values for talking to the manyi HTTP API: two base addresses, an app key, integer result
 * codes and relative request routes. Every field is public static final and read directly by other
 * code, with no methods and no state beyond class initialization. Only the two base addresses can
 * vary, and only through JVM system properties read once when the class is first initialized.
 */
package com.fenrinor.manyi.server.common;

public class Constants {
	/**
	 * System.getProperty returns the second argument when manyi.base_url is unset, so the default
	 * applies; because the lookup runs only during class initialization, setting the property
	 * afterwards leaves this field unchanged.
	 */
	public static final String BASE_URL = System.getProperty("manyi.base_url", "http://203.0.113.10:8081/manyi");
	/**
	 * Same once-only lookup as BASE_URL, keyed on manyi.coin_url and with its own default host and
	 * port.
	 */
	public static final String COIN_URL = System.getProperty("manyi.coin_url", "http://203.0.113.10:3001");
	/**
	 * Unlike the two addresses, the app key is a fixed literal with no system-property override.
	 */
	public static final String APP_KEY = "YOUR_APP_KEY";
	/**
	 * Result codes are plain ints compared by value; SUCESS is spelled as it stands and equals 0,
	 * while FAIL is 1.
	 */
	public static final int SUCESS = 0;
	public static final int FAIL = 1;
	public static final int APPKEY_ERROR = 1001;
	public static final int PARAM_ERROR = 1002;
	public static final int AUTH_ERROR = 1003;
	public static final int TOKEN_ERROR = 1004;
	public static final int SQL_ERROR = 1005;
	public static final int ALREADY_BUY = 1007;
	public static final int ALREADY_SAVE = 1008;
	public static final int SQL_QUERY_ERROR = 2001;
	
	public static final int COMMONT_TOO_FREQUENT_ERROR = 2054;//评论太频繁错误
	public static final int NOT_EXIST_USER_ERROR_2 = 3002;
	/**
	 * The _2 codes are separate values from their namesakes: APPKEY_ERROR is 1001 but
	 * APPKEY_ERROR_2 is 8001, and TOKEN_ERROR is 1004 but TOKEN_ERROR_2 is 4001. A check against
	 * one never matches the other.
	 */
	public static final int APPKEY_ERROR_2 = 8001;
	public static final int TOKEN_ERROR_2 = 4001;//token error
	public static final int PHONE_NUMBER_FORMAT_ERROR = 2026;
	public static final int OLD_PASSWORD_ERROR = 2030;
	
	/**
	 * Routes hold no host: each is a path to index.php whose s query parameter names an Api module
	 * and action, and it carries no host or port of its own.
	 */
	public static final String GET_INDEX_IMAGE_LIST = "/index.php?s=/Api/Cartoon/getIndexImageList";
	public static final String GET_INDEX_HOT_LIST = "/index.php?s=/Api/Cartoon/getIndexHotList";
	public static final String GET_PROJECT_CATEGORY_LIST = "/index.php?s=/Api/Cartoon/getProjectCategoryList";
	public static final String GET_PROJECT_DETAIL = "/index.php?s=/Api/Cartoon/getProjectDetail";
	public static final String BUY_PROJECT = "/index.php?s=/Api/Project/buy";
	public static final String GET_SEARCH_PROJECT_LIST = "/index.php?s=/Api/Project/getProjectList";
	public static final String GET_SUBJECT_CATEGORY_LIST = "/index.php?s=/Api/Cartoon/getSubjectCategoryList";
	public static final String GET_SUBJECT_LIST_BY_CATEGORY_ID = "/index.php?s=/Api/Cartoon/getSubjectListByCategoryId";
	public static final String GET_SUBJECT_DETAIL = "/index.php?s=/Api/Cartoon/getSubjectDetail";
	public static final String BUY_CARTOON = "/index.php?s=/Api/Project/buyCartoon";
	/**
	 * From here the modifier order is final static rather than static final, which Java treats
	 * identically.
	 */
	public final static String GET_USER_INFO = "/index.php?s=/Api/User/getUserInfo";
	public final static String LOGIN = "/index.php?s=/Api/User/login";
	public final static String REGISTER = "/index.php?s=/Api/User/register";
	public final static String SAVE_USER_AVATAR = "/index.php?s=/Api/User/saveUserAvatar";
	public final static String UPDATE_USER_FITNESS_INFO = "/index.php?s=/Api/User/updateUserFitnessInfo";
	public final static String GET_USER_FITNESS_RECOMMEND = "/index.php?s=/Api/User/getUserFitnessRecommend";
	public final static String GET_USER_FITNESS_INFO="/index.php?s=/Api/User/getUserFitnessInfo";
	public final static String GET_USER_MESSAGE_LIST = "/index.php?s=/Api/User/getUserMessageList";
	public final static String GET_USER_SYS_MESSAGE_LIST = "/index.php?s=/Api/User/getUserSysMessageList";
	public final static String GET_USER_PUSH_MESSAGE_LIST = "/index.php?s=/Api/User/getUserPushMessageList";
	public final static String SET_MESSAGE_READ_BY_ID = "/index.php?s=/Api/User/setMessageReadById";
	public final static String SET_MESSAGE_READ_ALL = "/index.php?s=/Api/User/setMessageReadAll";
	
	/**
	 * Action names mix underscores and camel case, as in get_save_cartoon_list beside saveCartoon,
	 * so copy route strings exactly instead of deriving them from a pattern.
	 */
	public final static String SAVE_CARTOON_LIST = "/index.php?s=/Api/Project/get_save_cartoon_list";
	public final static String SAVE_PROJECT_LIST = "/index.php?s=/Api/Project/get_save_project_list";
	public final static String BUY_CARTOON_LIST = "/index.php?s=/Api/Project/get_buyCartoon_list";
	public final static String BUY_PROJECT_LIST = "/index.php?s=/Api/Project/get_buy_list";
	public final static String SAVE_CARTOON = "/index.php?s=/Api/Project/saveCartoon";
	public final static String SAVE_PROJECT = "/index.php?s=/Api/Project/saveProject";
	public final static String GET_CATEGORY_LIST = "/index.php?s=/Api/Project/get_project_category_list";
	
	//饮食
	public final static String GET_FOOD_LIST = "/index.php?s=/Api/Food/getAll";
	public final static String GET_FOOD_VERSION = "/index.php?s=/Api/Food/getVersionCode";
	//目标
	public final static String ADD_DRINK = "/index.php?s=/Api/Goal/add_drink";
	public final static String GET_DRINK_LIST = "/index.php?s=/Api/Goal/get_drink_list";
	public final static String GET_NEWEST_GOAL = "/index.php?s=/Api/Goal/get_newest_goal";
	public final static String GET_GOAL_LIST = "/index.php?s=/Api/Goal/get_goal_list";
	public final static String COMMIT_GOAL = "/index.php?s=/Api/Goal/commit_goal";
	public final static String UPDATE_TARGET_CALORIE = "/index.php?s=/Api/Goal/update_target_calorie";
	public final static String READ_GOAL = "/index.php?s=/Api/Goal/read_goal";
	//查看与提醒
	public final static String GET_ALERT_TIPS_LIST = "/index.php?s=/Api/Alert/getAlertTipsList";
	//购买查看
	public final static String RECHARGE = "/index.php?s=/Api/Project/recharge";
	public final static String BUY_VIP = "/index.php?s=/Api/Project/buyVip";
	//评论
	public final static String COMMENT = "/index.php?s=/Api/Comment/comment";
	public final static String GET_COMMENT_LIST = "/index.php?s=/Api/Comment/get_comment_list";
	public final static String COMMENT_SUPPORT = "/index.php?s=/Api/Comment/comment_support";
	//作品
	public final static String CARTOON_SUPPORT = "/index.php?s=/Api/Support/cartoon_support";
}
