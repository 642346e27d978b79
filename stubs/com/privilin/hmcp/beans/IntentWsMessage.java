// Stand-in for the hmcp SDK's intent socket message, its data as JSON text (com.privilin.hmcp.beans.IntentWsMessage), written from its callers.
package com.privilin.hmcp.beans;

public class IntentWsMessage extends BaseWsMessage<String> {
}
