// Stand-in for the hmcp SDK's client input-method choice (com.privilin.hmcp.beans.ClientImeType): the type asked for
// (-1 none) and the source it was configured with (-1 none).
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class ClientImeType implements Serializable {
    public int imeType = -1;
    public int imeTypeSource = -1;

    @Override
    public String toString() {
        return "ClientImeType{imeType=" + imeType + ", imeTypeSource=" + imeTypeSource + '}';
    }
}
