/*
 * Holds the result of a screen-recording command: a command code from the listed constants, a list
 * of integer parameters and a message. getParameter turns the list into a bracketed text form.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class RecordCmdResult {
    public static final int  RECORD_PREPARED = 0 ;
    public static final int  RECORD_START = 1 ;
    public static final int  RECORD_STOP = 2 ;
    //录屏出现异常
    public static final int  RECORD_ERR = 3 ;

    private int cmd;
    private List<Integer> parm;
    private String msg;

    /**
     * -1 lies outside the constants 0 to 3, so a result whose command was never set can be told
     * apart from RECORD_PREPARED.
     */
    public RecordCmdResult(){
        this.cmd = -1;
    }

    public int getCmd() {
        return cmd;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Requires setParm first, since a null list throws NullPointerException; [4,8] gives "[4,8]",
     * an empty list gives "[]".
     */
    public String getParameter() {
        StringBuffer sb = new StringBuffer("[");
        for(int i = 0; i < parm.size(); i++) {
            sb.append(parm.get(i).intValue());
            // Appends a comma after every element except the last, so there is no trailing
            // separator.
            if(i < parm.size()-1) {
                sb.append(',');
            }
        }
        sb.append(']');

        return sb.toString();
    }

    public List<Integer> getParm() {
        return parm;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setParm(List<Integer> parm) {
        this.parm = parm;
    }
}
