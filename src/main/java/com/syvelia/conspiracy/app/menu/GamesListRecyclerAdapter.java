/*
 * Adapts a list of ContenerItem to rows inflated from my_games_item, leaving the filling of each
 * row to the PagerFragmentCallbackI owner. When a row is recycled, its thumbnail goes back through
 * the callback, and its state view and id are removed from the shared Timer and the optional
 * RepetitiveAnimSimple, so that reused views are not updated for an old game. Detaching from the
 * RecyclerView destroys the repetitive animator.
 */
package com.syvelia.conspiracy.app.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.RepetitiveAnimSimple;
import com.syvelia.android.utils.Timer;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.ContenerItem;

import java.util.List;

class GamesListRecyclerAdapter extends RecyclerView.Adapter<GameViewHolder> {
    /**
     * Implemented by the owning fragment. setViewsItem fills one holder for one item, and
     * recycleOldThumbnail releases a map thumbnail according to its recyclable flag.
     */
    interface PagerFragmentCallbackI {
        void setViewsItem(
                final GameViewHolder holder, final ContenerItem item);

        void recycleOldThumbnail(ImageView mapThb, boolean mapThbIsRecyclable);
    }

    /**
     * Held by reference. Positions index straight into it, so the owner must notify the adapter
     * after changing it.
     */
    private final List<ContenerItem> _gameItems;
    private final Timer _timer;
    private final RepetitiveAnimSimple _repetitiveAnimator;
    private final GamesListRecyclerAdapter.PagerFragmentCallbackI _callback;
    /**
     * One animator is shared by every holder this adapter creates.
     */
    private final ObjectAnimator _thumbnailAnimator;

    /**
     * Construct adapter.
     * @param gameItems Game items wrapped by recycler view.
     * @param animateTimer Refresh timer for Diplomacy waiting games.
     * @param repetitiveAnim Repetitive animations for Diplomacy new game.
     * @param callback Callback when thumbnails are recreated (or recycled in case of archived games)
     */
    GamesListRecyclerAdapter(
            @NonNull List<ContenerItem> gameItems,
            @NonNull Timer animateTimer, @Nullable RepetitiveAnimSimple repetitiveAnim,
            ObjectAnimator thumbnailAnimator,
            @NonNull GamesListRecyclerAdapter.PagerFragmentCallbackI callback) {
        _gameItems = gameItems;
        _timer = animateTimer;
        _repetitiveAnimator = repetitiveAnim;
        _callback = callback;
        _thumbnailAnimator = thumbnailAnimator;
    }

    @Override
    public void onViewRecycled(@NonNull final GameViewHolder holder) {
        recycleOldThumbnail(holder);
        // Unregisters the holder's state view so the timer stops refreshing a view that will show
        // another game.
        _timer.remove(holder.gameState);
        // May be null, in which case the recycle and detach steps skip it.
        if (_repetitiveAnimator != null)
            _repetitiveAnimator.remove(holder.gameId);
        super.onViewRecycled(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (_repetitiveAnimator != null)
            _repetitiveAnimator.destroy();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    @NonNull
    @SuppressWarnings("NullableProblems")
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View gameItemView;
        gameItemView = inflater.inflate(R.layout.my_games_item, parent, false);

        // Each new holder receives the same shared thumbnail animator.
        return new GameViewHolder(gameItemView, _thumbnailAnimator);
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        // The callback decides everything shown in the row. The adapter only picks the item at
        // this position.
        _callback.setViewsItem(holder, _gameItems.get(position));
    }

    private void recycleOldThumbnail(GameViewHolder holder) {
        _callback.recycleOldThumbnail(holder.mapThb, holder.mapThbIsRecyclable);
    }

    @Override
    public int getItemCount() {
        return _gameItems.size();
    }

}
