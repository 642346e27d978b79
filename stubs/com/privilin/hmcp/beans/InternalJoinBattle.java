// Stand-in for the hmcp SDK's join request (com.privilin.hmcp.beans.InternalJoinBattle): the session to join
// and whether the join comes with a stream-type change.
package com.privilin.hmcp.beans;

public class InternalJoinBattle {
    public JoinBattle joinBattle;
    public boolean isChangeStreamType;
}
