/*
 * Builds a fixed list of twelve identical sample EsscItem entries in memory and shows them in a
 * RecyclerView through an EsscAdapter. onCreate inflates the layout and looks up the list view. It
 * then fills the data list through initData, hands that list to the adapter and only then attaches
 * the adapter, so the first layout pass already sees every entry. Nothing is loaded from a server
 * or saved.
 */
package com.velrimex.smartdoor.kehu.easylife.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.easylife.adapter.EsscAdapter;
import com.velrimex.smartdoor.kehu.easylife.bean.vo.EsscItem;

import java.util.ArrayList;
import java.util.List;

public class EsscActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<EsscItem> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzsc);
        recyclerView= (RecyclerView) findViewById(R.id.EsscrecyclerView);
        EsscAdapter esscAdapter=new EsscAdapter();
        // The list must exist before initData, which appends to it without checking for null.
        data=new ArrayList<>();
        initData();
        esscAdapter.setData(data);
        recyclerView.setAdapter(esscAdapter);

    }

    /**
     * Appends twelve entries built from the same four literal strings; each call adds more copies
     * rather than replacing the list.
     */
    private void initData() {
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
        data.add(new EsscItem("鸟笼取暖器（九成新）","示例家园8栋一单元0808房，电话100。。","2307464","9.9"));
    }
}
