// Stand-in for the hmcp SDK's view-update socket message, its data as JSON text (com.privilin.hmcp.beans.UpdateViewWsMessage), written from its callers.
package com.privilin.hmcp.beans;

public class UpdateViewWsMessage extends BaseWsMessage<String> {
}
