// Stand-in for the hmcp SDK's queue entry (com.privilin.hmcp.beans.CommonPayloadDataQueues): the fields of the
// server's JSON entry as they came, handed on as the same JSON.
package com.privilin.hmcp.beans;

import java.util.HashMap;

public class CommonPayloadDataQueues extends HashMap<String, Object> {
}
