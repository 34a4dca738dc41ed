/*
 * Shows a back button and a RecyclerView whose SafeAdapter holds one hard-coded SafeItem with a
 * name, a description and an id; no network call is made.
 */
package com.velrimex.smartdoor.kehu.index.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.index.adapter.SafeAdapter;
import com.velrimex.smartdoor.kehu.index.bean.vo.SafeItem;

import java.util.ArrayList;
import java.util.List;

public class SafeActivity extends AppCompatActivity {
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        findViewById(R.id.butBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        SafeAdapter mAdapter =new SafeAdapter();
        List<SafeItem> datas = new ArrayList<>();
        SafeItem item1 = new SafeItem();
        SafeItem item2 = new SafeItem();
        item2.setName("益家通前台展示");
        item2.setDesc("测试地址:示例小区101");
        item2.setId("2307464");
        datas.add(item2);
        // The list is given to the adapter before the adapter is attached, so the first layout
        // already contains the item.
        mAdapter.setData(datas);
        recyclerView.setAdapter(mAdapter);

    }

}
