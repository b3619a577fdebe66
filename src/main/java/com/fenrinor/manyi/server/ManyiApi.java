/*
 * Declares a Retrofit service interface for the app's server. Each method posts to a relative path
 * under /index.php?s=/Api/, resolved against the endpoint given when the RestAdapter creates this
 * interface. All methods but one send a caller-built Map of string form fields (FormUrlEncoded
 * with FieldMap). uploadUserAvatar instead sends a multipart request with one file part named
 * "file". Each method returns a Result wrapping a typed bean or list. Because they return values
 * rather than taking a callback, Retrofit runs them synchronously, so on Android they must be
 * called off the main thread.
 */
package com.fenrinor.manyi.server;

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

import java.util.List;
import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * The interface does not fix the map keys, so each caller must put in the fields that endpoint
 * expects. Methods fall into five groups: home (recommended and hot comics, register, login);
 * effect (project and subject categories, lists and details, comments and likes, goals and
 * calories, drink records, search, comic support); me (avatar upload and save, message lists and
 * read flags, fitness info and advice, user info, bought and saved projects and comics); common
 * (foods, food version, categories, buying, recharge, alert tips, yearly VIP); and comic purchase.
 */
public interface ManyiApi {
  /*****       首页       *****/

  /**
   *
   * @param params
   * @return 推荐漫画
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Cartoon/getIndexImageList") Result<List<Cartoon>> getIndexImageList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 热点推荐
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Cartoon/getIndexHotList") Result<List<Cartoon>> getIndexHotList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 注册
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/register") Result<UserInfo> register(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 登录
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/login") Result<UserInfo> login(
      @FieldMap Map<String, String> params);

  /*****       效果       *****/

  /**
   *
   * @param params
   * @return 定制健身计划的方案大类
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Cartoon/getProjectCategoryList") Result<List<PlanCategory>> getProjectCategoryList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得方案详情
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Cartoon/getProjectDetail") Result<ProjectDetail> getProjectDetail(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得健身专题大类
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Cartoon/getSubjectCategoryList") Result<List<SubjectCategory>> getSubjectCategoryList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得专题列表
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Cartoon/getSubjectListByCategoryId") Result<SubjectList> getSubjectListByCategoryId(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得专题详情
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Cartoon/getSubjectDetail") Result<SubjectDetail> getSubjectDetail(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得评论列表
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Comment/get_comment_list") Result<List<Comment>> getCommentList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 用户评论方案和专题
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Comment/comment") Result<Comment> comment(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 点赞用户或者评论
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Comment/comment_support") Result<Success> commentSupport(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 更新目标热量
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Goal/update_target_calorie") Result<Success> updateTargetCalorie(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 提交目标热量
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Goal/commit_goal") Result<Success> commitGoal(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 增加水的摄入记录
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Goal/add_drink") Result<DrinkRecord> addDrink(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得饮水记录列表
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Goal/get_drink_list") Result<List<DrinkRecord>> getDrinkList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得目标列表
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Goal/get_goal_list") Result<List<Goal>> getGoalList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得最新的目标
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Goal/get_newest_goal") Result<Goal> getNewestGoal(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 读取一条目标
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Goal/read_goal") Result<Success> readGoal(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 搜索结果
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/getProjectList") Result<ProjectList> getSearchProjectList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 提交小漫画完成或者分享
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Support/cartoon_support") Result<Success> cartoonSupport(
      @FieldMap Map<String, String> params);

  /*****       我       *****/

  /**
   *
   * @param file
   * @return 上传头像
   */
  @Multipart @POST("/index.php?s=/Api/Qiniu/uploadUserAvatar") Result<Avatar> uploadUserAvatar(
      @Part("file") TypedFile file);

  /**
   *
   * @param params
   * @return 保存头像
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/saveUserAvatar") Result<Success> saveUserAvatar(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 消息列表
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/getUserMessageList") Result<List<Message>>
  getUserMessageList(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 消息列表
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/getUserSysMessageList") Result<List<Message>>
  getUserSysMessageList(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 消息列表
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/getUserPushMessageList") Result<List<Message>>
  getUserPushMessageList(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 设置消息已读
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/setMessageReadById") Result<Success>
  setMessageReadById(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 消息全部已读
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/setMessageReadAll") Result<Success> setMessageReadAll(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得健身信息
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/getUserFitnessInfo") Result<FitnessInfo>
  getUserFitnessInfo(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 更新健身信息
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/updateUserFitnessInfo") Result<FitnessInfo>
  updateUserFitnessInfo(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获得健身建议
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/getUserFitnessRecommend") Result<RecommendTips>
  getUserFitnessRecommend(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 用户信息
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/User/getUserInfo") Result<UserMoreInfo> getUserInfo(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 购买记录
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/get_buy_list") Result<List<Project>> buyProjectList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 购买记录
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/get_buyCartoon_list") Result<List<Cartoon>>
  buyCartoonList(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 收藏记录
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/get_save_project_list") Result<List<Project>>
  saveProjectList(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 收藏记录
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/get_save_cartoon_list") Result<List<Cartoon>>
  saveCartoonList(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 收藏定制计划
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/saveProject") Result<Project> saveProject(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 收藏漫画
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/saveCartoon") Result<Cartoon> saveCartoon(
      @FieldMap Map<String, String> params);

  /*****       公共       *****/

  /**
  *
  * @param params
  * @return 获取所有食物列表
  */
  @FormUrlEncoded @POST("/index.php?s=/Api/Food/getAll") Result<List<Food>> getFoodList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 检测当前版本
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Food/getVersionCode") Result<Success> getFoodVersion(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 获取方案大类
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/get_project_category_list") Result<List<Category>>
  getCategoryList(@FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 购买方案
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/buy") Result<Project> buyProject(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 充值
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/recharge") Result<Project> recharge(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 提醒管理列表
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Alert/getAlertTipsList") Result<AlertTipWrapper> getAlertTipsList(
      @FieldMap Map<String, String> params);

  /**
   *
   * @param params
   * @return 购买包年的会员
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/buyVip") Result<BuyResult> buyVip(@FieldMap
  Map<String, String> params);

  /*****       漫画       *****/

  /**
   *
   * @param params
   * @return 购买漫画
   */
  @FormUrlEncoded @POST("/index.php?s=/Api/Project/buyCartoon") Result<BuyResult> buyCartoon(@FieldMap
  Map<String, String> params);
}
