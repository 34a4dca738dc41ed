/*
 * Lists common public service numbers by pairing each name with the phone number at the same
 * index.
 */
package com.velrimex.smartdoor.kehu.dianhua;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrimex.smartdoor.R;

/**
 * 电话黄页：常用服务电话
 */
public class DianhuaHhtActivity extends AppCompatActivity {
    private String[] names = {"报警", "火警", "急救", "交通事故", "市民热线", "供电服务", "消费者投诉"};
    /**
     * Must stay in step with names, because the loop runs over names.length and reads phones[i] at
     * the same index.
     */
    private String[] phones = {"110", "119", "120", "122", "12345", "95598", "12315"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianhua_hht);
        findViewById(R.id.butBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button acts like the system back key.
                onBackPressed();
            }
        });
        String[] items = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // Four spaces separate name and number, so the first row reads "报警    110".
            items[i] = names[i] + "    " + phones[i];
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
    }
}
