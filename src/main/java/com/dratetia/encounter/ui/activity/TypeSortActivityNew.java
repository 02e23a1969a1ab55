/*
 * Lets the user manage the selected post tags with two lists. The top list holds the selected tags
 * and can be reordered by dragging. The bottom list holds the remaining tags. A plus control moves
 * a tag from the bottom list to the end of the top list, and a minus control moves it back. Each
 * change is posted on EventBus as a ChannelMoveEvent, ChannelAddEvent or ChannelRemoveEvent. After
 * every transfer, both lists are resized to exactly fit their items, so each list's height tracks
 * its item count.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.ConfigKeys;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.TypeDragAdapterBottom;
import com.dratetia.encounter.ui.adapter.TypeDragAdapterTop;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class TypeSortActivityNew extends ToolbarActivity {

    public static final String TAG = TypeSortActivityNew.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.iv_submit)
    public ImageView ivSubmit;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_bottom)
    public RecyclerView mRecyclerViewBottom;

    public static String getTag() {
        return TAG;
    }

    @Override
    public void initInjector() {}

    @Override
    public int attachLayoutRes() {
        // This layout supplies both recycler_view and recycler_view_bottom, which
        // TypeSortActivityNew_ViewBinding requires.
        return R.layout.item_recycler_2;
    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("手动排序");
        ivSubmit.setVisibility(View.GONE);


        ArrayList<String> postTagSelectedList = getIntent().getStringArrayListExtra(ConfigKeys.channelSortKey);
        // When CollectionUtils.isEmpty accepts the extra, all five default tags start selected,
        // which leaves the bottom list empty.
        if (CollectionUtils.isEmpty(postTagSelectedList)) {
            postTagSelectedList = getDefaultTags();
        }

        // Tags not selected yet go to the bottom list
        ArrayList<String> postTagSortList = getDefaultTags();
        // For example, a selected list of School and Trip leaves Home, Workplace and Daily below,
        // in default order. Selected strings that are not default tags simply stay in the top
        // list.
        postTagSortList.removeAll(postTagSelectedList);



        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        TypeDragAdapterTop adapterTop = new TypeDragAdapterTop(postTagSelectedList);
        mRecyclerView.setAdapter(adapterTop);
        // The child-click handlers below use getViewByPosition, which finds rows through the
        // RecyclerView bound here.
        adapterTop.bindToRecyclerView(mRecyclerView);

        // The height is set before any data changes, and it is reset after every transfer through
        // updateRecyclerHeight.
        setRecyclerHeight(mRecyclerView, adapterTop);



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
                // from and to are indexes within the top list as it stands at that step, posted
                // once per move step rather than once on drop.
                EventBus.getDefault().post(new Event.ChannelMoveEvent(from, to));
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(getTag(), "end to: " + viewHolder.getAdapterPosition());
                Log.d(getTag(), "end to: " + pos);
            }
        };


        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapterTop);
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Only the top list gets an ItemTouchHelper, so bottom items cannot be dragged. Dragging
        // starts from the fl_top_move handle, not from a long press.
        adapterTop.enableDragItem(itemTouchHelper, R.id.fl_top_move, false);
        adapterTop.setOnItemDragListener(onItemDragListener);





        mRecyclerViewBottom.setLayoutManager(new LinearLayoutManager(this));

        TypeDragAdapterBottom adapterBottom = new TypeDragAdapterBottom(postTagSortList);
        mRecyclerViewBottom.setAdapter(adapterBottom);
        adapterBottom.bindToRecyclerView(mRecyclerViewBottom);

        setRecyclerHeight(mRecyclerViewBottom, adapterBottom);


        adapterBottom.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions count header views, so the header count is added to find the
                // row. The click counts only if it came from that row's plus control.
                View clickView = adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.fl_bottom_plus);

                if (view == clickView) {
                    // The tag is read before remove, because after removal the position points at
                    // the next item or past the end.
                    String postTag = adapterBottom.getItem(position);

                    adapterBottom.remove(position);
                    updateRecyclerHeight(TypeSortActivityNew.this, mRecyclerViewBottom, adapterBottom);


                    adapterTop.addData(postTag);
                    updateRecyclerHeight(TypeSortActivityNew.this, mRecyclerView, adapterTop);


                    // The added tag goes to the end of the top list, and the event carries the tag
                    // string.
                    EventBus.getDefault().post(new Event.ChannelAddEvent(postTag));
                }
            }
        });



        adapterTop.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This mirrors the bottom handler, but for the minus control in top rows.
                View clickView = adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.fl_top_minus);

                if (view == clickView) {
                    String postTag = adapterTop.getItem(position);

                    adapterTop.remove(position);
                    updateRecyclerHeight(TypeSortActivityNew.this, mRecyclerView, adapterTop);


                    adapterBottom.addData(postTag);
                    updateRecyclerHeight(TypeSortActivityNew.this, mRecyclerViewBottom, adapterBottom);


                    // Unlike the add event, this carries the index the tag had in the top list
                    // before removal, not the tag itself.
                    EventBus.getDefault().post(new Event.ChannelRemoveEvent(position));
                }
            }
        });
    }


    /**
     * A new list is built on each call, so the removeAll in initViews cannot change later results.
     */
    public final ArrayList<String> getDefaultTags() {
        ArrayList<String> postTagList = new ArrayList<>();

        postTagList.add(PostTag.School.getPostTag());
        postTagList.add(PostTag.Home.getPostTag());
        postTagList.add(PostTag.Workplace.getPostTag());
        postTagList.add(PostTag.Daily.getPostTag());
        postTagList.add(PostTag.Trip.getPostTag());

        return postTagList;
    }

    // Sizes the list to 64dp per item
    public final void setRecyclerHeight(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // For example, three items give 3 * 64 = 192, which is passed to UiUtils.dpToPx. The
        // result becomes the exact layout height, so an empty list gets height 0.
        int dataSize = adapter.getData().size();

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = UiUtils.dpToPx(getApplicationContext(), dataSize * 64);
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * A static entry point used by the anonymous click listeners, which pass
     * TypeSortActivityNew.this as the activity.
     */
    public static void updateRecyclerHeight(TypeSortActivityNew activity, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        activity.setRecyclerHeight(recyclerView, adapter);
    }


    @Override
    public void updateViews(boolean isRefresh) {
    }
}
