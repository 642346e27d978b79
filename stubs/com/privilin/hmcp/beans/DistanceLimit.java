// Stand-in for the hmcp SDK's distance limit (com.privilin.hmcp.beans.DistanceLimit) in a cloud-service answer.
package com.privilin.hmcp.beans;

public class DistanceLimit {
    public boolean distanceLimitExceeded;
    public long minDistance;
}
