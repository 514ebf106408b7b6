package com.i61.base.ui.vlayout.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** An adapter on a delegate adapter is laid out by the helper it was made with. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    static class Rows extends BaseAdapter {
        Rows() {
            super(new LinearLayoutHelper());
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public int getItemId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void viewBindData(VH holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }
    }

    @Test
    public void theDelegateAdapterLaysOutTheRows() {
        Context context = RuntimeEnvironment.getApplication();
        VirtualLayoutManager manager = new VirtualLayoutManager(context);
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(manager);
        DelegateAdapter delegate = new DelegateAdapter(manager);
        delegate.setAdapters(Collections.singletonList(new Rows()));
        recycler.setAdapter(delegate);

        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);

        assertEquals(3, recycler.getChildCount());
        assertEquals("row 2", ((TextView) recycler.getChildAt(2)).getText().toString());
    }
}
