/*
 * Shows one page of experts in a grid inside a CustomViewpager and opens ExpertDetails for the
 * tapped expert. newInstance keeps the pager, request URL and page index in fields, and puts the
 * URL and index in the arguments bundle as well. onCreateView reads the arguments, starts the
 * request, and hands the inflated view to the pager under that index. A successful response
 * replaces both list and the grid's adapter.
 */
package com.nordelin.liangqiujiang.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.common.Constant;
import com.nordelin.liangqiujiang.ui.homepage.adapter.ExpertAdapter;
import com.nordelin.liangqiujiang.ui.homepage.bean.ExpertBean;
import com.nordelin.liangqiujiang.utils.Follow;
import com.nordelin.liangqiujiang.utils.TelephoneManager;
import com.nordelin.liangqiujiang.view.CustomViewpager;
import com.nordelin.liangqiujiang.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExpertFragment extends Fragment implements View.OnClickListener,Follow {

    private CustomViewpager viewPager;
    /**
     * Defaults to "0" and is overwritten from the league_id argument whenever arguments are
     * present.
     */
    String id="0";
    ScrollGridView gridview;
    ExpertAdapter expertAdapter;
    List list;
    String url;
    /**
     * Page index inside the pager, and also the key under which setObjectForPosition registers
     * this page's view.
     */
    int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_expert, container, false);
        initView(v);
        initData();
        Log.e("type--->", "" + type);
        Log.e("v--->", "" + v.getId());
        // 系统重建时未经 newInstance，所在的 ViewPager 即 container
        if (viewPager == null) {
            viewPager = (CustomViewpager) container;
        }
        viewPager.setObjectForPosition(v, type);
        return v;
    }

    private void initView(View v) {
        Bundle bundle=getArguments();
        if(bundle!=null){
            id=bundle.getString("league_id");
            url=bundle.getString("url");
            type=bundle.getInt("type");
        }
        // Starts empty so the grid has an adapter before the response arrives.
        list=new ArrayList<>();
        gridview=(ScrollGridView)v.findViewById(R.id.gridview);
        expertAdapter=new ExpertAdapter(getActivity(),list);
        gridview.setAdapter(expertAdapter);
        expertAdapter.notifyDataSetChanged();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),ExpertDetails.class);
                // Reads the list field at tap time, so after a successful load it indexes the same
                // list the current adapter shows.
                ExpertBean.DatalistBean datalistBean= (ExpertBean.DatalistBean) list.get(position);
                // The id travels as a string, matching the getStringExtra read in ExpertDetails.
                intent.putExtra("id",""+datalistBean.get_id());
                startActivity(intent);
            }
        });
    }


    private void initData(){
        // url and type come from the arguments set by newInstance, so a re-created page keeps
        // them.
        RequestParams requestParams= TelephoneManager.getRequestParams(url);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess--->",""+result.toString());
                ExpertBean expertBean = new ExpertBean();
                Gson g = new Gson();
                expertBean = g.fromJson(result,ExpertBean.class);
                ExpertBean.StatusBean statusBean=expertBean.getStatus();
                boolean isSuccess=statusBean.isSuccess();
                if(isSuccess){
                    list = expertBean.getDatalist();
                    expertAdapter=new ExpertAdapter(getActivity(),list);
                    gridview.setAdapter(expertAdapter);
                    expertAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback can arrive after the fragment has left its activity; getActivity is
                // then null and no toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), Constant.NET_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public CustomViewpager getViewPager() {
        return viewPager;
    }

    /**
     * Sets only the fields. initView later reads url and type back from the arguments that
     * newInstance also fills.
     */
    public void setViewPager(CustomViewpager viewPager,String url,int type) {
        this.viewPager = viewPager;
        this.url=url;
        this.type=type;
    }

    /**
     * The pager vp is held only in a field, so after recreation onCreateView takes it from the
     * container instead.
     */
    public static ExpertFragment newInstance(CustomViewpager vp,String url,int type) {
        ExpertFragment expertFragment = new ExpertFragment();
        expertFragment.setViewPager(vp,url,type);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("type", type);
        expertFragment.setArguments(bundle);
        return expertFragment;
    }

    /**
     * Both Follow callbacks do nothing on this page.
     */
    @Override
    public void addFollow(Boolean isFollow, int postion) {

    }

    @Override
    public void delFollow(Boolean isDelete, int postion) {

    }
}
