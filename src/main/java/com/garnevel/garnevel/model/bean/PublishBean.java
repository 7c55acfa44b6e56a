/*
 * Holds one published notice, with its title, content, create and modify times, and an effective
 * window, all as text that is set and returned unchanged. Nothing checks the window, so an
 * endEffectiveTime earlier than startEffectiveTime is stored as given, and any filtering by the
 * window is done by callers.
 */
package com.garnevel.garnevel.model.bean;

public class PublishBean {

    private String content;
    private String createTime;
    private String endEffectiveTime;
    private String modifyTime;
    private String startEffectiveTime;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndEffectiveTime() {
        return endEffectiveTime;
    }

    public void setEndEffectiveTime(String endEffectiveTime) {
        this.endEffectiveTime = endEffectiveTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Returns the raw text that was set; turning it into a date for comparison is up to the
     * caller.
     */
    public String getStartEffectiveTime() {
        return startEffectiveTime;
    }

    public void setStartEffectiveTime(String startEffectiveTime) {
        this.startEffectiveTime = startEffectiveTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
