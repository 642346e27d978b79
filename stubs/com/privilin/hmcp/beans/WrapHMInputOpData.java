// Stand-in for the hmcp SDK's wrapped custom input op (com.privilin.hmcp.beans.WrapHMInputOpData): an op of the
// app's HMInputOpData with the cursor percentages sent with it (null when the cursor is sent in pixels).
package com.privilin.hmcp.beans;

public class WrapHMInputOpData {
    public HMInputOpData.HMOneInputOPData hmOneInputOPData;
    public Float xPercent;
    public Float yPercent;
}
