/*
 * Shows the information-editing screen. It builds a title bar whose back views close the activity,
 * and it warns with a toast when no network is available.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

@ContentView(R.layout.activity_changinfomat)
public class ChangInfomatActivity extends BaseActivity implements View.OnClickListener
{

    @Override
    public void initData()
    {
        titleBarView1 = (TitleBarView) findViewById(R.id.titleBarView1);
        initTitleBar(titleBarView1, R.drawable.titlebar_back, -1, "信息修改", -1, null, "识别身份证", listener);

        // The network check only shows a warning; the screen still opens and nothing else depends
        // on the result.
        if (!NetWorkUtil.checkNetworkAvailable(this))
        {
            ToastUtil.showToast("当前网络不可用");
        }
    }

    TitleBarView titleBarView1;
    /**
     * Shared by every clickable view of the title bar. Only the two back views act, and any other
     * id falls through and is ignored.
     */
    View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            case R.id.imgLeft:
            case R.id.imgLeftmode:
                finish();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onClick(View v)
    {

    }

}
