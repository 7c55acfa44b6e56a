/*
 * Builds SelectCityActivity with a two-city list and the city adapter type, then checks the title
 * and the second row's label. Clicking that row must finish the activity with RESULT_OK and a
 * result intent that carries the same city under "selectedItem".
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.model.bean.ProvinceAndCity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 选择城市：列出传入的城市，点一个就把它带回给上一页。 */
@RunWith(AppTestRunner.class)
public class SelectCityActivityTest {

    @Test
    public void pickedCityIsReturned() {
        ArrayList<ProvinceAndCity> cities = new ArrayList<>();
        // Each city is parsed by Gson from JSON that holds only a name, so nothing but getName is
        // relied on.
        for (String n : new String[]{"杭州市", "宁波市"}) {
            cities.add(new Gson().fromJson("{\"name\":\"" + n + "\"}", ProvinceAndCity.class));
        }
        // CITY_TYPE under ADAPTER_TYPE_KEY chooses city mode, which gives the title 市. The list
        // travels under the literal key the activity reads.
        Intent intent = new Intent().putExtra(SelectCityActivity.ADAPTER_TYPE_KEY, SelectCityActivity.CITY_TYPE)
                .putParcelableArrayListExtra("com.xiangshang.xiangshang.Data_Set", cities);
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        assertEquals("市", activity.mTvTitle.getText().toString());
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Position 1 is waited for specifically, because that second row is both read and clicked.
        Waits.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("宁波市", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_province_city)).getText().toString());

        // The click finishes the activity at once; result code and result intent are read straight
        // afterwards, without a wait.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("宁波市", ((ProvinceAndCity) shadowOf(activity).getResultIntent().getParcelableExtra("selectedItem")).getName());
    }
}
