// Stand-in for the hmcp SDK's TV battle mode (com.privilin.hmcp.beans.BattleMode): carried over a stream-type switch
// and handed back to the battle model; the app reads none of its members.
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class BattleMode implements Serializable {
}
