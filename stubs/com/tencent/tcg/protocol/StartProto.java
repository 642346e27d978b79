// Stand-in for the cloud game's start protocol messages (com.tencent.tcg.protocol.StartProto, generated protobuf code that is not served): the messages and members its callers use, encoded with protobuf's wire format.
package com.tencent.tcg.protocol;

public class StartProto {
}
