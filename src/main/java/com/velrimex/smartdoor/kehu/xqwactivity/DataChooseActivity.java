/*
 * Shows three pickers for year, month and day, each filled with plain numeric strings and
 * preselected from today's date. Selecting a value only shows a toast with it; nothing is stored
 * or returned.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.os.Bundle;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataChooseActivity extends BaseActivity
{
    PickerView year_pv;
    PickerView moeth_pv;
    PickerView data_pv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is set here rather than through @ContentView, and initData is left empty.
        setContentView(R.layout.activity_datachoose);

        year_pv = (PickerView) findViewById(R.id.year_pv);
        moeth_pv = (PickerView) findViewById(R.id.moeth_pv);
        data_pv = (PickerView) findViewById(R.id.data_pv);

        List<String> year = new ArrayList<String>();
        List<String> moeth = new ArrayList<String>();
        List<String> data = new ArrayList<String>();

        // Fallback picker indexes, used only if the parsed month or day matches no list entry.
        int nowDexMoeth = 6;
        int nowDexData = 15;

        getNowTime();

        // Eleven years, starting with the current one; the year picker preselects index 0, which
        // is the current year.
        for (int i = 0; i <= 10; i++)
        {
            year.add("" + (nowYear + i));
        }
        for (int i = 1; i <= 12; i++)
        {
            moeth.add("" + i);
            if (nowMonth == i)
            {
                // Picker indexes are zero-based, so month 3 gives index 2.
                nowDexMoeth = i - 1;
            }
        }
        // The day list always runs 1 to 31, whatever the month.
        for (int i = 1; i <= 31; i++)
        {
            data.add("" + i);
            if (nowDay == i)
            {
                nowDexData = i - 1;
            }
        }
        year_pv.setData(year, 0);
        year_pv.setOnSelectListener(new PickerView.onSelectListener()
        {

            @Override
            public void onSelect(String text)
            {
                ToastUtil.showToast("选择了 " + text + " 分");
            }
        });

        moeth_pv.setData(moeth, nowDexMoeth);
        moeth_pv.setOnSelectListener(new PickerView.onSelectListener()
        {

            @Override
            public void onSelect(String text)
            {
                ToastUtil.showToast("选择了 " + text + " 秒");
            }
        });
        data_pv.setData(data, nowDexData);
        data_pv.setOnSelectListener(new PickerView.onSelectListener()
        {

            @Override
            public void onSelect(String text)
            {
                ToastUtil.showToast("选择了 " + text + " 秒");
            }
        });
    }

    @Override
    public void initData()
    {
    }

    int nowYear;
    int nowMonth;
    int nowDay;

    /**
     * getTime is called once per field, so each of the three reads formats the clock again.
     */
    private void getNowTime()
    {
        // In the "yyyy年MM月dd日" pattern the year digits sit at offsets 0–4, the month at 5–7 and
        // the day at 8–10, each single-character unit marker falling between them.
        nowYear = StringUtils.parseInt(StringUtils.substringByLengh(getTime(), 0, 4));
        nowMonth = StringUtils.parseInt(StringUtils.substringByLengh(getTime(), 5, 7));
        nowDay = StringUtils.parseInt(StringUtils.substringByLengh(getTime(), 8, 10));
    }

    private String getTime()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}
