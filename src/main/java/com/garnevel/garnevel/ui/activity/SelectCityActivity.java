/*
 * Shows a province or city list handed in through the intent and returns the tapped entry to the
 * caller. The adapter-type extra only picks the title, which defaults to provinces. The list comes
 * from a parcelable list extra, and paging and network loading are switched off, so getList,
 * getTotalPage and getDefaultUrl return null or zero.
 */
package com.garnevel.garnevel.ui.activity;

import android.os.Parcelable;
import android.view.View;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.ProvinceAndCity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseListActivity {

    public static final String ADAPTER_TYPE_KEY = "adapter_type";
    /**
     * Distinct values that callers put under ADAPTER_TYPE_KEY; any other value leaves the title
     * unchanged.
     */
    public static final int PROVINCE_TYPE = 0x07;
    public static final int CITY_TYPE = 0x08;
    private ArrayList<ProvinceAndCity> cityList;

    @Override
    protected void initView() {
        super.initView();
        if (getIntent().getIntExtra(ADAPTER_TYPE_KEY, PROVINCE_TYPE) == PROVINCE_TYPE) {
            mTvTitle.setText("省/直辖市");
        }
        if (getIntent().getIntExtra(ADAPTER_TYPE_KEY, PROVINCE_TYPE) == CITY_TYPE) {
            mTvTitle.setText("市");
        }
        cityList = getIntent().getParcelableArrayListExtra("com.xiangshang.xiangshang.Data_Set");
        // The list is filled straight from the intent rather than from a URL load.
        adapter.setNewData(cityList);
        adapter.openLoadMore(10, false);
        // The load-more listener is cleared right after opening, leaving no callback for further
        // pages.
        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) null);
    }

    /**
     * Overridden with an empty body, so calls to it do nothing here.
     */
    protected void disableLoadMore() {}

    @Override
    public List<?> getList(String strJson) {
        return null;
    }

    @Override
    public int getTotalPage(String strJson) {
        return 0;
    }

    private class CityListAdapter extends BaseQuickAdapter<ProvinceAndCity> {

        public CityListAdapter() {
            super(R.layout.item_province_city, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProvinceAndCity item) {
            holder.setText(R.id.tv_province_city, item.getName());
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CityListAdapter();
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void onItemClick(View view, int position) {
        Parcelable item = (Parcelable) adapter.getData().get(position);
        if (item != null) {
            // putExtra adds the item to the intent that started this activity and returns that
            // same intent. The result therefore carries the original extras alongside
            // "selectedItem".
            setResult(RESULT_OK, getIntent().putExtra("selectedItem", item));
            finish();
        }
    }
}
