// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.AudioRecordSourceCallback), written from
// its callers: the app records the microphone itself, starting and stopping when the instance asks.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.RecordParameter;

public interface AudioRecordSourceCallback {
    void onAudioRecordStart(RecordParameter parameter);

    void onAudioRecordStop();
}
