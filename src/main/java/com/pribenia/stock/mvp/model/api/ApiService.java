package com.pribenia.stock.mvp.model.api;

import com.pribenia.stock.base.BaseBean;
import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.mvp.model.bean.AskStockBean;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.BroadcastBean;
import com.pribenia.stock.mvp.model.bean.ChargeClassBean;
import com.pribenia.stock.mvp.model.bean.ChargeReportBean;
import com.pribenia.stock.mvp.model.bean.CheckBean;
import com.pribenia.stock.mvp.model.bean.DeepDTListBean;
import com.pribenia.stock.mvp.model.bean.FreeClassBean;
import com.pribenia.stock.mvp.model.bean.FreeReportBean;
import com.pribenia.stock.mvp.model.bean.GainBean;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetaiVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;
import com.pribenia.stock.mvp.model.bean.InfoListBean;
import com.pribenia.stock.mvp.model.bean.NoticeBean;
import com.pribenia.stock.mvp.model.bean.ProductBean;
import com.pribenia.stock.mvp.model.bean.RealTimeBean;
import com.pribenia.stock.mvp.model.bean.ServiceBean;
import com.pribenia.stock.mvp.model.bean.StarStockBean;
import com.pribenia.stock.mvp.model.bean.TabBean;
import com.pribenia.stock.mvp.model.bean.TeacherViewBean;
import com.pribenia.stock.mvp.model.bean.TopicHideBean;
import com.pribenia.stock.mvp.model.bean.VideoListBean;
import com.pribenia.stock.mvp.model.bean.WeixinBean;

import io.reactivex.z;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @POST("index/index/cate.html")
    z<BaseList<TabBean>> getCategories(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);


    @POST("index/index/banner.html")
    z<BaseList<BannerBean>> getBanners(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("app_id") int app_id);

    @POST("index/article/payReport")
    z<BaseList<ChargeReportBean>> getChargeReports(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("id") int id, @Query("limit") int limit);


    @POST("index/index/news.html")
    z<BaseList<InfoDetailNormalBean>> getInfoNews(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("cid") int cid, @Query("id") int id, @Query("limit") int limit);

    /**
     * The time header and the time query parameter are separate arguments, so a caller passes
     * both.
     */
    @POST("index/news/getNews")
    z<BaseList<RealTimeBean>> getRealTimeNews(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("uid") int uid, @Query("limit") int limit, @Query("time") long time);


    @POST("index/index/video.html")
    z<BaseList<InfoDetaiVideoBean>> getInfoVideos(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);


    /**
     * A full URL here replaces the configured base URL, so this call always goes to this host.
     * getServices uses the same URL but parses the reply into a different bean.
     */
    @POST("https://api.stockserver.example/app/product/index")
    z<BaseList<ProductBean>> getProduct(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("id") int id);


    @POST("index/lesson/payLesson")
    z<BaseList<ChargeClassBean>> getChargeClasses(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("id") int id, @Query("limit") int limit);


    @POST("index/index/videoMore.html")
    z<BaseList<VideoListBean>> getVideoList(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("cid") int cid, @Query("id") int id, @Query("limit") int limit);


    @POST("index/index/diagData")
    z<BaseBean<CheckBean>> getDiagData(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);


    @POST("https://api.stockserver.example/app/community/allList")
    z<BaseBean<AskStockBean>> getAskStocks(@Header("signature") String signature, @Header("time") long time, @Header("noncestr") String noncestr, @Query("uid") int uid);


    /**
     * A leading slash resolves against the host root and drops any path in the base URL. Paths
     * without one, such as index/index/..., are appended to the base URL's path.
     */
    @POST("/index/forecast/forecastList")
    z<BaseList<TopicHideBean>> getForecastList(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("limit") int limit, @Query("id") int id);


    @POST("index/index/newsVideo")
    z<BaseList<IndexVideoBean>> getIndexVideos(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("type") int type, @Query("id") int id, @Query("limit") int limit);

    @POST("index/index/notice")
    z<BaseList<NoticeBean>> getNotices(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    /**
     * Same endpoint as getProduct; only the response bean type differs.
     */
    @POST("https://api.stockserver.example/app/product/index")
    z<BaseList<ServiceBean>> getServices(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("id") int id);

    @POST("/index/aindex/teacherPoint")
    z<BaseList<TeacherViewBean>> getTeacherViews(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr,@Query("limit") int limit,@Query("id") int id);

    @POST("/index/aarticle/aarticleList")
    z<BaseList<InfoListBean>> getInfoList(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("cid") int cid,@Query("limit") int limit,@Query("id") int id);

    @POST("index/index/liveInfo")
    z<BaseBean<BroadcastBean>> getLiveInfo(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    /**
     * This call pages by a page number, unlike the other list calls, which take an id.
     */
    @POST("/index/aindex/recommendVideo")
    z<BaseList<IndexVideoBean>> getRecommendVideos(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr, @Query("limit") int limit,@Query("type") int type,@Query("page") int page);

    @POST("index/index/record.html")
    z<BaseList<GainBean>> getGains(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    @POST("index/index/stock")
    z<BaseList<StarStockBean>> getStarStocks(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    @POST("index/article/freeReport")
    z<BaseList<FreeReportBean>> getFreeReports(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    @POST("index/lesson/freeLesson")
    z<BaseList<FreeClassBean>> getFreeClasses(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    /**
     * This returns a Call rather than z, so the request runs only when the caller executes or
     * enqueues it.
     */
    @POST("https://api.stockserver.example/app/expand/getWechat")
    Call<BaseBean<WeixinBean>> getWechat(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);

    @POST("/index/aindex/dragon")
    z<BaseBean<DeepDTListBean>> getDragonList(@Header("signature") String signature, @Header("time") long mills, @Header("noncestr") String noncestr);
}
