// Stand-in for the cloud game's protocol helper (com.tencent.tcg.protocol.TcgProtocol).
package com.tencent.tcg.protocol;

public class TcgProtocol {
}
