// Stand-in for the shuzilm device-ID SDK (cn.shuzilm.core, native, not served): the DUID callback.
package cn.shuzilm.core;

public interface Listener {
    void handler(String duid);
}
