// Stand-in for the hmcp SDK's retry policy interface (com.privilin.hmcp.business.IRetryPolicy): whether a
// failed request may be tried again.
package com.privilin.hmcp.business;

public interface IRetryPolicy {
    boolean hasAttemptRemaining();
}
