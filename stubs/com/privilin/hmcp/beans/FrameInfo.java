// Stand-in for the hmcp SDK's rendered-frame record (com.privilin.hmcp.beans.FrameInfo): a frame's id and
// when it was rendered, handed to the app as JSON text.
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.JSON;

public class FrameInfo {
    public long id;
    public long renderedTime;

    public FrameInfo setId(long id) {
        this.id = id;
        return this;
    }

    public FrameInfo setRenderedTime(long renderedTime) {
        this.renderedTime = renderedTime;
        return this;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
