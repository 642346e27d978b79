// Stand-in for the hmcp SDK's extra start data (com.privilin.hmcp.beans.IntentExtraData): the stream type the app asks for.
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class IntentExtraData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String streamType;
}
