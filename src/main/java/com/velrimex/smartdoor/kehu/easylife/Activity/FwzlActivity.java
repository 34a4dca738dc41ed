/*
 * Shows six identical sample FwzlItem entries in a RecyclerView through a FwzlAdapter, all built
 * in memory. onCreate finds the list view, creates the list and fills it via initData. It then
 * passes the list to the adapter with setData and only afterwards attaches the adapter, so the
 * adapter already holds its data when it is first bound.
 */
package com.velrimex.smartdoor.kehu.easylife.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.easylife.adapter.FwzlAdapter;
import com.velrimex.smartdoor.kehu.easylife.bean.vo.FwzlItem;

import java.util.ArrayList;
import java.util.List;

public class FwzlActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<FwzlItem> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwzl);
        recyclerView= (RecyclerView) findViewById(R.id.FfzlrecyclerView);
        FwzlAdapter fwzlAdapter=new FwzlAdapter();
        data=new ArrayList<>();
        initData();
        fwzlAdapter.setData(data);
        recyclerView.setAdapter(fwzlAdapter);

    }

    /**
     * Adds six entries from the same three literal strings; running it twice would double the
     * list.
     */
    private void initData() {
        data.add(new FwzlItem("示例家园大三房，大阳台","示例家园8栋一单元0808房，电话100。。","2307464"));
        data.add(new FwzlItem("示例家园大三房，大阳台","示例家园8栋一单元0808房，电话100。。","2307464"));
        data.add(new FwzlItem("示例家园大三房，大阳台","示例家园8栋一单元0808房，电话100。。","2307464"));
        data.add(new FwzlItem("示例家园大三房，大阳台","示例家园8栋一单元0808房，电话100。。","2307464"));
        data.add(new FwzlItem("示例家园大三房，大阳台","示例家园8栋一单元0808房，电话100。。","2307464"));
        data.add(new FwzlItem("示例家园大三房，大阳台","示例家园8栋一单元0808房，电话100。。","2307464"));
    }
}
