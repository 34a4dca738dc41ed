/*
 * Receives the parsed response of one request; TextMessageProcess ignores the boolean it returns.
 */
package com.velrimex.library.service;

import com.velrimex.library.bean.resp.BaseResp;

public interface ProcessListener {
    public boolean onDone(BaseResp responseBean);

}
