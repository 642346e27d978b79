// Stand-in for the hmcp SDK's register request (com.privilin.hmcp.beans.DeviceIdParameters) sent with a cloud-service request.
package com.privilin.hmcp.beans;

public class DeviceIdParameters {
}
