/*
 * Lets the user pick a year, month and day with three NumberPickers that start on today's date.
 * The day picker's maximum is recomputed whenever the year or month changes, so it always matches
 * the length of the chosen month. Confirming returns the three numbers plus a zero-padded text
 * form with RESULT_OK and closes the page. Today's date is read once in onCreate by formatting the
 * clock and slicing the text.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期（年、月、日），确定后把 mYear、mMonth、mDay 和 allString（yyyy-MM-dd）返回给调用者
 */
public class DataChooseTwoActivity extends BaseActivity
{
    NumberPicker year_pv;
    NumberPicker moeth_pv;
    NumberPicker data_pv;
    Button data_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datachoosetwo);

        year_pv = (NumberPicker) findViewById(R.id.year_pv);
        moeth_pv = (NumberPicker) findViewById(R.id.moeth_pv);
        data_pv = (NumberPicker) findViewById(R.id.data_pv);
        data_sure = (Button) findViewById(R.id.data_sure);

        // Must run before the pickers are configured, because their ranges and start values come
        // from nowYear, nowMonth and nowDay.
        getNowTime();

        // Only the current year and the ten after it can be chosen, so past years are not offered.
        year_pv.setMinValue(nowYear);
        year_pv.setMaxValue(nowYear + 10);
        year_pv.setValue(nowYear);
        moeth_pv.setMinValue(1);
        moeth_pv.setMaxValue(12);
        moeth_pv.setValue(nowMonth);
        data_pv.setMinValue(1);
        // The maximum must be set before the day value, because NumberPicker clamps setValue to
        // its current range, and with the default range day 31 could not be set.
        setDayMax();
        // Today's day is always valid here because setDayMax has just sized the range for the
        // current month.
        data_pv.setValue(nowDay);

        // 年、月变了，当月天数跟着变
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // When the month shrinks, NumberPicker pulls a day above the new maximum down to
                // it, so choosing April after day 31 leaves day 30.
                setDayMax();
            }
        };
        year_pv.setOnValueChangedListener(change);
        moeth_pv.setOnValueChangedListener(change);

        data_sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int mYear = year_pv.getValue();
                int mMonth = moeth_pv.getValue();
                int mDay = data_pv.getValue();
                Intent intent = new Intent();
                intent.putExtra("mYear", mYear);
                intent.putExtra("mMonth", mMonth);
                intent.putExtra("mDay", mDay);
                // Month and day are zero-padded to two digits, so month 3 and day 7 come out as
                // "03" and "07".
                intent.putExtra("allString", String.format("%d-%02d-%02d", mYear, mMonth, mDay));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setDayMax()
    {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time of day and other fields, so only the year, month
        // and day set next decide the result.
        calendar.clear();
        // Calendar months are zero-based, hence the -1: picker month 2 becomes index 1, and a leap
        // year then gives a maximum of 29.
        calendar.set(year_pv.getValue(), moeth_pv.getValue() - 1, 1);
        data_pv.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void initData()
    {
    }

    /**
     * Set by getNowTime and read only while the pickers are being set up.
     */
    int nowYear;
    int nowMonth;
    int nowDay;

    private void getNowTime()
    {
        // In the text from getTime each Chinese marker takes one character, so the year sits at
        // positions 0-3, the month at 5-6 and the day at 8-9, and the offsets passed here line up
        // with them.
        nowYear = StringUtils.parseInt(StringUtils.substringByLengh(getTime(), 0, 4));
        nowMonth = StringUtils.parseInt(StringUtils.substringByLengh(getTime(), 5, 7));
        nowDay = StringUtils.parseInt(StringUtils.substringByLengh(getTime(), 8, 10));
    }

    private String getTime()
    {
        // This pattern is tied to the offsets in getNowTime; changing it means changing those
        // offsets too.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}
