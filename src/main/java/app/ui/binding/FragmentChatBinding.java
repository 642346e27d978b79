/*
 * Binds a fragment layout with two tab labels and a ViewPager2. inflate builds it against the
 * given parent without attaching it. It checks the tab container, both labels and the pager in
 * order, then returns a binding or throws naming the first missing id. Callers get the two labels
 * and the pager as fields and add the root to the hierarchy themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class FragmentChatBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvRoomChat;
    public final TextView tvTabWorld;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    private FragmentChatBinding(LinearLayout root,
                               LinearLayout tabClassify,
                               TextView tvRoomChat,
                               TextView tvTabWorld,
                               androidx.viewpager2.widget.ViewPager2 viewPager) {
        this.root = root;
        this.tvRoomChat = tvRoomChat;
        this.tvTabWorld = tvTabWorld;
        this.viewPager = viewPager;
    }

    public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing the parent with attachToRoot false builds the root's layout parameters for that
        // parent but leaves the view detached, so the caller attaches it exactly once.
        View view = inflater.inflate(R.layout.fragment_chat, parent, false);
        int id = R.id.tab_classify;
        LinearLayout tabClassify = ViewBindings.findChildViewById(view, id);
        if (tabClassify != null) {
            id = R.id.tv_room_chat;
            TextView tvRoomChat = ViewBindings.findChildViewById(view, id);
            if (tvRoomChat != null) {
                id = R.id.tv_tab_world;
                TextView tvTabWorld = ViewBindings.findChildViewById(view, id);
                if (tvTabWorld != null) {
                    id = R.id.view_pager;
                    androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
                    if (viewPager != null) {
                        // Reached only after all four ids resolved; the cast assumes a
                        // LinearLayout root.
                        return new FragmentChatBinding((LinearLayout) view, tabClassify, tvRoomChat, tvTabWorld, viewPager);
                    }
                }
            }
        }
        String idName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
