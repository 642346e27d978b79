// Stand-in for the hmcp cloud-game SDK's marker for request parameter beans (com.privilin.hmcp.beans.IParameter).
package com.privilin.hmcp.beans;

public interface IParameter {
}
