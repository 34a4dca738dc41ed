/*
 * Shows a RecyclerView of repair entries backed by a local list. onCreate fills repairList through
 * intiData, then creates MyrepairAdapter, gives it the list with setItems and attaches it to the
 * view. Nothing is read from the network or from storage.
 */
package com.velrimex.smartdoor.kehu.grzx.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.grzx.Adapter.MyrepairAdapter;
import com.velrimex.smartdoor.kehu.grzx.bean.vo.Myrepair;

import java.util.ArrayList;
import java.util.List;

public class MyRepairActivity extends AppCompatActivity {
    private List<Myrepair> repairList;
    private RecyclerView recyclerView;
    private MyrepairAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_repair);
        repairList=new ArrayList<>();
        // The list is filled before setItems, so the adapter already has every entry when it is
        // attached.
        intiData();
        recyclerView=(RecyclerView)findViewById(R.id.MyreapirrecyclerView);
        adapter=new MyrepairAdapter();
        adapter.setItems(repairList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This adds nine identical Myrepair objects built from the same two fixed strings, so every
     * row shows the same text.
     */
    private void intiData() {
        repairList.add(new Myrepair("2016-11-29 11:00","王小明- 13800000000"));
        repairList.add(new Myrepair("2016-11-29 11:00","王小明- 13800000000"));
        repairList.add(new Myrepair("2016-11-29 11:00","王小明- 13800000000"));
        repairList.add(new Myrepair("2016-11-29 11:00","王小明- 13800000000"));
        repairList.add(new Myrepair("2016-11-29 11:00","王小明- 13800000000"));
        repairList.add(new Myrepair("2016-11-29 11:00","王小明- 13800000000"));
        repairList.add(new Myrepair("2016-11-29 11:00","王小明- 13800000000"));
        repairList.add(new Myrepair("2016-11-29 11:00","王小明- 13800000000"));
        repairList.add(new Myrepair("2016-11-29 11:00","王小明- 13800000000"));
    }
}
