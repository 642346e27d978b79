/*
 * Maps an input device id to a player id; NULL answers player 0 for every device.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.input;

/** 将输入设备ID映射为玩家ID */
public interface DeviceIdToPlayerIdMapper {
    int getPlayerId(int deviceId);

    DeviceIdToPlayerIdMapper NULL = new DeviceIdToPlayerIdMapper(){
        @Override
        public int getPlayerId(int deviceId) {
            return 0;
        }

    };
}
