// Stand-in for the hmcp SDK's game platform (com.privilin.hmcp.beans.GamePlatformType): an Arm instance or
// an x86 machine.
package com.privilin.hmcp.beans;

public enum GamePlatformType {
    ARM,
    X86
}
