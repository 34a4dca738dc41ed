/*
 * Shows a fixed map image above a list of pickup-point labels. onCreate inflates the layout, loads
 * a remote picture into the ImageView through Glide with center-crop, builds seven hard-coded
 * strings that each pair a courier with a building or shop, and hands the list to a MapAdapter
 * that then becomes the RecyclerView's adapter.
 */
package com.velrimex.smartdoor.kehu.wy.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.wy.Adapter.MapAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends AppCompatActivity {


    private RecyclerView mRecyclerView;
    private ImageView mapIv;
    private List<String> titles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The casts assume activity_map declares these ids as a RecyclerView and an ImageView; any
        // other widget type makes them throw ClassCastException.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_map);
        mapIv = (ImageView) findViewById(R.id.image_map);
        Glide.with(this).load("http://a1.att.hudong.com/58/07/01300542014991136928073686963.png").centerCrop().into(mapIv);
        titles = new ArrayList<>();
        titles.add("韵达快递：26栋一楼");
        titles.add("圆通快递：21栋一楼");
        titles.add("申通快递：12栋一楼");
        titles.add("EMS快递：08栋一楼");
        titles.add("优速快递：芙蓉超市");
        titles.add("中通快递：25栋一楼");
        titles.add("顺丰快递：31栋一楼");
        MapAdapter mapAdapter = new MapAdapter();
        mapAdapter.SetData(titles);
        mRecyclerView.setAdapter(mapAdapter);
    }
}
