// Stand-in for the hmcp SDK's marker of a message payload's data (com.privilin.hmcp.beans.IPayloadData).
package com.privilin.hmcp.beans;

public interface IPayloadData {
}
