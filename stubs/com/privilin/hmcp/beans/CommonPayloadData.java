// Stand-in for the hmcp SDK's queue message data (com.privilin.hmcp.beans.CommonPayloadData): the place in the queue,
// the wait and the queues, read with fastjson.
package com.privilin.hmcp.beans;

import java.util.List;

public class CommonPayloadData {
    public int index;
    public int time;
    public int waitTotalNum;
    public String timeStr;
    public List<CommonPayloadDataQueues> queues;
}
