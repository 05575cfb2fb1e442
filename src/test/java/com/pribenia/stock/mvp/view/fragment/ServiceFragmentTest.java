package com.pribenia.stock.mvp.view.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.ServiceBean;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.adapter.ServiceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The service page lists the server's services, and a tap opens the web page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServiceFragmentTest {

    @Test
    public void listsTheServicesAndATapOpensItsPage() throws Exception {
        TestServer.start();
        ServiceFragment page = Pages.show(ServiceFragment.class);
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        ServiceAdapter adapter = (ServiceAdapter) rv.getAdapter();
        TestServer.await(() -> adapter.getData().size() > 0);

        JsonArray rows = new JsonArray();
        for (JsonElement row : Pages.rows("app/product/index")) {
            if (row.getAsJsonObject().get("cate").getAsInt() == -1) {
                rows.add(row);
            }
        }
        List<ServiceBean> shown = adapter.getData();
        assertEquals(rows.size(), shown.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(rows.get(i).getAsJsonObject().get("link").getAsString(), shown.get(i).getLink());
        }
        TestServer.await(() -> ((ImageView) rv.getChildAt(2).findViewById(R.id.iv)).getDrawable() != null);
        Screens.screenshot(page.getActivity(), "service");

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = Screens.next(page.getActivity());
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        Bundle data = Screens.data(next);
        JsonObject row = rows.get(1).getAsJsonObject();
        assertEquals(row.get("link").getAsString(), data.getString("key_url"));
        assertEquals(row.get("title").getAsString(), data.getString("key_title"));
        assertEquals(row.get("desc").getAsString(), data.getString("key_desc"));
    }
}
