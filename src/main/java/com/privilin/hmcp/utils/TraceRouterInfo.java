/*
 * Mutable holder for an index and three text values (ip, time, error), exposed both as public
 * fields and through plain getters and setters.
 */
package com.privilin.hmcp.utils;

/**
 * 路由跟踪的关键信息，例如：时间，IP地址
 */
public class TraceRouterInfo
{
    /**
     * 单个探测的次数
     */
    public int index;
    
    /**
     * 探测点的IP地址
     */
    public String ip;
    
    /**
     * 用time获取用时
     */
    public String time;

    /**
     * 对方不给回复包
     */
    public String error;
    public String getError()
    {
        return error;
    }

    public void setError(String error)
    {
        this.error = error;
    }

    public int getIndex()
    {
        return index;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public String getIp()
    {
        return ip;
    }
    
    public void setIp(String ip)
    {
        this.ip = ip;
    }
    
    public String getTime()
    {
        return time;
    }
    
    public void setTime(String time)
    {
        this.time = time;
    }
    
    @Override
    public String toString()
    {
        // Null fields print inside the quotes as the word null, e.g. error='null'.
        return "TraceRouterInfo{" +
                "index=" + index +
                ", ip='" + ip + '\'' +
                ", time='" + time + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
