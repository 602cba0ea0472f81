/*
 * Declares the HTTP interface through which the app talks to its server, as Retrofit form-encoded
 * POST calls. Each method maps one action path plus named form fields onto a Call, typed either to
 * a model class that the converter fills from the response or to a raw ResponseBody that the
 * caller parses itself. Several paths appear twice: the second method sends the same request with
 * one or more fields left out of the form. Callers pick the variant by whether they have a value
 * for the omitted field, such as a student id. No state is shared between methods; every call is
 * independent.
 */
package com.solvero.jiaxiao.api;

import com.solvero.jiaxiao.model.AdvertisingModel;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.DiscoverListModel;
import com.solvero.jiaxiao.model.DiscoverListTypeModel;
import com.solvero.jiaxiao.model.GetRedPacketModel;
import com.solvero.jiaxiao.model.GradeRankingModel;
import com.solvero.jiaxiao.model.HoursubscribeModel;
import com.solvero.jiaxiao.model.LoginModel;
import com.solvero.jiaxiao.model.MyHoursubscribeModel;
import com.solvero.jiaxiao.model.MyIdsModel;
import com.solvero.jiaxiao.model.OrderPracticeIdsModel;
import com.solvero.jiaxiao.model.PaymentModel;
import com.solvero.jiaxiao.model.RankingModel;
import com.solvero.jiaxiao.model.RedPacketModel;
import com.solvero.jiaxiao.model.ReservationSuccessModel;
import com.solvero.jiaxiao.model.SchoolZoneModel;
import com.solvero.jiaxiao.model.SimulationTestIdsModel;
import com.solvero.jiaxiao.model.TestQuestionsModel;
import com.solvero.jiaxiao.model.TouchBalanceModel;
import com.solvero.jiaxiao.model.VersionupdateModel;
import com.solvero.jiaxiao.model.ViolationQueryModel;
import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ApiService {
    /**
     * 模拟考试总列表
     */
    @FormUrlEncoded
    @POST("exercise/getEIds.action")
    Call<SimulationTestIdsModel> getEIds(@Field("km_type") int km_type, @Field("student_id") int student_id, @Field("exam_type") int exam_type);

    /**
     * Same action as getEIds, but the form carries only km_type and exam_type, with no student_id
     * pair at all. An int parameter cannot be null and so cannot be dropped on demand, which is
     * why the request without a student needs a separate method. For example, getEIdsTow(1, 2)
     * posts km_type=1&exam_type=2, and the server sees no student field. Both methods parse the
     * reply into SimulationTestIdsModel, so the two replies must share that shape.
     */
    @FormUrlEncoded
    @POST("exercise/getEIds.action")
    Call<SimulationTestIdsModel> getEIdsTow(@Field("km_type") int km_type, @Field("exam_type") int exam_type);

    /**
     * 根据题目id
     */
    @FormUrlEncoded
    @POST("exercise/get_exercise_by_ids.action")
    Call<TestQuestionsModel> getExerciseByIds(@Field("ids") String ids, @Field("student_id") String student_id);

    /**
     * Sends only the ids field, with no student_id, to the get_exercise_by_ids action, and parses
     * into TestQuestionsModel like getExerciseByIds. The path literal here is not character for
     * character the same as the one on getExerciseByIds. Any edit to either path should compare
     * the two strings exactly, since Retrofit resolves each one as written against the base URL.
     * The ids value goes out as one string, so the caller must join several ids into the format
     * the server expects before the call.
     */
    @FormUrlEncoded
    @POST(" exercise/get_exercise_by_ids.action")
    Call<TestQuestionsModel> getExerciseByIdsTow(@Field("ids") String ids);

    /**
     * 保存成绩
     */
    @FormUrlEncoded
    @POST("exerciseResult/saveExerciseResult.action")
    Call<BaseModel> saveExerciseResult(@Field("studentId") int studentId, @Field("kmType") int kmType, @Field("commitTime") int commitTime,
                                       @Field("exerciseScore") int exerciseScore, @Field("usedTime") String usedTime, @Field("correctCount") int correctCount,
                                       @Field("errorCount") int errorCount, @Field("channel") String channel);

    /**
     * 成绩排名列表
     */
    @FormUrlEncoded
    @POST("exerciseResult/getExerciseRankingList.action")
    Call<RankingModel> getExerciseRankingList(@Field("kmType") int kmType, @Field("cityCode") int cityCode);

    /**
     * 查询排名
     */
    @FormUrlEncoded
    @POST("exerciseResult/getExerciseRanking.action")
    Call<GradeRankingModel> getExerciseRanking(@Field("student_id") int student_id, @Field("kmType") int kmType, @Field("commitTime") int commitTime,
                                               @Field("exerciseScore") int exerciseScore);

    /**
     * 查询广告
     */
    @FormUrlEncoded
    @POST("student/getAds.action")
    Call<ResponseBody> getAd(@Field("position_id") int position_id);

    /**
     * Posts the same position_id to the same ads action as getAd, but lets the converter map the
     * reply onto AdvertisingModel. getAd returns the untouched ResponseBody, so a caller that uses
     * getAd reads and closes the body itself. A caller that uses getAds gets a parsed object, and
     * it fails in the converter if the JSON does not fit the model. A change to the response
     * format therefore affects the two methods differently: getAds needs the model updated, while
     * getAd needs its caller's parsing updated.
     */
    @FormUrlEncoded
    @POST("student/getAds.action")
    Call<AdvertisingModel> getAds(@Field("position_id") int position_id);

    /**
     * 根据学生id和时间查询驾校余约课列表-----------------------------------------
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/getScheduleList.action")
    Call<HoursubscribeModel> getSchedule(@Field("student_id") int student_id, @Field("day") String day, @Field("selectedLessonId") int selectedLessonId);

    /**
     * Same schedule-list action as getSchedule, minus the selectedLessonId field; the form holds
     * only student_id and day. Use this variant when no lesson has been chosen yet, since an int
     * argument would otherwise always send some number, even 0. For example, getShouSchedule(42,
     * d) posts student_id=42 and the day string, and nothing else. Both methods return
     * HoursubscribeModel.
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/getScheduleList.action")
    Call<HoursubscribeModel> getShouSchedule(@Field("student_id") int student_id, @Field("day") String day);

    /**
     * 查询我的预约
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/mySchedule.action")
    Call<MyHoursubscribeModel> getMyOrder(@Field("student_id") int student_id, @Field("order_state") int order_state, @Field("page") int page, @Field("rows") int rows);

    /**
     * Same mySchedule action as getMyOrder, but without order_state, so the server receives no
     * state filter. page and rows are sent as numbers here, unlike the discover list calls below,
     * which pass them as strings. For example, getShouMyOrder(42, 1, 10) posts
     * student_id=42&page=1&rows=10.
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/mySchedule.action")
    Call<MyHoursubscribeModel> getShouMyOrder(@Field("student_id") int student_id, @Field("page") int page, @Field("rows") int rows);

    /**
     * 预约课程
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/yuyueSchedule.action")
    Call<ResponseBody> insertOrder(@Field("student_id") int student_id, @Field("schedule_course_id") int schedule_course_id, @Field("ordinary_or_preexam") int ordinary_or_preexam
            , @Field("from_lesson_id") int from_lesson_id);

    /**
     * 取消我的预约
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/cancelMyYuyue.action")
    Call<BaseModel> quitMyOrder(@Field("student_id") int student_id, @Field("order_sn") String order_sn);

    /**
     * 获取可用红包列表
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/getRedpacketList.action")
    Call<RedPacketModel> getRedpacketList(@Field("student_id") int student_id);

    /**
     * 支付界面需要金额显示
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/getPayInfo.action")
    Call<PaymentModel> getPayInfo(@Field("student_id") int student_id, @Field("order_sns") String order_sns, @Field("type") int type);

    /**
     * 通过钱包支付
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/payByWallet.action")
    Call<BaseModel> payByWallet(@Field("student_id") int student_id, @Field("order_sns") String order_sns, @Field("trade_type") int trade_type, @Field("trade_money") double trade_money);

    /**
     * 预约成功联想红包
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/lookForRedpacket.action")
    Call<ReservationSuccessModel> lookForRedpacket(@Field("order_sn") String order_sn);

    /**
     * 领取红包
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/receiveRedpacket.action")
    Call<GetRedPacketModel> receiveRedpacket(@Field("order_sn") String order_sn);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("student/createFeedback.action")
    Call<BaseModel> createFeedback(@Field("member_id") int member_id, @Field("member_type") int member_type, @Field("description") String description);

    /**
     * 查询车管通发现
     */
    @FormUrlEncoded
    @POST("findList/getList.action")
    Call<DiscoverListModel> getList(@Field("class_id") int class_id, @Field("page") String page, @Field("rows") String rows, @Field("student_id") int student_id);

    @FormUrlEncoded
    @POST("findList/getList.action")
    Call<DiscoverListModel> getListnot(@Field("class_id") int class_id, @Field("page") String page, @Field("rows") String rows);

    /**
     * 发现分类查询
     */
    @FormUrlEncoded
    @POST("findList/changeClassList.action")
    Call<DiscoverListTypeModel> changeClassList(@Field("class_id") int class_id, @Field("page") String page, @Field("rows") String rows, @Field("student_id") int student_id);

    /**
     * Counterpart of changeClassList without student_id, mirroring the getList / getListnot pair
     * on the changeClassList action. It parses into DiscoverListTypeModel, like its partner, so
     * only the request form differs between the two. page and rows are passed as caller-formatted
     * strings, as in the getList pair.
     */
    @FormUrlEncoded
    @POST("findList/changeClassList.action")
    Call<DiscoverListTypeModel> changeClassListnot(@Field("class_id") int class_id, @Field("page") String page, @Field("rows") String rows);

    /**
     * 用户
     * 收藏与取消
     */
    @FormUrlEncoded
    @POST("findList/setArticle.action")
    Call<BaseModel> setArticle(@Field("student_id") int student_id, @Field("article_id") int article_id, @Field("from_type") int from_type);

    /**
     * 用户
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("findList/setArticle.action")
    Call<BaseModel> setNoArticle(@Field("article_id") int article_id, @Field("from_type") int from_type);

    /**
     * 查询违章
     */
    @FormUrlEncoded
    @POST("tracfficViolation/queryIndexPage.action")
    Call<ViolationQueryModel> queryIndexPage(@Field("studentPhone") String studentPhone, @Field("studentId") int studentId, @Field("name") String name);

    /**
     * Same path as queryIndexPage, but sends only studentPhone. studentId and name are left out of
     * the form entirely.
     */
    @FormUrlEncoded
    @POST("tracfficViolation/queryIndexPage.action")
    Call<ViolationQueryModel> queryIndexPageTow(@Field("studentPhone") String studentPhone);

    /**
     * 预约课程签到
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/signMySchedule.action")
    Call<BaseModel> signMySchedule(@Field("student_id") int student_id, @Field("order_sn") String order_sn);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/login.action")
    Call<LoginModel> login(@Field("student_phone") String student_phone, @Field("student_password") String student_password);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/closeLogin.action")
    Call<BaseModel> logouts(@Field("device_token") String device_token);

    /**
     * 老版本升级
     */
    @FormUrlEncoded
    @POST("upgrade/getVersion.action")
    Call<VersionupdateModel> getVersionupdate(@Field("version_name") String version_name, @Field("version_type") String version_type);

    /**
     * 驾校进入接口
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/getInfo.action")
    Call<SchoolZoneModel> getInfo(@Field("school_id") int school_id);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/newLoginSendYZM.action")
    Call<BaseModel> newLoginSendYZM(@Field("student_phone") String student_phone);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/modifyPassWord.action")
    Call<BaseModel> modifyPassWord(@Field("student_phone") String student_phone, @Field("new_password") String new_password, @Field("student_password") String student_password);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/setting_password.action")
    Call<LoginModel> setting_password(@Field("student_phone") String student_phone, @Field("new_password") String new_password, @Field("smsCode") String smsCode, @Field("identity_value") String identity_value);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/change_password.action")
    Call<BaseModel> change_password(@Field("student_phone") String student_phone, @Field("new_password") String new_password, @Field("smsCode") String smsCode, @Field("identity_value") String identity_value);

    /**
     * 在线报名提交
     */
    @FormUrlEncoded
    @POST("schoolSpecial/studentCenter/liuyan.action")
    Call<BaseModel> liuyan(@Field("school_id") int school_id, @Field("student_id") int student_id, @Field("content") String content);

    /**
     * 插入点击数据
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/clickGg.action")
    Call<ResponseBody> clickGg(@Field("school_id") int school_id, @Field("gg_id") int gg_id, @Field("student_id") int student_id);

    /**
     * 银行列表
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getBankList.action")
    Call<ResponseBody> getBankList(@Field("studentId") int studentId);

    /**
     * 用户银行卡列表
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getUserBankList.action")
    Call<ResponseBody> getUserBankList(@Field("studentId") int studentId);

    /**
     * 预存款余额
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getAvailablePredeposit.action")
    Call<ResponseBody> getAvailablePredeposit(@Field("studentId") int studentId);

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/addBankCard.action")
    Call<BaseModel> addBankCard(@Field("member_id") int member_id, @Field("card_num") String card_num, @Field("bank_id") int bank_id,
                                @Field("bank") String bank, @Field("id_card") String id_card, @Field("account_name") String account_name);

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/delBankCard.action")
    Call<BaseModel> delBankCard(@Field("member_id") int member_id, @Field("id") int id);

    /**
     * 插入支付密码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/insertPayPwd.action")
    Call<BaseModel> insertPayPwd(@Field("studentId") int studentId, @Field("payPwd") int payPwd);

    /**
     * 支付密码是否设置
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/havePayPwd.action")
    Call<BaseModel> havePayPwd(@Field("studentId") int studentId);

    /**
     * 验证支付密码是否正确
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/queryPayPwd.action")
    Call<BaseModel> queryPayPwd(@Field("studentId") int studentId, @Field("payPwd") int payPwd);

    /**
     * 充值/提款获取验证码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getCode.action")
    Call<BaseModel> getCode(@Field("studentId") int studentId, @Field("phone") String phone);

    /**
     * 充值/提款校验验证码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/checkCode.action")
    Call<BaseModel> checkCode(@Field("studentId") int studentId, @Field("phone") String phone, @Field("code") String code);

    /**
     * 提款接口
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getWithdrawals.action")
    Call<BaseModel> getWithdrawals(@Field("studentId") int studentId, @Field("money") float money, @Field("user_bank_id") String user_bank_id);

    /**
     * 修改支付密码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/updatePayPwd.action")
    Call<BaseModel> updatePayPwd(@Field("studentId") int studentId, @Field("payPwd") int payPwd);

    /**
     * 查询交易明细
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getBalanceDetailed.action")
    Call<TouchBalanceModel> getBalanceDetailed(@Field("studentId") int studentId, @Field("page") int page);

    /**
     * 排行榜
     */
    @FormUrlEncoded
    @POST("findCpz/getAll.action")
    Call<ResponseBody> getAll(@Field("type") int type, @Field("page") int page, @Field("rows") int rows);

    /**
     * 推荐车款
     */
    @FormUrlEncoded
    @POST("findCpz/getRecommend.action")
    Call<ResponseBody> getRecommend(@Field("type") int type);

    /**
     * 模拟考试总列表
     */
    @FormUrlEncoded
    @POST("exercise/getExerciseIds.action")
    Call<SimulationTestIdsModel> getSimulationTestIdIds(@Field("km_type") int km_type, @Field("exam_type") int exam_type);

    /**
     * 顺序练习 随机练习 智能组卷ID
     */
    @FormUrlEncoded
    @POST("exercise/getExerciseIds.action")
    Call<OrderPracticeIdsModel> getOrderPracticeIdIds(@Field("km_type") int km_type, @Field("exam_type") int exam_type, @Field("student_id") int student_id);

    /**
     * 顺序练习 随机练习 智能组卷ID
     */
    @FormUrlEncoded
    @POST("exercise/getExerciseIds.action")
    Call<OrderPracticeIdsModel> getOrderPracticeIdIdsTow(@Field("km_type") int km_type, @Field("exam_type") int exam_type);

    /**
     * 在线报名
     */
    @FormUrlEncoded
    @POST("schoolNew_enroll/myEnrollOrder.action")
    Call<ResponseBody> myEnrollOrder(@Field("student_id") int student_id);

    /**
     * 我的收藏
     */
    @FormUrlEncoded
    @POST("studentExercise/myIds.action")
    Call<MyIdsModel> myIds(@Field("from_type") int from_type, @Field("student_id") int student_id);

    /**
     * 选择教练
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/bangdingCoach.action")
    Call<BaseModel> bangdingCoach(@Field("student_id") int student_id, @Field("lesson_id") int lesson_id, @Field("coach_id") int coach_id,@Field("school_id") int school_id);
    /**
     * 预报名
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/iwantRegister.action")
    Call<BaseModel> IwantRegister(@Field("student_id") int student_id, @Field("schedule_course_id") int schedule_course_id, @Field("ordinary_or_preexam") int ordinary_or_preexam);
}
