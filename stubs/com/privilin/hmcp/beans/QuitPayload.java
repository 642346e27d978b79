// Stand-in for the hmcp SDK's game-quit payload (com.privilin.hmcp.beans.QuitPayload): type 1 is a normal quit.
package com.privilin.hmcp.beans;

public class QuitPayload {
    public Data data;

    public static class Data {
        public int type;
    }
}
