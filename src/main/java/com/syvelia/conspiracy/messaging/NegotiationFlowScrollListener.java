/*
 * Drives the discussion screen from scroll events. onScrolled reads the first and last visible
 * rows and posts at most one page load when the top is near. It then updates, in order, the
 * shadow, the read count, the down button and the unread badge; the badge comes last because it
 * reads the button's visibility. _listMsg is shared with the fragment behind NegoFlowCallback,
 * whose addOlderNegoMsg adds messages at the front, so positions shift by the added count.
 */
package com.syvelia.conspiracy.messaging;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.data.NegotiationMsg;

import java.util.List;

/**
 * Scrolling of a discussion: loads older messages when the top comes near, counts the unread
 * messages (the last ones of the list) as they come into view, and keeps the shadow under the
 * flags, the down button and the unread count in step with the position.
 */
class NegotiationFlowScrollListener extends RecyclerView.OnScrollListener {
    /** Rows from the top at which the previous page is loaded. */
    private static final int LOAD_THRESHOLD = 2;

    private final NegoFlowCallback _callback;
    private final ImageView _shadow;
    private final View _downButton;
    private final TextView _unreadCircle;
    private final List<NegotiationMsg> _listMsg;
    private final RecyclerView _recyclerView;
    private final NegotiationFlowAdapter _adapter;
    private final LinearLayoutManager _layoutManager;
    /**
     * True while _insertion is queued on the RecyclerView, so repeated scroll events near the top
     * queue only one load.
     */
    private boolean _insertionPosted;

    private final Runnable _insertion = new Runnable() {
        @Override
        public void run() {
            // Cleared first, so a later scroll can queue the next page once this one has run.
            _insertionPosted = false;
            int nbAdd = _callback.addOlderNegoMsg();
            // The rows are announced at position 0 because the messages were added above the
            // existing ones. If zero were added, nothing is notified.
            if (nbAdd > 0) _adapter.notifyItemRangeInserted(0, nbAdd);
        }
    };

    NegotiationFlowScrollListener(FragmentActivity activity, NegoFlowCallback callback, ImageView shadow,
                                  View downButton, TextView unreadCircle, List<NegotiationMsg> listMsg,
                                  RecyclerView recyclerView, NegotiationFlowAdapter adapter,
                                  LinearLayoutManager layoutManager) {
        _callback = callback;
        _shadow = shadow;
        _downButton = downButton;
        _unreadCircle = unreadCircle;
        _listMsg = listMsg;
        _recyclerView = recyclerView;
        _adapter = adapter;
        _layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = _layoutManager.findFirstVisibleItemPosition();
        int last = _layoutManager.findLastVisibleItemPosition();
        // This is NO_POSITION when no row is shown, for example when the list is empty, and
        // nothing is updated then.
        if (first == RecyclerView.NO_POSITION) return;

        // The insertion runs after this layout pass: the list may not change while it scrolls
        if (first <= LOAD_THRESHOLD && !_callback.allMsgsLoaded() && !_insertionPosted) {
            // With LOAD_THRESHOLD 2, a first visible row of 0, 1 or 2 triggers a load.
            _insertionPosted = true;
            _recyclerView.post(_insertion);
        }
        // The shadow shows whenever row 0 has scrolled off, that is, when first is above 0.
        _shadow.setVisibility(first > 0 ? View.VISIBLE : View.INVISIBLE);

        int nbUnread = _callback.getNbUnreadMsg();
        // The unread messages are the last nbUnread of the list. With 20 messages and 3 unread,
        // they sit at positions 17 to 19.
        int firstUnread = _listMsg.size() - nbUnread;
        // In that example, with last at 18, the increment is 18 - 17 + 1 = 2: the unread rows now
        // on screen.
        if (nbUnread > 0 && last >= firstUnread) _callback.incrementNbUnreadRead(last - firstUnread + 1);
        // The down button hides only when the final row (size - 1) is visible.
        _downButton.setVisibility(last < _listMsg.size() - 1 ? View.VISIBLE : View.GONE);
        updateUnreadCircle();
    }

    void cancelPostedInsertion() {
        // Drops a queued page load and lets the next scroll queue a new one.
        _recyclerView.removeCallbacks(_insertion);
        _insertionPosted = false;
    }

    void updateUnreadCircle() {
        int nbUnread = _callback.getNbUnreadMsg();
        _unreadCircle.setText(String.valueOf(nbUnread));
        // The badge shows only when there are unread messages and the down button is visible, so
        // it stays hidden at the bottom of the list.
        _unreadCircle.setVisibility(nbUnread > 0 && _downButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    boolean isAlmostAtBottom() {
        // True when the last or next-to-last row is visible; with 10 messages, that means a last
        // visible row of 8 or 9. An empty list gives -1 >= -2, which is also true.
        return _layoutManager.findLastVisibleItemPosition() >= _listMsg.size() - 2;
    }
}
