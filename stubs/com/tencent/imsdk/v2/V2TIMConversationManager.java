// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): conversations of the logged-in user
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {
    private static V2TIMLocalServer server() {
        return V2TIMLocalServer.get();
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !server().conversationListeners.contains(listener)) {
            server().conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        server().conversationListeners.remove(listener);
    }

    /** nextSeq is the index to start from; the list is pinned first, then newest first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<? super V2TIMConversationResult> callback) {
        getConversationListByFilter(null, nextSeq, count, callback);
    }

    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
            V2TIMValueCallback<? super V2TIMConversationResult> callback) {
        V2TIMLocalServer s = server();
        V2TIMConversationResult result = new V2TIMConversationResult();
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMConversation> all = new ArrayList<>();
            for (V2TIMConversation c : s.conversations(s.loginUser)) {
                // Only the conversation type is matched here, and a type of 0 lets every
                // conversation through; the IM SDK's filter can also select by conversation group
                // and mark type, which this stub does not have.
                if (filter == null || filter.conversationType == 0 || filter.conversationType == c.type) {
                    all.add(c);
                }
            }
            int from = (int) Math.max(0, Math.min(nextSeq, all.size()));
            int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
            result.conversationList.addAll(all.subList(from, to));
            result.nextSeq = to;
            result.finished = to >= all.size();
        }
        V2TIMLocalServer.ok(callback, result);
    }

    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<? super List<V2TIMConversation>> callback) {
        V2TIMLocalServer s = server();
        List<V2TIMConversation> list = new ArrayList<>();
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (conversationIDList != null) {
                for (String id : conversationIDList) {
                    if (id != null && (id.startsWith("c2c_") || id.startsWith("group_"))) {
                        list.add(s.conversation(s.loginUser, id));
                    }
                }
            }
        }
        V2TIMLocalServer.ok(callback, list);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<? super V2TIMConversation> callback) {
        V2TIMLocalServer s = server();
        V2TIMConversation c;
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (conversationID == null || !(conversationID.startsWith("c2c_") || conversationID.startsWith("group_"))) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            c = s.conversation(s.loginUser, conversationID);
        }
        V2TIMLocalServer.ok(callback, c);
    }

    /** Removes the conversation and its history for the logged-in user; a new message brings it back. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        final long total;
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMLocalServer.ConvState st = s.state(s.loginUser, conversationID);
            st.deleted = true;
            st.clearedSeq = s.nextSeq - 1;
            st.readSeq = st.clearedSeq;
            st.pinned = false;
            st.draftText = null;
            total = s.totalUnread(s.loginUser);
        }
        V2TIMLocalServer.ok(callback);
        for (V2TIMConversationListener l : s.conversationListeners) {
            s.post(() -> {
                l.onConversationDeleted(Collections.singletonList(conversationID));
                l.onTotalUnreadMessageCountChanged(total);
            });
        }
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMLocalServer.ConvState st = s.state(s.loginUser, conversationID);
            st.draftText = draftText == null || draftText.isEmpty() ? null : draftText;
            st.draftTimestamp = st.draftText == null ? 0 : System.currentTimeMillis() / 1000;
        }
        V2TIMLocalServer.ok(callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        final V2TIMConversation c;
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            s.state(s.loginUser, conversationID).pinned = isPinned;
            c = s.conversation(s.loginUser, conversationID);
        }
        V2TIMLocalServer.ok(callback);
        for (V2TIMConversationListener l : s.conversationListeners) {
            s.post(() -> l.onConversationChanged(Collections.singletonList(c)));
        }
    }
}
