// Stand-in for the hmcp SDK's game architecture (com.privilin.hmcp.beans.GameArchitectureType).
package com.privilin.hmcp.beans;

public enum GameArchitectureType {
    ARM,
    X86
}
