/*
 * Pairs a cid with an integer position. Both stay zero until set, and the control request and
 * result lists hold these entries.
 */
package com.privilin.hmcp.beans;

public class ControlInfo implements IParameter {
    private long   cid;
    private int    position;


    public long getCid() {
        return cid;
    }

    public int getPosition() {
        return position;
    }


    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setPosition(int position) {
        this.position = position;
    }



    @Override
    public String toString() {
        return "ControlInfo{" +
                "cid=" + cid +
                ", position=" + position +
                '}';
    }
}
