package com.pribenia.stock.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.contract.AskStockContract;
import com.pribenia.stock.mvp.contract.BannerContract;
import com.pribenia.stock.mvp.contract.ClassContract;
import com.pribenia.stock.mvp.contract.DeepDTContract;
import com.pribenia.stock.mvp.contract.HomeContract;
import com.pribenia.stock.mvp.contract.IndexPageContract;
import com.pribenia.stock.mvp.contract.IndexVideoContract;
import com.pribenia.stock.mvp.contract.InfoDetailContract;
import com.pribenia.stock.mvp.contract.InfoListContract;
import com.pribenia.stock.mvp.contract.ProductContract;
import com.pribenia.stock.mvp.contract.RealTimeContract;
import com.pribenia.stock.mvp.contract.ReportContract;
import com.pribenia.stock.mvp.contract.ServiceContract;
import com.pribenia.stock.mvp.contract.StarStockContract;
import com.pribenia.stock.mvp.contract.TabContract;
import com.pribenia.stock.mvp.contract.TeacherContract;
import com.pribenia.stock.mvp.contract.TopicContract;
import com.pribenia.stock.mvp.contract.VideoListContract;
import com.pribenia.stock.mvp.model.bean.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Each presenter's request reaches the stand-in server and the parsed reply reaches its view. */
@RunWith(RobolectricTestRunner.class)
public class PresenterRequestTest {

    /**
     * A concurrent map, so the test thread can read its size while replies are being recorded.
     */
    private final Map<String, Object> shown = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        // Starts the server on first use only, and each time points the API at it and sets aside a
        // Glide left from an earlier test.
        TestServer.start();
    }

    /** A view that records what each show method receives, under "Contract.method". */
    private <V> V view(Class<V> type) {
        // Only show methods called with arguments are recorded; any other call on the view is
        // ignored and returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            if (m.getName().startsWith("show") && args != null) {
                // Example key: TabContract.View's showTabs is stored as "TabContract.showTabs".
                shown.put(type.getEnclosingClass().getSimpleName() + "." + m.getName(), args[0]);
            }
            return null;
        }));
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> list(String key) {
        // Unchecked: the caller names the element type, and a wrong one only fails when an element
        // is read.
        return (List<T>) shown.get(key);
    }

    private void awaitShown(int count) {
        // TestServer.await waits up to ten seconds and fails the test with "timed out".
        TestServer.await(() -> shown.size() >= count);
        // The key set is the failure message, so a missing or unexpected key is named.
        assertEquals(shown.keySet().toString(), count, shown.size());
    }

    @Test
    public void listRepliesReachTheirViews() {
        new TabPresenter(view(TabContract.View.class)).loadTabs();
        new BannerPresenter(view(BannerContract.View.class)).loadBanners();
        ClassListPresenter classes = new ClassListPresenter(view(ClassContract.View.class));
        classes.loadFreeClasses();
        classes.loadChargeClasses(0);
        ReportPresenter reports = new ReportPresenter(view(ReportContract.View.class));
        reports.loadFreeReport();
        reports.loadChargeReport(0);
        new ProductPresenter(view(ProductContract.View.class)).loadProducts();
        new ServicePresenter(view(ServiceContract.View.class)).loadServices(-1);
        new StarStockPresenter(view(StarStockContract.View.class)).loadStarStock();
        new TeacherPresenter(view(TeacherContract.View.class)).loadTeachers(0);
        new TopicPresenter(view(TopicContract.View.class)).loadTopics(0);
        new InfoListPresenter(view(InfoListContract.View.class)).loadInfoList(2, 0);
        new VideoListPresenter(view(VideoListContract.View.class)).loadVideoList(32, 0);
        InfoDetailPresenter details = new InfoDetailPresenter(view(InfoDetailContract.View.class));
        details.loadNormalInfo(405, 0);
        details.loadVideoInfo();
        new IndexVideoPresenter(view(IndexVideoContract.View.class)).loadIndexVideos(2, 1);
        // Sixteen load calls above, each feeding its own show method, hence sixteen keys.
        awaitShown(16);

        assertEquals("视频", this.<TabBean>list("TabContract.showTabs").get(0).getTitle());
        // only this app's banners (app_id 2)
        assertEquals(3, list("BannerContract.showBanners").size());
        assertEquals(3, list("ClassContract.showFreeClasses").size());
        List<ChargeClassBean> charge = list("ClassContract.showChargeClasses");
        assertEquals(7, charge.size());
        assertEquals("王老师", charge.get(0).getTname());
        assertEquals("免费研报1：2027年A股策略", this.<FreeReportBean>list("ReportContract.showFreeReports").get(0).getTitle());
        assertEquals(109, this.<ChargeReportBean>list("ReportContract.showChargeReports").get(1).getId());
        // products and services share a path and differ by id
        assertEquals("VIP 决策", this.<ProductBean>list("ProductContract.showProducts").get(0).getTitle());
        assertEquals("一对一投顾", this.<ServiceBean>list("ServiceContract.showServices").get(0).getTitle());
        // Compared as a double with a 0.001 tolerance.
        assertEquals(2.31, this.<StarStockBean>list("StarStockContract.showStarStocks").get(0).getToday_rise(), 0.001);
        assertEquals(7, list("TeacherContract.showTeachers").size());
        assertEquals("低空经济概念股", this.<TopicHideBean>list("TopicContract.showTopics").get(0).getRelative_arr().get(0));
        assertEquals(3, list("InfoListContract.showInfoList").size());
        assertEquals(3, list("VideoListContract.showVideoList").size());
        assertEquals(7, list("InfoDetailContract.showNormalInfo").size());
        assertEquals(4, this.<InfoDetaiVideoBean>list("InfoDetailContract.showVideoInfo").get(0).getList().size());
        assertEquals("视频1：今日盘面解读", this.<IndexVideoBean>list("IndexVideoContract.showIndexVideoList").get(0).getTitle());
    }

    @Test
    public void objectRepliesReachTheirViews() {
        new StarStockPresenter(view(StarStockContract.View.class)).loadCheck();
        new DeepDTPresenter(view(DeepDTContract.View.class)).loadDeepDT();
        new AskStockPresenter(view(AskStockContract.View.class)).loadAskStock(0);
        HomePresenter home = new HomePresenter(view(HomeContract.View.class));
        home.loadBroadcast();
        home.loadBanners();
        home.loadNotices();
        home.loadGains();
        home.loadIndexVideos(0);
        // Three single loads plus five home loads give eight keys.
        awaitShown(8);

        assertEquals(5832917, ((CheckBean) shown.get("StarStockContract.showCheck")).getTotal());
        DeepDTListBean dragon = (DeepDTListBean) shown.get("DeepDTContract.showDeepDT");
        assertEquals(3, dragon.getBuy().size());
        assertEquals("机构专用", dragon.getSale().get(0).getTitle());
        assertEquals("王老师", this.<AskStockBean.AskStockEntity>list("AskStockContract.showAskStock").get(0).getTeacher_name());
        HomeBean live = (HomeBean) shown.get("HomeContract.showBroadcast");
        assertEquals("李老师", live.getBroadcast().getCourse().get(1).getTeacher());
        assertEquals(3, ((HomeBean) shown.get("HomeContract.showBanners")).getBanners().size());
        assertEquals(3, ((HomeBean) shown.get("HomeContract.showNotices")).getNotices().size());
        assertEquals("300308", ((HomeBean) shown.get("HomeContract.showGains")).getGains().get(0).getCode());
        List<HomeBean> videos = list("HomeContract.showVideos");
        assertEquals(7, videos.size());
        assertEquals(640, videos.get(0).getVideos().getId());
    }

    @Test
    public void pagesFollowTheirCursors() {
        RealTimePresenter realTime = new RealTimePresenter(view(RealTimeContract.View.class));
        realTime.loadRealTime(0, 0);
        awaitShown(1);
        List<RealTimeBean> first = list("RealTimeContract.showRealTime");
        assertEquals(7, first.size());
        shown.clear();
        // The last row's create_time serves as the cursor, so the next page holds only older rows.
        realTime.loadRealTime(0, first.get(6).getCreate_time());
        awaitShown(1);
        List<RealTimeBean> second = list("RealTimeContract.showRealTime");
        assertEquals(3, second.size());
        // Strictly earlier: the row at the cursor itself is not repeated.
        assertFalse(second.get(0).getCreate_time() >= first.get(6).getCreate_time());

        shown.clear();
        ReportPresenter reports = new ReportPresenter(view(ReportContract.View.class));
        // The charge-report cursor is an id; asking past 104 starts the page at 103.
        reports.loadChargeReport(104);
        awaitShown(1);
        assertEquals(103, this.<ChargeReportBean>list("ReportContract.showChargeReports").get(0).getId());

        // videos page by page number (recommendVideo), routed by type
        shown.clear();
        HomePresenter2 home = new HomePresenter2(view(IndexPageContract.View.class));
        // The two video calls land under two different keys, which is why four calls give four
        // keys here.
        home.loadVideoPage(1, 2);
        home.loadVideoPage(2, 1);
        home.loadInfoPage(13, 0);
        home.loadBanners();
        awaitShown(4);
        List<IndexVideoBean> live = list("IndexPageContract.showLiveVideos");
        assertEquals(2, live.size());
        assertEquals("推荐8：今日盘面解读", live.get(0).getTitle());
        // Different first ids show the two video calls did not return the same page.
        assertNotEquals(live.get(0).getId(), this.<IndexVideoBean>list("IndexPageContract.showIndexVideos").get(0).getId());
        assertEquals(3, list("IndexPageContract.showHotInfo").size());
        assertEquals(3, list("IndexPageContract.showBanners").size());
    }

    @Test
    public void aPresenterAttachedAgainAfterDetachGetsItsReplies() {
        TopicPresenter topics = new TopicPresenter(view(TopicContract.View.class));
        topics.loadTopics(0);
        awaitShown(1);
        shown.clear();
        // The old proxy is dropped and a new one attached; the second load must still reach a show
        // method.
        topics.detachView();
        topics.attachView(view(TopicContract.View.class));
        topics.loadTopics(0);
        awaitShown(1);
    }
}
