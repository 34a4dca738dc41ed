/*
 * Mutable bean for one notice entry, with all three values kept as strings and left null until
 * set.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 公告列表（app/notice/list 的 data.list）中的一条：编号、时间、标题
 */
public class MessageSendInfo {
    private String noticeId;
    /**
     * The time is stored as text and is not parsed or formatted here.
     */
    private String noticeTime;
    private String noticeTitle;

    public MessageSendInfo() {
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }
}
