// Stand-in for the hmcp SDK's configure request (com.privilin.hmcp.beans.RequestConfigure) sent with a cloud-service request.
package com.privilin.hmcp.beans;

public class RequestConfigure {
}
