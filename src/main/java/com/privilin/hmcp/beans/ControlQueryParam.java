/*
 * Query parameters made of a cid and an environment type, with plain accessors. The cid is 0 and
 * envType is null until they are set.
 */
package com.privilin.hmcp.beans;

public class ControlQueryParam implements IParameter {
    private long cid;
        private String envType;

        public long getCid() {
            return cid;
        }

        public String getEnvType() {
            return envType;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public void setEnvType(String envType) {
            this.envType = envType;
        }

    @Override
    public String toString() {
        return "ControlQueryParam{" +
                "cid=" + cid +
                ", envType='" + envType + '\'' +
                '}';
    }
}
