// Stand-in for the hmcp SDK's USB gamepad id (com.privilin.hmcp.beans.GamePadId): a vendor and product id pair.
package com.privilin.hmcp.beans;

public class GamePadId {
    public final int vendorId;
    public final int productId;

    public GamePadId(int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }
}
