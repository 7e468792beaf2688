/*
 * Builds a sports-tips home page: a vertical winner ticker, two tab pagers of child fragments, and
 * three asynchronous GET requests whose callbacks fill a banner carousel, a hot-match pager with
 * dot indicators and an analysis list. onCreateView calls initView, which must find every view
 * field first, because the callbacks and cleanAllHot later write to those fields. The banner
 * rotates on its own: onStart schedules ScrollTask on a single background thread every four
 * seconds. ScrollTask advances the shared currentItem while holding the viewPager monitor, then
 * posts message 2 to handler, which moves the pager on the main thread. MyPageChangeListener
 * writes currentItem under the same monitor, so a manual swipe sets where the next automatic step
 * starts.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.homepage.adapter.HomepageFocusPageAdapter;
import com.nordelin.liangqiujiang.ui.homepage.bean.BannerBean;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import com.nordelin.liangqiujiang.ui.match.MatchInfo;
import com.nordelin.liangqiujiang.ui.match.MatchTabAdapter;
import com.nordelin.liangqiujiang.ui.match.adapter.TipsTypeAdapter;
import com.nordelin.liangqiujiang.ui.match.bean.HotMatchBean;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.CustomViewpager;
import com.nordelin.liangqiujiang.view.MyListView;
import com.nordelin.liangqiujiang.view.VerticalTextview;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener so that one onClick method, switching on view id, serves every
 * clickable view that initView registers with this fragment.
 */
public class EnglishFragment extends Fragment implements View.OnClickListener {

    /**
     * Six fixed dot indicators for the hot-match pager. cleanAllHot highlights the dot at the
     * current page and hides the dots whose index is at or past the page count.
     */
    private View v_dot0;
    private View v_dot1;
    private View v_dot2;
    private View v_dot3;
    private View v_dot4;
    private View v_dot5;
    /**
     * Hidden in initView and made visible only when the hot-match response succeeds with an empty
     * item list.
     */
    private FrameLayout frame_tuijian;
    /**
     * Parent of the six dots; cleanAllHot hides it entirely when there are zero hot-match pages.
     */
    private RelativeLayout rel_dot;
    private ViewPager vp_hot_match;
    /**
     * Banner carousel, assigned only in initViewPage after a successful banner response, so
     * ScrollTask checks it for null. It also serves as the lock object that guards currentItem.
     */
    private ViewPager viewPager;
    private ViewPager vp_tuijian;
    /**
     * Banner pages read by MyAdapter and by ScrollTask for the wrap-around modulus; null until the
     * banner response arrives.
     */
    private List<View> imageViews;
    private VerticalTextview tv_xibao;
    private ScrollView scr_main;
    /**
     * Index of the banner page to show. The timer thread writes it in ScrollTask and the main
     * thread writes it in MyPageChangeListener, both inside synchronized (viewPager).
     */
    private int currentItem = 0;
    /**
     * Created at most once, thanks to the null check in onStart, so a stop and restart does not
     * schedule a second ScrollTask. It is shut down in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private TabLayout tablayout;
    /**
     * Assigned twice: first for the expert pager, then overwritten in initTipsView. The expert
     * pager keeps its own adapter through setAdapter, so the field ends up holding the tips
     * adapter.
     */
    private FragmentPagerAdapter fAdapter;
    private CustomViewpager viewpage;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private List<String> list__tips_title;
    private MyListView lv_analysis;
    private TipsTypeAdapter tipsTypeAdapter;
    private TabLayout tab_tips;
    private CustomViewpager vp_tips;
    private RelativeLayout rel_free;
    private List<Fragment> list_tips_fragment;
    private RelativeLayout rel_fenxi;
    private RelativeLayout rel_hot_match;
    /**
     * Hot-match pages; its size is passed to cleanAllHot to decide how many dots stay visible.
     */
    private List<View> viewList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_english, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment snaps the scroll view back to the top of the page.
        scr_main.fullScroll(View.FOCUS_UP);
        // Paired with stopAutoScroll in onStop, so the ticker animates only between resume and
        // stop.
        tv_xibao.startAutoScroll();
    }

    @Override
    public void onStart() {
        // The executor survives onStop; this check keeps a repeated onStart from starting another
        // timer.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors
                    .newSingleThreadScheduledExecutor();
            // 当Activity显示出来后，每四秒钟切换一次图片显示
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 4, 4,
                    TimeUnit.SECONDS);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        tv_xibao.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        // Stops further ScrollTask runs; a run that has already started may still post one message
        // to handler.
        scheduledExecutorService.shutdown();
        super.onDestroy();
    }

    /**
     * Order matters: every view field is looked up before the three requests start, because their
     * callbacks and cleanAllHot dereference frame_tuijian, rel_dot, the dots and scr_main.
     */
    private void initView(View v) {
        scr_main = (ScrollView) v.findViewById(R.id.scr_main);
        rel_fenxi = (RelativeLayout) v.findViewById(R.id.rel_fenxi);
        rel_free = (RelativeLayout) v.findViewById(R.id.rel_free);
        initXiBao(v);
        v.findViewById(R.id.rel_look_recommendation).setOnClickListener(this);
        v.findViewById(R.id.rel_look_score).setOnClickListener(this);
        v.findViewById(R.id.zixun).setOnClickListener(this);
        v.findViewById(R.id.img_close).setOnClickListener(this);
        v.findViewById(R.id.img_free).setOnClickListener(this);
        vp_hot_match = (ViewPager) v.findViewById(R.id.vp_hot_match);
        rel_hot_match = (RelativeLayout) v.findViewById(R.id.rel_hot_match);
        frame_tuijian = (FrameLayout) v.findViewById(R.id.frame_tuijian);
        // Stays hidden unless getHotMatch receives an empty item list.
        frame_tuijian.setVisibility(View.GONE);
        vp_tuijian = (ViewPager) v.findViewById(R.id.vp_tuijian);
        rel_dot = (RelativeLayout) v.findViewById(R.id.rel_dot);
        v_dot0 = v.findViewById(R.id.v_dot0);
        v_dot1 = v.findViewById(R.id.v_dot1);
        v_dot2 = v.findViewById(R.id.v_dot2);
        v_dot3 = v.findViewById(R.id.v_dot3);
        v_dot4 = v.findViewById(R.id.v_dot4);
        v_dot5 = v.findViewById(R.id.v_dot5);
        v.findViewById(R.id.img_to_left).setOnClickListener(this);
        v.findViewById(R.id.img_to_right).setOnClickListener(this);
        lv_analysis = (MyListView) v.findViewById(R.id.lv_analysis);

        tablayout = (TabLayout) v.findViewById(R.id.tab_FindFragment_title);
        viewpage = (CustomViewpager) v.findViewById(R.id.vp_FindFragment_pager);
        list_fragment = new ArrayList<>();
        // Each expert child receives the pager, its own endpoint and its position (0 to 2), which
        // matches the title at the same index in list_title.
        list_fragment.add(ExpertFragment.newInstance(viewpage, "https://api.example:8080/api/entry/getSpecialists", 0));
        list_fragment.add(ExpertFragment.newInstance(viewpage, "https://api.example:8080/api/entry/getSpecialistWithAI", 1));
        list_fragment.add(ExpertFragment.newInstance(viewpage, "https://api.example:8080/api/entry/getSpecialistWithStar", 2));
        list_title = new ArrayList<>();
        list_title.add("全部");
        list_title.add("A I 荐单");
        list_title.add("大佬荐球");
        // These manually added tabs are temporary: setupWithViewPager below rebuilds the tab row
        // from the pager's adapter.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.addTab(tablayout.newTab().setText(list_title.get(0)));
        tablayout.addTab(tablayout.newTab().setText(list_title.get(1)));
        tablayout.addTab(tablayout.newTab().setText(list_title.get(2)));
        // The child fragment manager is used because these fragments are nested inside this
        // fragment.
        fAdapter = new MatchTabAdapter(getChildFragmentManager(), list_fragment, list_title);
        viewpage.setAdapter(fAdapter);
        // setOnPageChangeListener fills the pager's single legacy listener slot. TabLayout
        // attaches its own listener through addOnPageChangeListener, so both run on every page
        // change.
        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the custom pager to size itself to the newly selected child. A
                // CustomViewpager hosted in a ScrollView shows different children whose heights
                // differ.
                viewpage.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must come after setAdapter, because setupWithViewPager reads the adapter to build the
        // tabs.
        tablayout.setupWithViewPager(viewpage);
        initTipsView(v);
        // The requests are asynchronous. The banner and hot-match pagers are filled only inside
        // their callbacks.
        getBinner(v);
        getHotMatch(v);
        // Unlike the other two, the tips list needs no view argument at fill time; it writes to
        // lv_analysis directly.
        getTips(v);
    }

    /**
     * Raw-typed list holding the ticker lines passed to setTextList.
     */
    ArrayList titleList;
    /**
     * Configures the vertical ticker with a fixed list of five lines; scrolling itself starts only
     * in onResume.
     */
    private void initXiBao(View v) {
        tv_xibao = (VerticalTextview) v.findViewById(R.id.tv_xibao);
        titleList = new ArrayList<String>();
        titleList.add("139********足彩一等奖中奖245万");
        titleList.add("136********足彩一等奖中奖380万");
        titleList.add("152********足彩一等奖中奖500万");
        titleList.add("150********足彩一等奖中奖480万");
        titleList.add("137********足彩一等奖中奖320万");
        tv_xibao.setTextList(titleList);
        tv_xibao.setText(14, 5, Color.BLACK);// 设置属性
        tv_xibao.setTextStillTime(3000);// 设置停留时长间隔
        tv_xibao.setAnimTime(300);// 设置进入和退出的时间间隔
    }

    /**
     * Mirrors the expert pager setup with five children. The last argument of each newInstance is
     * the child's position (0 to 4), matching the title at the same index in list__tips_title.
     */
    private void initTipsView(View v) {
        tab_tips = (TabLayout) v.findViewById(R.id.tab_tips);
        vp_tips = (CustomViewpager) v.findViewById(R.id.vp_tips);
        // Keeps the pager from taking focus.
        vp_tips.setFocusable(false);
        list_tips_fragment = new ArrayList<>();
        list_tips_fragment.add(HomepageTipsFragment.newInstance(vp_tips,0,"2",0));
        list_tips_fragment.add(HomepageTipsFragment.newInstance(vp_tips,0,"3",1));
        list_tips_fragment.add(HomepageTipsFragment.newInstance(vp_tips,0,"4",2));
        list_tips_fragment.add(HomepageTipsFragment.newInstance(vp_tips,2,"YP",3));
        list_tips_fragment.add(HomepageTipsFragment.newInstance(vp_tips,0,"1",4));
        list__tips_title = new ArrayList<>();
        list__tips_title.add("2串1");
        list__tips_title.add("3串1");
        list__tips_title.add("4串1");
        list__tips_title.add("亚盘");
        list__tips_title.add("单关");
        tab_tips.setTabMode(TabLayout.MODE_FIXED);
        tab_tips.addTab(tab_tips.newTab().setText(list__tips_title.get(0)));
        tab_tips.addTab(tab_tips.newTab().setText(list__tips_title.get(1)));
        tab_tips.addTab(tab_tips.newTab().setText(list__tips_title.get(2)));
        tab_tips.addTab(tab_tips.newTab().setText(list__tips_title.get(3)));
        tab_tips.addTab(tab_tips.newTab().setText(list__tips_title.get(4)));
        // Overwrites fAdapter; see the field note.
        fAdapter = new MatchTabAdapter(getChildFragmentManager(), list_tips_fragment, list__tips_title);
        vp_tips.setAdapter(fAdapter);
        vp_tips.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same height reset as the expert pager, so each tips tab sizes the pager to its
                // own content.
                vp_tips.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab_tips.setupWithViewPager(vp_tips);
    }

    /**
     * Sends a GET with the common request parameters. On a successful status, it builds the banner
     * pages. Error, cancel and finish callbacks do nothing, so after a failed request the carousel
     * stays empty and ScrollTask keeps skipping.
     */
    private void getBinner(final View v) {
        String url = "https://api.example:8080/api/banner/home";
        RequestParams params = TelephoneManager.getRequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Logs the raw response body before any parsing.
                Log.i("getBinner--->", result.toString());
                // 页面已离开时不再填充
                if (getActivity() == null) {
                    return;
                }

                // The freshly constructed bean is discarded; fromJson returns a new instance.
                BannerBean bannerBean = new BannerBean();
                Gson g = new Gson();
                bannerBean = g.fromJson(result, BannerBean.class);
                BannerBean.StatusBean status = bannerBean.getStatus();
                boolean success = status.isSuccess();
                // When the server reports failure, the banner is not built and viewPager stays
                // null.
                if (success) {
                    List<BannerBean.DatalistBean> datalist = bannerBean.getDatalist();
                    // v is the fragment root captured when initView ran; initViewPage looks up the
                    // carousel in it.
                    initViewPage(v, datalist);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the featured matches and builds one hot-match page per item. As with the banner,
     * failures leave the pager unset, and the dot row keeps whatever state the layout gave it.
     */
    private void getHotMatch(final View v) {
        String url = "https://api.example:8080/api/season/getForceSeason";
        RequestParams params = TelephoneManager.getRequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("getHotMatch--->", result.toString());
                // 页面已离开时不再填充
                if (getActivity() == null) {
                    return;
                }

                HotMatchBean hotMatchBean = new HotMatchBean();
                Gson g = new Gson();
                hotMatchBean = g.fromJson(result, HotMatchBean.class);
                HotMatchBean.StatusBean status = hotMatchBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    List<HotMatchBean.DataBean.ItemBean> datalist = hotMatchBean.getData().getItem();
                    // An empty list still reaches initHotViewPage. The placeholder frame appears,
                    // and cleanAllHot(0, 0) hides the dot row.
                    if (datalist.size() == 0) {
                        frame_tuijian.setVisibility(View.VISIBLE);
                    }
                    initHotViewPage(v, datalist);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the top analysis entries into lv_analysis; each successful response replaces the
     * list adapter with a new one.
     */
    private void getTips(final View v) {
        String url = "https://api.example:8080/api/esoterica/getEsotericaTop";
        RequestParams params = TelephoneManager.getRequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->", result.toString());

                RecommenBean recommenBean = new RecommenBean();
                Gson g = new Gson();
                recommenBean = g.fromJson(result, RecommenBean.class);
                RecommenBean.StatusBean status = recommenBean.getStatus();
                boolean success = status.isSuccess();
                if (success) {
                    List<RecommenBean.DatalistBean> datalist = recommenBean.getDatalist();
                    // getActivity() supplies the adapter's context; this callback has no
                    // detached-page check like the other two.
                    tipsTypeAdapter = new TipsTypeAdapter(getActivity(), datalist);
                    lv_analysis.setAdapter(tipsTypeAdapter);
                    // Called right after setAdapter, so the list draws from the new data.
                    tipsTypeAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        // Runs as soon as the request is queued, before any response; the fill methods scroll to
        // the top again after content arrives.
        scr_main.fullScroll(View.FOCUS_UP);
    }

    /**
     * Builds one carousel page per banner entry. Each image opens BaseWebActivity with that
     * entry's title and url extras. Adapter and page-change listener are attached only after all
     * pages exist.
     */
    private void initViewPage(View v, List<BannerBean.DatalistBean> datalist) {
        viewPager = (ViewPager) v.findViewById(R.id.vp);
        imageViews = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            final BannerBean.DatalistBean datalistBean = datalist.get(i);
            View view_binner = View.inflate(getActivity(), R.layout.listitem_binner, null);
            ImageView imageView = (ImageView) view_binner.findViewById(R.id.img_binner);
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(datalistBean.getIcon()).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                    // datalistBean is final per iteration, so each click listener captures its own
                    // entry rather than the last one.
                    intent.putExtra("title", datalistBean.getTitle());
                    intent.putExtra("url", datalistBean.getUrl());
                    getActivity().startActivity(intent);
                }
            });
            // The whole inflated item view is the page, not only its ImageView.
            imageViews.add(view_binner);
        }
        viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        // Added content can grow the scroll view; this puts the user back at the top.
        scr_main.fullScroll(View.FOCUS_UP);
    }

    /**
     * Inflates one match card per item, fills the team, league and odds fields, and wires three
     * click targets per card. Then it sets the adapter and the initial dot state, and from then on
     * lets HotPageChangeListener keep the dots in sync.
     */
    private void initHotViewPage(View v, List<HotMatchBean.DataBean.ItemBean> datalist) {
        viewList = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            final HotMatchBean.DataBean.ItemBean datalistBean = datalist.get(i);
            View view = View.inflate(getActivity(), R.layout.listitem_homepage_focus_match, null);
            TextView tv_match_type = (TextView) view.findViewById(R.id.tv_match_type);
            TextView tv_match_time = (TextView) view.findViewById(R.id.tv_match_time);
            TextView tv_expert = (TextView) view.findViewById(R.id.tv_expert);
            TextView tv_left_name = (TextView) view.findViewById(R.id.tv_left_name);
            TextView tv_right_name = (TextView) view.findViewById(R.id.tv_right_name);
            TextView tv_left_win = (TextView) view.findViewById(R.id.tv_left_win);
            TextView tv_all_win = (TextView) view.findViewById(R.id.tv_all_win);
            TextView tv_right_win = (TextView) view.findViewById(R.id.tv_right_win);
            ImageView img_left = (ImageView) view.findViewById(R.id.img_left);
            ImageView img_right = (ImageView) view.findViewById(R.id.img_right);
            RelativeLayout rel_zhuge = (RelativeLayout) view.findViewById(R.id.rel_zhuge);
            RelativeLayout rel_anquan = (RelativeLayout) view.findViewById(R.id.rel_anquan);
            RelativeLayout rel_match = (RelativeLayout) view.findViewById(R.id.rel_match);

            tv_match_time.setText(datalistBean.getPlay_time());
            tv_match_type.setText(datalistBean.getLea_name());
            // The authority value is shown followed by the unit character 位.
            tv_expert.setText(datalistBean.getAuthority() + "位");
            tv_left_name.setText(datalistBean.getName_a());
            tv_right_name.setText(datalistBean.getName_b());
            HotMatchBean.DataBean.ItemBean.LotteryBean lotteryBean = datalistBean.getLottery();
            // Concatenating "" turns the numeric odds into a String. Without it, setText would
            // take the number as a string resource id.
            tv_left_win.setText(lotteryBean.getFinal_win() + "");
            tv_all_win.setText(lotteryBean.getFinal_deuce() + "");
            tv_right_win.setText(lotteryBean.getFinal_lose() + "");
            // xUtils' image loader fetches each team icon by its URL.
            x.image().bind(img_left, datalistBean.getIcon_a());
            x.image().bind(img_right, datalistBean.getIcon_b());

            rel_match.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MatchInfo.class);
                    // season_id is sent as a String extra, built by concatenation.
                    intent.putExtra("season_id", datalistBean.getSeason_id() + "");
                    startActivity(intent);
                }
            });
            rel_zhuge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SmartTips.class);
                    // Passing the whole item as an extra compiles only because ItemBean is
                    // Serializable or Parcelable.
                    intent.putExtra("bean", datalistBean);
                    // Both cards open SmartTips with the same bean. Only type tells the two
                    // entries apart: 0 for rel_zhuge, 1 for rel_anquan.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            });
            rel_anquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SmartTips.class);
                    intent.putExtra("bean", datalistBean);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });

            viewList.add(view);
        }

        HomepageFocusPageAdapter adapter = new HomepageFocusPageAdapter(viewList);
        vp_hot_match.setAdapter(adapter);

        // ViewPager does not call onPageSelected for the initial page, so the first dot is
        // highlighted here. Extra dots are hidden: with 3 matches, dots 3 to 5 disappear.
        cleanAllHot(0, viewList.size());

        vp_hot_match.setOnPageChangeListener(new HotPageChangeListener());
        scr_main.fullScroll(View.FOCUS_UP);
    }

    /**
     * Carousel adapter over imageViews using the older View-container overloads. Each page's key
     * is its own view, which is why isViewFromObject is an identity check.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            // The returned view becomes the page's key object, which destroyItem later casts back
            // to View to remove it.
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returning null means no pager state is saved, so after recreation the carousel starts
         * from its first page.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * Keeps currentItem equal to the page the user swiped to, so the next timer step moves on from
     * there.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // 与 ScrollTask 的自增同锁，滑到的页不被计时线程覆盖
            synchronized (viewPager) {
                // Example: with four banners, a swipe to page 3 sets currentItem to 3. The next
                // tick computes (3 + 1) % 4 = 0.
                currentItem = position;
            }
            oldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    /**
     * 切换任务
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            // 轮播图尚未加载或为空时跳过本次切换
            if (viewPager == null || imageViews == null || imageViews.isEmpty()) {
                return;
            }
            // The same monitor MyPageChangeListener holds, so an increment and a swipe cannot
            // interleave.
            synchronized (viewPager) {
                setCurrentItem();
            }
        }

        private void setCurrentItem() {
            // Wraps around: with three banners, index 2 becomes (2 + 1) % 3 = 0, back to the first
            // page.
            currentItem = (currentItem + 1) % imageViews.size();

            // This runs on the executor thread and must not touch views, so it hands the page
            // change to handler. The value 2 is the case handler matches.
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * handleMessage then moves the carousel on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    viewPager.setCurrentItem(currentItem);
                    break;
            }
        }

        ;
    };

    /**
     * One dispatcher for all clicks registered in initView, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_look_recommendation:
                openActivity(LookRecommendation.class);
                break;
            case R.id.rel_look_score:
                ((Select) getActivity()).select(1);
                break;
            case R.id.zixun:
                Intent intent = new Intent(getActivity(), News.class);
                intent.putExtra("title", "资讯");
                startActivity(intent);
                break;
            case R.id.img_to_left:
                // The left arrow stops at page 0; on the first page it does nothing.
                int hotcurrentItem = vp_hot_match.getCurrentItem();
                if (hotcurrentItem != 0) {
                    hotcurrentItem = hotcurrentItem - 1;
                    vp_hot_match.setCurrentItem(hotcurrentItem);
                }
                vp_hot_match.getCurrentItem();
                break;
            case R.id.img_to_right:
                int item = vp_hot_match.getCurrentItem();
                // The right arrow stops at index 5, the last of the six dots. With fewer pages,
                // ViewPager clamps the requested index to the last page.
                if (item != 5) {
                    item = item + 1;
                    vp_hot_match.setCurrentItem(item);
                }
                break;
            case R.id.img_free:
                openActivity(FreeTips.class);
                break;
            case R.id.img_close:
                // Hides the free-tips panel until the view is created again; nothing in this class
                // shows it again.
                rel_free.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts the given activity with no extras, using the hosting activity as context.
     */
    private void openActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    /**
     * Recolors the hot-match dots on every page change, using the current size of viewList.
     */
    private class HotPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            cleanAllHot(position, viewList.size());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Every call first resets all six dots to dot_no, then marks the dot at postion as focused; a
     * postion above 5 marks none. Next it hides the dots at indexes size through 5. This method
     * only ever sets GONE, never VISIBLE, so a later call with a larger size does not bring hidden
     * dots back. A size of 6 or more hides none.
     */
    private void cleanAllHot(int postion, int size) {
        v_dot0.setBackgroundResource(R.drawable.dot_no);
        v_dot1.setBackgroundResource(R.drawable.dot_no);
        v_dot2.setBackgroundResource(R.drawable.dot_no);
        v_dot3.setBackgroundResource(R.drawable.dot_no);
        v_dot4.setBackgroundResource(R.drawable.dot_no);
        v_dot5.setBackgroundResource(R.drawable.dot_no);
        switch (postion) {
            case 0:
                v_dot0.setBackgroundResource(R.drawable.dot_focused);
                break;
            case 1:
                v_dot1.setBackgroundResource(R.drawable.dot_focused);
                break;
            case 2:
                v_dot2.setBackgroundResource(R.drawable.dot_focused);
                break;
            case 3:
                v_dot3.setBackgroundResource(R.drawable.dot_focused);
                break;
            case 4:
                v_dot4.setBackgroundResource(R.drawable.dot_focused);
                break;
            case 5:
                v_dot5.setBackgroundResource(R.drawable.dot_focused);
                break;
            default:
                break;
        }
        switch (size) {
            case 0:
                rel_dot.setVisibility(View.GONE);
                break;
            case 1:
                v_dot1.setVisibility(View.GONE);
                v_dot2.setVisibility(View.GONE);
                v_dot3.setVisibility(View.GONE);
                v_dot4.setVisibility(View.GONE);
                v_dot5.setVisibility(View.GONE);
                break;
            case 2:
                v_dot2.setVisibility(View.GONE);
                v_dot3.setVisibility(View.GONE);
                v_dot4.setVisibility(View.GONE);
                v_dot5.setVisibility(View.GONE);
                break;
            case 3:
                v_dot3.setVisibility(View.GONE);
                v_dot4.setVisibility(View.GONE);
                v_dot5.setVisibility(View.GONE);
                break;
            case 4:
                v_dot4.setVisibility(View.GONE);
                v_dot5.setVisibility(View.GONE);
                break;
            case 5:
                v_dot5.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host activity; the rel_look_score click calls select(1) on it.
     */
    public interface Select {
        void select(int item);
    }

    /**
     * Scrolls the page to a vertical offset of 300 pixels; the view argument is not used.
     */
    public void scroTo(View view) {
        scr_main.scrollTo(0, 300);
    }

}
