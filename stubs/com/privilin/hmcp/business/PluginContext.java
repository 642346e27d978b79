// Stand-in for the hmcp SDK's plug-in context (com.privilin.hmcp.business.PluginContext): the activity's context the
// SDK's dialogs and virtual-pad view are created with.
package com.privilin.hmcp.business;

import android.content.Context;
import android.content.ContextWrapper;

public class PluginContext extends ContextWrapper {
    public PluginContext(Context base) {
        super(base);
    }
}
