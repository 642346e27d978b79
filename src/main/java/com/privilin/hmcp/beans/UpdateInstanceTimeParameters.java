/*
 * Parameter object, typed as IParameter, naming an instance by cid with keep-alive and no-input
 * times in seconds; both times start at 0 until set, and toString prints all three.
 */
package com.privilin.hmcp.beans;

public class UpdateInstanceTimeParameters implements IParameter {
    public String cid;
    public int keepAliveTimeSeconds = 0;
    public int noInputTimeSeconds = 0;

    public UpdateInstanceTimeParameters() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UpdateInstanceTimeParameters{cid='");
        builder.append(this.cid).append('\'').append(", keepAliveTimeSeconds=");
        builder.append(this.keepAliveTimeSeconds);
        builder.append(", noInputTimeSeconds=");
        builder.append(this.noInputTimeSeconds).append('}');
        return builder.toString();
    }
}
