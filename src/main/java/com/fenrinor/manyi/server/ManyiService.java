/*
 * Wraps the server's HTTP API for the app: each public method fills a String map with request
 * parameters, adds an appkey signed from that endpoint's path constant, and passes the map to the
 * Retrofit proxy api, returning the Gson-parsed Result. Account-bound calls add the logged-in
 * user's uid through getCurrentUid, which throws when MyApplication holds no user, while subject
 * detail, project detail and the comment list add uid only when a user exists. Requests whose
 * results carry pictures also send a width and height, taken from ImageSize or written in as fixed
 * numbers. All instances share the static Gson, HTTP client, adapter and proxy, which are set up
 * once when the class loads, and updateAndSaveUserAvatar chains an upload with a save.
 */
package com.fenrinor.manyi.server;

import android.util.Log;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.AlertTipWrapper;
import com.fenrinor.manyi.server.Bean.Avatar;
import com.fenrinor.manyi.server.Bean.BuyResult;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.server.Bean.Category;
import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.DrinkRecord;
import com.fenrinor.manyi.server.Bean.FitnessInfo;
import com.fenrinor.manyi.server.Bean.Food;
import com.fenrinor.manyi.server.Bean.Goal;
import com.fenrinor.manyi.server.Bean.Message;
import com.fenrinor.manyi.server.Bean.PlanCategory;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.ProjectDetail;
import com.fenrinor.manyi.server.Bean.ProjectList;
import com.fenrinor.manyi.server.Bean.RecommendTips;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectCategory;
import com.fenrinor.manyi.server.Bean.SubjectDetail;
import com.fenrinor.manyi.server.Bean.SubjectList;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.server.Bean.UserMoreInfo;
import com.fenrinor.manyi.server.common.Constants;
import com.fenrinor.manyi.server.common.utils.GsonUtils;
import com.fenrinor.manyi.server.common.utils.Hash;
import com.fenrinor.manyi.utils.ImageSize;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedFile;

public class ManyiService {

    /**
     * One Gson instance serves both toParamMap, which turns beans into parameters, and the
     * Retrofit converter, which parses responses, so both directions follow the same field naming
     * and settings.
     */
    private static Gson gson = GsonUtils.getInstanse();
    /**
     * A single client carries every request; the static block below gives it the application's
     * HTTP cache and 15-second connect and read timeouts.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();

    static {
        // This runs when the class loads, so MyApplication.getInstance() must already exist before
        // anything first touches ManyiService or its factory.
        okHttpClient.setCache(MyApplication.getInstance().getHttpCache());
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(15, TimeUnit.SECONDS);
    }

    /**
     * The adapter wraps the client configured above. Log level NONE keeps request parameters,
     * including the password sent by login, out of Retrofit's log.
     */
    private final static RestAdapter restAdapter = new RestAdapter.Builder()
            .setEndpoint(Constants.BASE_URL)
            .setClient(new OkClient(okHttpClient))
            .setConverter(new GsonConverter(gson))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .build();

    /**
     * Every public method below ends by calling the method of the same name on this proxy with its
     * finished parameter map.
     */
    private static final ManyiApi api = restAdapter.create(ManyiApi.class);

    /**
     * Callers that must also work for a logged-out visitor check MyApplication's user for null
     * first, as getSubjectDetail does, because this method throws a RuntimeException instead of
     * returning null.
     */
    private static String getCurrentUid() {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        if (info == null) {
            throw new RuntimeException("You did not login");
        }
        Log.v("getInfo", "getInfo;;;;;;;;;;;;;getUserId");
        return info.getUid();
    }

    /**
     * 添加或修改当前用户的身体检测信息
     */
    public Result<FitnessInfo> updateUserFitnessInfo(FitnessInfo fitnessInfo) {
        // The bean's fields become parameters first; appkey and uid are put afterwards, so they
        // overwrite any keys of the same name that came from the bean.
        Map<String, String> params = toParamMap(fitnessInfo);
        // The signature depends only on the path constant, so every call to this endpoint sends
        // the same appkey whatever the other parameters are.
        params.put("appkey", buildSignedAppKey(Constants.UPDATE_USER_FITNESS_INFO));
        params.put("uid", String.valueOf(getCurrentUid()));
        return api.updateUserFitnessInfo(params);
    }

    /**
     * 获取当前用户的身体检测信息
     */
    public Result<FitnessInfo> getUserFitnessInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appkey", buildSignedAppKey(Constants.GET_USER_FITNESS_INFO));
        params.put("uid", String.valueOf(getCurrentUid()));
        return api.getUserFitnessInfo(params);
    }

    /**
     * 根据当前用户的身体检测信息获取推荐方案
     */
    public Result<RecommendTips> getUserFitnessRecommend(FitnessInfo info) {
        // Same route as updateUserFitnessInfo, the bean's fields turned into parameters, plus the
        // width and height from ImageSize.getTopSize(), the same pair that getIndexImageList
        // sends.
        Map<String, String> params = toParamMap(info);
        ImageSize.Image size = ImageSize.getTopSize();
        params.put("width", String.valueOf(size.getWidth()));
        params.put("height", String.valueOf(size.getHeight()));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.GET_USER_FITNESS_RECOMMEND));
        return api.getUserFitnessRecommend(params);
    }

    /**
     * 获取首页热区信息列表
     */
    public Result<List<Cartoon>> getIndexHotList() {
        // Sends no uid, so this works without a logged-in user; the size comes from
        // ImageSize.getSubjectImgSize().
        Map<String, String> params = new HashMap<String, String>();
        ImageSize.Image size = ImageSize.getSubjectImgSize();
        params.put("width", String.valueOf(size.getWidth()));
        params.put("height", String.valueOf(size.getHeight()));

        params.put("appkey", buildSignedAppKey(Constants.GET_INDEX_HOT_LIST));
        return api.getIndexHotList(params);
    }

    /**
     * 获取首页聚焦图列表
     */
    public Result<List<Cartoon>> getIndexImageList() {
        Map<String, String> params = new HashMap<String, String>();
        ImageSize.Image size = ImageSize.getTopSize();
        params.put("width", String.valueOf(size.getWidth()));
        params.put("height", String.valueOf(size.getHeight()));

        params.put("appkey", buildSignedAppKey(Constants.GET_INDEX_IMAGE_LIST));
        return api.getIndexImageList(params);
    }

    /**
     * 获取主题分类列表
     */
    public Result<List<SubjectCategory>> getSubjectCategoryList() {
        // The appkey is the only parameter, so the result does not depend on who is logged in.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appkey", buildSignedAppKey(Constants.GET_SUBJECT_CATEGORY_LIST));
        return api.getSubjectCategoryList(params);
    }

    /**
     * 根据某一分类下主题列表
     */
    public Result<SubjectList> getSubjectListByCategoryId(long categoryId, String key, String title, int page) {
        Map<String, String> params = new HashMap<String, String>();
        // Fixed width and height are sent here instead of ImageSize values, and top_width and
        // top_height below add a second, separate size pair.
        params.put("width", "1280");
        params.put("height", "720");
        params.put("page", String.valueOf(page));
        // Only the empty string is left out: a null key passes this test and is put into the map
        // as a null value, and title below behaves the same way.
        if (!"".equals(key))
            params.put("key", key);
        if (!"".equals(title))
            params.put("title", title);
        params.put("top_width", "768");
        params.put("top_height", "432");
        params.put("category_id", String.valueOf(categoryId));
        params.put("appkey", buildSignedAppKey(Constants.GET_SUBJECT_LIST_BY_CATEGORY_ID));
        return api.getSubjectListByCategoryId(params);
    }

    /**
     * 获取TIP列表
     */
    public Result<AlertTipWrapper> getAlertTipsList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appkey", buildSignedAppKey(Constants.GET_ALERT_TIPS_LIST));
        return api.getAlertTipsList(params);
    }

    /**
     * 根据漫画ID获取主题详情
     */
    public Result<SubjectDetail> getSubjectDetail(long cartoonId) {
        Map<String, String> params = new HashMap<String, String>();
        ImageSize.Image size = ImageSize.getCartoonImgSize();
        params.put("width", String.valueOf(size.getWidth()));
        params.put("height", String.valueOf(size.getHeight()));
        // This checks for a user itself so that a logged-out visitor still gets the detail, only
        // without uid; calling getCurrentUid unchecked would throw instead.
        UserInfo info = MyApplication.getInstance().getUserInfo();
        if (info != null) {
            params.put("uid", String.valueOf(getCurrentUid()));
        }
        params.put("id", String.valueOf(cartoonId));
        params.put("appkey", buildSignedAppKey(Constants.GET_SUBJECT_DETAIL));
        return api.getSubjectDetail(params);
    }

    /**
     * 根据漫画ID获取方案详情
     */
    public Result<ProjectDetail> getProjectDetail(long cartoonId) {
        Map<String, String> params = new HashMap<String, String>();
        ImageSize.Image size = ImageSize.getCartoonImgSize();
        params.put("width", String.valueOf(size.getWidth()));
        params.put("height", String.valueOf(size.getHeight()));
        // Same guard as getSubjectDetail: uid is added only when MyApplication holds a user.
        UserInfo info = MyApplication.getInstance().getUserInfo();
        if (info != null) {
            params.put("uid", String.valueOf(getCurrentUid()));
        }
        params.put("id", String.valueOf(cartoonId));
        params.put("appkey", buildSignedAppKey(Constants.GET_PROJECT_DETAIL));
        return api.getProjectDetail(params);
    }

    /**
     * 平台评论接口
     */
    public Result<Comment> comment(int cartoon_type, int cartoon_id, int comment_id, String context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cartoon_type", String.valueOf(cartoon_type));
        params.put("cartoon_id", String.valueOf(cartoon_id));
        // comment_id is sent only when positive, so passing 0 or a negative id leaves the key out
        // of the request entirely.
        if (comment_id > 0)
            params.put("comment_id", String.valueOf(comment_id));
        params.put("context", context);
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.COMMENT));
        return api.comment(params);
    }

    /**
     * 平台评论点赞
     */
    public Result<Success> commentSupport(long commentId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appkey", buildSignedAppKey(Constants.COMMENT_SUPPORT));
        params.put("comment_id", String.valueOf(commentId));
        params.put("uid", String.valueOf(getCurrentUid()));
        return api.commentSupport(params);
    }

    /**
     * 获取平台评论列表
     */
    public Result<List<Comment>> getCommentList(long cartoon_type, long cartoon_id, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cartoon_type", String.valueOf(cartoon_type));
        params.put("cartoon_id", String.valueOf(cartoon_id));
        params.put("page", String.valueOf(page));
        // Listing comments works logged out; uid joins the request only when a user is present.
        UserInfo info = MyApplication.getInstance().getUserInfo();
        if (info != null) {
            params.put("uid", String.valueOf(getCurrentUid()));
        }
        params.put("appkey", buildSignedAppKey(Constants.GET_COMMENT_LIST));
        return api.getCommentList(params);
    }

    /**
     * 根据主题分类，获取方案分类列表
     */
    public Result<List<PlanCategory>> getProjectCategoryList(int pid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", String.valueOf(pid));
        params.put("appkey", buildSignedAppKey(Constants.GET_PROJECT_CATEGORY_LIST));
        return api.getProjectCategoryList(params);
    }

    /**
     * 搜索方案
     */
    public Result<ProjectList> getSearchProjectList(int categoryId, int type, String title, int page) {
        // The same fixed width and height as the subject list; category_id and type are always
        // sent, and title only when it is not the empty string.
        Map<String, String> params = new HashMap<String, String>();
        params.put("width", "1280");
        params.put("height", "720");
        params.put("page", String.valueOf(page));
        if (!"".equals(title))
            params.put("title", title);
        params.put("category_id", String.valueOf(categoryId));
        params.put("type", String.valueOf(type));
        params.put("appkey", buildSignedAppKey(Constants.GET_SEARCH_PROJECT_LIST));
        return api.getSearchProjectList(params);
    }

    /**
     * 平台点赞接口
     */
    public Result<Success> cartoonSupport(long cartoon_type, long cartoon_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cartoon_type", String.valueOf(cartoon_type));
        params.put("cartoon_id", String.valueOf(cartoon_id));
        // Needs a logged-in user: getCurrentUid throws before the request is made if there is
        // none.
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.CARTOON_SUPPORT));
        return api.cartoonSupport(params);
    }

    /**
     * 获取消息列表
     */
    public Result<List<Message>> getUserMessageList(int page) {
        // The three message-list methods build identical maps of page, uid and appkey and differ
        // only in the path constant they sign and the api method they call.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.GET_USER_MESSAGE_LIST));
        return api.getUserMessageList(params);
    }

    /**
     * 获取推送消息列表
     */
    public Result<List<Message>> getUserPushMessageList(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.GET_USER_PUSH_MESSAGE_LIST));
        return api.getUserPushMessageList(params);
    }

    /**
     * 获取系统消息
     */
    public Result<List<Message>> getUserSysMessageList(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.GET_USER_SYS_MESSAGE_LIST));
        return api.getUserSysMessageList(params);
    }

    /**
     * 设置某条消息为已读
     */
    public Result<Success> setMessageReadById(String msgId) {
        Map<String, String> params = new HashMap<String, String>();
        // msgId is already a String and is put as given, unlike the numeric ids elsewhere that go
        // through String.valueOf.
        params.put("message_id", msgId);
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.SET_MESSAGE_READ_BY_ID));
        return api.setMessageReadById(params);
    }

    /**
     * 将全部消息设置为已读
     */
    public Result<Success> setMessageReadAll() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.SET_MESSAGE_READ_ALL));
        return api.setMessageReadAll(params);
    }

    public Result<Avatar> uploadUserAvatar(String path) {
        // The file is sent as raw bytes under application/octet-stream, without appkey or uid; the
        // Avatar in the reply supplies the path that updateAndSaveUserAvatar hands to
        // saveUserAvatar.
        TypedFile typedImage = new TypedFile("application/octet-stream", new File(path));
        return api.uploadUserAvatar(typedImage);
    }

    public Result<Success> saveUserAvatar(String path) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        // updateAndSaveUserAvatar passes the path returned by the upload here, not the local file
        // path it was given.
        params.put("path", path);
        params.put("appkey", buildSignedAppKey(Constants.SAVE_USER_AVATAR));
        return api.saveUserAvatar(params);
    }

    /**
     * Two requests run in order, upload first and then save, and the save runs only when the
     * upload reports success.
     */
    public Result<Success> updateAndSaveUserAvatar(String path) {
        Result<Avatar> uploadResult = uploadUserAvatar(path);
        Result<Success> saveResult = null;
        // If the upload call returns null, saveResult stays null and null is returned to the
        // caller.
        if (uploadResult != null) {
            // Example: an upload error code that differs from Constants.SUCESS skips the save, and
            // the method returns a new Result built from that same error code.
            if (uploadResult.getError() == Constants.SUCESS) {
                Avatar avatar = uploadResult.getData();
                saveResult = saveUserAvatar(avatar.getPath());
            } else {
                saveResult = new Result<Success>(uploadResult.getError());
            }
        }
        return saveResult;
    }

    public Result<UserMoreInfo> getUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // A fixed width and height of 200 are sent instead of an ImageSize value.
        params.put("width", "200");
        params.put("height", "200");
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.GET_USER_INFO));
        return api.getUserInfo(params);
    }

    /**
     * 用户登录
     */
    public Result<UserInfo> login(String username, String password) {
        // Sends no uid, since no user is stored yet; username and password go into the same
        // parameter map as the appkey.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("appkey", buildSignedAppKey(Constants.LOGIN));
        return api.login(params);
    }

    /**
     * 用户注册
     *
     * @param username
     *            昵称
     */
    public Result<UserInfo> register(String username, String mobile, String password) {
        Map<String, String> params = new HashMap<String, String>();
        // The username argument is sent under the key nickname, and mobile under its own key.
        params.put("nickname", username);
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("appkey", buildSignedAppKey(Constants.REGISTER));
        return api.register(params);
    }

    /**
     * 购买方案
     */
    public Result<Project> buyProject(long projectId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("project_id", String.valueOf(projectId));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.BUY_PROJECT));
        return api.buyProject(params);
    }

    /**
     * 购买列表
     */
    public Result<List<Project>> buyProjectList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.BUY_PROJECT_LIST));
        return api.buyProjectList(params);
    }

    /**
     * 购买子章节目
     */
    public Result<BuyResult> buyCartoon(int cid, int pos) {
        Map<String, String> params = new HashMap<String, String>();
        // cid is sent as cartoon_id together with pos; BuyResult is the reply type here, while
        // buyProject gets a Project back.
        params.put("cartoon_id", String.valueOf(cid));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("pos", String.valueOf(pos));
        params.put("appkey", buildSignedAppKey(Constants.BUY_CARTOON));
        return api.buyCartoon(params);
    }

    /**
     * 购买列表
     */
    public Result<List<Cartoon>> buyCartoonList() {
        Map<String, String> params = new HashMap<String, String>();
        ImageSize.Image size = ImageSize.getSubjectImgSize();
        params.put("width", String.valueOf(size.getWidth()));
        params.put("height", String.valueOf(size.getHeight()));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.BUY_CARTOON_LIST));
        return api.buyCartoonList(params);
    }

    /**
     * 充值
     */
    public Result<Project> recharge(String money, int coin) {
        Map<String, String> params = new HashMap<String, String>();
        // money arrives as a String and passes through String.valueOf unchanged, while coin is an
        // int turned into text.
        params.put("money", String.valueOf(money));
        params.put("coin", String.valueOf(coin));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.RECHARGE));
        return api.recharge(params);
    }

    /**
     * 购买会员
     */
    public Result<BuyResult> buyVip(int money, int day) {
        Map<String, String> params = new HashMap<String, String>();
        // Here money is an int, unlike recharge, which takes money as a String.
        params.put("money", String.valueOf(money));
        params.put("day", String.valueOf(day));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.BUY_VIP));
        return api.buyVip(params);
    }

    /**
     * 收藏方案
     */
    public Result<Project> saveProject(long projectId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("project_id", String.valueOf(projectId));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.SAVE_PROJECT));
        return api.saveProject(params);
    }

    /**
     * 收藏列表
     */
    public Result<List<Project>> saveProjectList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.SAVE_PROJECT_LIST));
        return api.saveProjectList(params);
    }

    /**
     * 收藏章节方案
     */
    public Result<Cartoon> saveCartoon(long cartoonId) {
        Map<String, String> params = new HashMap<String, String>();
        // The image size is sent along with the cartoon id, as in saveCartoonList and
        // buyCartoonList.
        ImageSize.Image size = ImageSize.getSubjectImgSize();
        params.put("width", String.valueOf(size.getWidth()));
        params.put("height", String.valueOf(size.getHeight()));
        params.put("cartoon_id", String.valueOf(cartoonId));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.SAVE_CARTOON));
        return api.saveCartoon(params);
    }

    /**
     * 收藏章节方案列表
     */
    public Result<List<Cartoon>> saveCartoonList() {
        Map<String, String> params = new HashMap<String, String>();
        ImageSize.Image size = ImageSize.getSubjectImgSize();
        params.put("width", String.valueOf(size.getWidth()));
        params.put("height", String.valueOf(size.getHeight()));
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.SAVE_CARTOON_LIST));
        return api.saveCartoonList(params);
    }

    /**
     * 方案分类列表
     */
    public Result<List<Category>> getCategoryList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appkey", buildSignedAppKey(Constants.GET_CATEGORY_LIST));
        return api.getCategoryList(params);
    }

    /**
     * 目标列表
     */
    public Result<List<Goal>> getGoalList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.GET_GOAL_LIST));
        return api.getGoalList(params);
    }

    /**
     * 更新目标热量
     */
    public Result<Success> updateTargetCalorie(int target_calorie) {
        // The new calorie target is sent as decimal text together with the uid.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("target_calorie", String.valueOf(target_calorie));
        params.put("appkey", buildSignedAppKey(Constants.UPDATE_TARGET_CALORIE));
        return api.updateTargetCalorie(params);
    }

    /**
     * 提交目标
     */
    public Result<Success> commitGoal(int goal_id, int sort, String tips) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("goal_id", String.valueOf(goal_id));
        params.put("sort", String.valueOf(sort));
        // tips is put as given; a null tips becomes a null value in the map.
        params.put("tips", tips);
        params.put("appkey", buildSignedAppKey(Constants.COMMIT_GOAL));
        return api.commitGoal(params);
    }

    /**
     * 标记目标已读
     */
    public Result<Success> readGoal(int goal_id, int sort) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("goal_id", String.valueOf(goal_id));
        params.put("sort", String.valueOf(sort));
        params.put("appkey", buildSignedAppKey(Constants.READ_GOAL));
        return api.readGoal(params);
    }

    /**
     * 获取最新目标
     */
    public Result<Goal> getNewestGoal() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.GET_NEWEST_GOAL));
        return api.getNewestGoal(params);
    }

    /**
     * 添加饮水记录
     */
    public Result<DrinkRecord> addDrink(int ml, int hour, int minute) {
        // hour and minute are sent as separate integers, and no range check is made here, so the
        // caller must keep them to valid clock values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("ml", String.valueOf(ml));
        params.put("hour", String.valueOf(hour));
        params.put("minute", String.valueOf(minute));
        params.put("appkey", buildSignedAppKey(Constants.ADD_DRINK));
        return api.addDrink(params);
    }

    /**
     * 获取用户饮水记录
     */
    public Result<List<DrinkRecord>> getDrinkList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("appkey", buildSignedAppKey(Constants.GET_DRINK_LIST));
        return api.getDrinkList(params);
    }

    //------------------------食记相关-------------------------
    /**
     * 获取食材列表
     */
    public Result<List<Food>> getFoodList() {
        // Needs no user or size; the appkey is the only parameter, as in getFoodVersion.
        Map<String, String> params = new HashMap<String, String>();

        params.put("appkey", buildSignedAppKey(Constants.GET_FOOD_LIST));
        return api.getFoodList(params);
    }

    /**
     * 获取最新的食材基础表版本
     */
    public Result<Success> getFoodVersion() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("appkey", buildSignedAppKey(Constants.GET_FOOD_VERSION));
        return api.getFoodVersion(params);
    }

    /**
     * The bean makes a round trip through JSON: Gson writes its fields out, then reads them back
     * as a flat Map<String, String>, turning numbers and booleans into text. Example: an int field
     * a = 60 and a boolean field b = true produce the JSON {"a":60,"b":true}, which reads back as
     * the map a -> "60", b -> "true".
     */
    private Map<String, String> toParamMap(Object fitnessInfo) {
        String json = gson.toJson(fitnessInfo);
        // The type token supplies the generic Map<String, String> type, which a plain class
        // literal cannot express, so Gson builds String values.
        Type type = new ParamMapTypeToken(this).getType();
        return gson.fromJson(json, type);
    }

    // md5(md5(endpoint + path) + secret suffix)
    private static String buildSignedAppKey(String path) {
        // The full URL, base plus path constant, is hashed, so changing Constants.BASE_URL changes
        // every appkey even when the path stays the same.
        String pathHash = Hash.md5(Constants.BASE_URL + path);
        // The hex digest of the URL is joined to a fixed suffix and hashed a second time, and that
        // second digest is what each request sends as appkey.
        return Hash.md5(pathHash + "_YOUR_APP_SECRET");
    }
}
