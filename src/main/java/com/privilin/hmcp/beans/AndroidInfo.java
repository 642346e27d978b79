/*
 * Serializable holder whose constructor takes a Context but keeps nothing from it.
 */
package com.privilin.hmcp.beans;

import android.content.Context;

import java.io.Serializable;

/**
 * 运行时上下文参数，目前没有参数
 */
public class AndroidInfo implements Serializable {
    public AndroidInfo(Context context) {
    }
}
