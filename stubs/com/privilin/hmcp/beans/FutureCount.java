// Stand-in for the hmcp SDK's resend record (com.privilin.hmcp.beans.FutureCount): the scheduled resend of a
// message and how many times it was sent.
package com.privilin.hmcp.beans;

import java.util.concurrent.Future;

public class FutureCount {
    public Future future;
    public int count;
}
