/*
 * Implements several unrelated listener interfaces on one object. The constructor's kind decides
 * what onCancel and onApplyWindowInsets do. invoke, evaluate and both createExtractors overloads
 * ignore kind. Window insets become view padding, ID3 frames are filtered by fixed id patterns,
 * and each extractor request yields one fresh Mp3Extractor. No state is kept beyond kind.
 */
package app.callbacks

import android.net.Uri
import android.text.Editable
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.SubscriptionRestoreDialog
import com.privilin.cloudpc.android.ui.AiHelperActivity
import com.privilin.cloudpc.android.ui.C2CChatActivity
import com.privilin.cloudpc.android.ui.ChangeAvatarActivity
import com.privilin.cloudpc.android.ui.ChangeBackgroundActivity
import com.privilin.cloudpc.android.ui.H5PayInterface
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.GameGoodsCoroutine
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor
import app.handler.ListenerSet

// Shared callback object; [kind] selects which callback body runs.
class CallbackHub(val kind: Int) : ListenerSet.Event<Any?>, ExtractorsFactory, Id3Decoder.FramePredicate, OnApplyWindowInsetsListener, BaseDialog.ActionListener {

    /**
     * Only kind is stored; eventInfo is accepted for the signature and never read.
     */
    constructor(eventInfo: AnalyticsListener.EventTime, kind: Int) : this(kind)

    /**
     * The cast throws for null or for any listener that is not an AnalyticsListener.
     */
    override fun invoke(listener: Any?) {
        // Every kind only requires a non-null listener.
        listener as AnalyticsListener
    }

    override fun onCancel() {
        // Kinds 20 and 23 to 28 each only evaluate the named value or call. Every other kind, such
        // as 19 or 21, matches no branch and returns without doing anything.
        when (kind) {
            20 -> SubscriptionRestoreDialog.DEFAULT_VALUE
            23 -> C2CChatActivity.Companion
            24 -> ChangeAvatarActivity.Companion
            25 -> ChangeBackgroundActivity.Companion
            26 -> GameGoodsCoroutine.noOp()
            27 -> H5PayInterface.Companion
            28 -> MemberPayActivity.Launcher
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Kind 21 and every kind other than 19 pad the view by the largest of the system bar,
        // display cutout and keyboard insets on each side; kind 19 uses system bars alone. With a
        // 48 nav bar and an 800 keyboard at the bottom, the bottom padding is 800 in the first
        // case and 48 for kind 19.
        when (kind) {
            21 -> {
                val companion = AiHelperActivity::class.java
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime())
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                // The insets are returned unconsumed, so they stay available to the view's
                // children.
                return insets
            }
            19 -> {
                val companion = BaseActivity::class.java
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                return insets
            }
            else -> {
                val companion = C2CChatActivity.Companion
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime())
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                return insets
            }
        }
    }

    /**
     * With majorVersion 2 the ids 67, 79, 77, 0 pass, but with majorVersion 3 they fail because
     * id3 must then be 77.
     */
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // True for either of two fixed id0–id2 patterns. id3 must also match, unless majorVersion is 2, in
        // which case id3 is not checked.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))
    }

    /**
     * The uri and response headers are ignored, so every source gets the same one-extractor
     * result.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        return createExtractors()
    }

    /**
     * Builds a new Mp3Extractor on each call, so two callers never share one instance.
     */
    override fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(Mp3Extractor())
    }
}
