/*
 * Shows a vertical list of products and opens a tapped product's link in H5Activity. initListener
 * creates the adapter over the shared products list. loadData then attaches the click and title
 * bar listeners to that adapter, so initListener must run first. The presenter delivers results
 * through showProducts, which refills the shared list in place and notifies the adapter. A network
 * error asks the presenter to load the products again.
 */
package com.pribenia.stock.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.ProductContract;
import com.pribenia.stock.mvp.model.bean.ProductBean;
import com.pribenia.stock.mvp.presenter.ProductPresenter;
import com.pribenia.stock.mvp.view.adapter.ProductAdapter;
import com.pribenia.stock.widget.NoDataView;
import com.pribenia.stock.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class EnjoyServiceActivity extends BaseMVPActivity implements BaseQuickAdapter.OnItemClickListener, ProductContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.title)
    TitleBar title;

    private ProductAdapter productAdapter;

    /**
     * The list is shared with the adapter and is only cleared and refilled, never reassigned, so
     * the adapter always reads the current contents.
     */
    private List<ProductBean> products = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enjoy_service;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ProductPresenter newPresenter() {
        return new ProductPresenter(this);
    }


    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        productAdapter = new ProductAdapter(this, R.layout.adapter_product, products);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(productAdapter);
    }

    @Override
    protected void showNetworkError(Bundle bundle) {
        // After the base handling, a reload is requested; the cast relies on createPresenter
        // returning a ProductPresenter.
        super.showNetworkError(bundle);
        ((ProductPresenter) presenter).loadProducts();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        productAdapter.setOnItemClickListener(this);
        title.setOnTitleBarListener(this);
    }

    @Override
    public void showProducts(List<ProductBean> list) {
        // The empty view is set only when nothing is held and nothing arrived. If three items are
        // shown and an empty list arrives, the else branch clears the list to zero and notifies
        // the adapter instead.
        if (products.size() == 0 && list.size() == 0) {
            productAdapter.setEmptyView(new NoDataView(this).setText("暂无数据 ~"));
        } else {
            products.clear();
            products.addAll(list);
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on an item with an empty or null link does nothing; otherwise the url, title and
        // description are passed under the key_ names.
        String link = products.get(position).getLink();
        if (!TextUtils.isEmpty(link)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_url", link);
            bundle.putString("key_title", products.get(position).getTitle());
            bundle.putString("key_desc", products.get(position).getDesc());
            navigateToWithData(H5Activity.class, bundle);
        }
    }
}
