/*
 * Shows the post tags as a vertical list that the user reorders by dragging, and broadcasts each
 * move over EventBus. initViews reads the current order from the launching intent, falling back to
 * a fixed default, and hands it to a TypeDragAdapter. It then attaches an ItemTouchHelper whose
 * callback drives that adapter. Subscribers learn of the new order only through ChannelMoveEvent
 * posts. Nothing is returned to the caller when the screen closes.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.ConfigKeys;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.TypeDragAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class TypeSortActivity extends ToolbarActivity {

    /**
     * Used as the log tag for every drag message through getTag.
     */
    public static final String TAG = TypeSortActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.iv_submit)
    public ImageView ivSubmit;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public static String getTag() {
        return TAG;
    }

    @Override
    public void initInjector() {}

    @Override
    public int attachLayoutRes() {
        // The layout must hold the toolbar, toolbar_title, iv_submit and recycler_view ids, which
        // TypeSortActivity_ViewBinding requires.
        return R.layout.item_recycler_1;
    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("手动排序");
        ivSubmit.setVisibility(View.GONE);


        ArrayList<String> postTagList = getIntent().getStringArrayListExtra(ConfigKeys.channelSortKey);
        // Fall back to the default order unless all five tags were passed in
        if (postTagList == null || postTagList.size() != 5) {
            // For example, an absent extra or a list of four tags is replaced by the five tags in
            // this fixed order. A five-item list is used as given, even if it repeats a tag.
            postTagList = new ArrayList<>();

            postTagList.add(PostTag.School.getPostTag());
            postTagList.add(PostTag.Home.getPostTag());
            postTagList.add(PostTag.Workplace.getPostTag());
            postTagList.add(PostTag.Daily.getPostTag());
            postTagList.add(PostTag.Trip.getPostTag());
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        BaseItemDraggableAdapter mAdapter = new TypeDragAdapter(postTagList);
        mRecyclerView.setAdapter(mAdapter);


        // Both the holder's adapter position and the reported position are logged. Only the moving
        // callback affects other code.
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(getTag(), "start from: " + viewHolder.getAdapterPosition());
                Log.d(getTag(), "start from: " + pos);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Log.d(getTag(), "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
                Log.d(getTag(), "move from: " + from + " to: " + to);
                // An event is posted for each move step during the drag rather than once on drop.
                // Subscribers must apply the from and to pairs in the order they arrive to end up
                // with the same list.
                EventBus.getDefault().post(new Event.ChannelMoveEvent(from, to));
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(getTag(), "end to: " + viewHolder.getAdapterPosition());
                Log.d(getTag(), "end to: " + pos);
            }
        };

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        // Only up and down drags are allowed, and no swipe flags are set here, so items cannot be
        // swiped away.
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // A drag starts only from the fl_top_move handle inside each row, because long-press
        // dragging is turned off by the false argument.
        mAdapter.enableDragItem(itemTouchHelper, R.id.fl_top_move, false);
        mAdapter.setOnItemDragListener(onItemDragListener);
    }

    /**
     * Intentionally empty: the list is built once in initViews and never refreshed.
     */
    @Override
    public void updateViews(boolean isRefresh) {
    }
}
