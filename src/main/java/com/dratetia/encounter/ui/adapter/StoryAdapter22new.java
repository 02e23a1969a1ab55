/*
 * Binds a mixed feed of PlaceTale rows to five card layouts, chosen in convert by the holder's
 * view type: tale cards with author, photo, location, match section and light controls; cards for
 * a post without a local photo; scene cards that nest a horizontal list; a row of scene action
 * buttons; and an empty row. Light and praise requests go to the server, and on success they
 * update the tale in place or remove its row, while EventBus events notify other screens. The
 * expanded state of each match section is kept in praiseStates, keyed by status id, so that
 * rebinding a recycled holder restores it. The greeting banner is bound by several card types but
 * shows only on adapter position 0 while showHeader is set.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.MapNavigator;
import app.util2.PrefUtils;
import app.util2.RongHelper;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.LightResultEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivityMy;
import com.dratetia.encounter.ui.activity.FeedbackActivity;
import com.dratetia.encounter.ui.activity.FollowSceneActivity;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.activity.OurStoryActivity;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.ui.fragment.TypeFragment;
import com.dratetia.encounter.widget.SlideViewHaHa;
import com.dratetia.encounter.widget.decoration.LinearSpacingItemDecoration;
import com.dratetia.encounter.widget.dialog.SortDialog;
import com.dratetia.encounter.widget.dialog.XieHouDialog;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Abstract, so screens create a subclass. The context and fragment passed in are used to start
 * activities and load images, and, when the fragment is a TypeFragment, to cache tales or show its
 * empty state after a light request.
 */
public abstract class StoryAdapter22new extends BaseMultiItemQuickAdapter<PlaceTale, BaseViewHolder>{
    public Context context;
    public Fragment fragment;

    //性别
    public String gender;
    /**
     * Shared by every nested scene list, so item views from one scene card can be recycled into
     * another.
     */
    public final RecyclerView.RecycledViewPool viewPool;

    /**
     * showHeader, userName and userCity are set by the host and read only in bindXieHouBanner.
     * sceneTag also picks the scene-card titles, the follow-scene filter and the favNote text sent
     * when lighting.
     */
    public boolean showHeader;
    public String userName;
    public String userCity;
    public String sceneTag;

    /**
     * Data index (with the header count already subtracted) whose tale shows the pair marker. -1
     * means none, and clearSelection puts it back to -1.
     */
    public int selectedPosition=-1;
    /**
     * Feed state the hosting screens keep here after each load: the read counts of the last
     * answer, whether everything is read, the data index of the last new tale (-1 when none), the
     * number of pinned tales at the top, whether the answer had no tales, and whether the interest
     * reminder is due.
     */
    public String readCount;
    public String readAbleCount;
    public boolean allRead;
    public int lastNewPosition = -1;
    public int topCount;
    public boolean placeTalesEmpty;
    public boolean showInterestReminder;
    /**
     * Keyed by post status id; true means the match section was left expanded. When a key is
     * missing, bindTale falls back to whether the post is praised.
     */
    public HashMap<String, Boolean> praiseStates = new HashMap<>();//大卡片是否展开的状态
    /**
     * Fixed scene-card height, converted to pixels once for the current density. It is used
     * whenever the list holds more than one row.
     */
    public int fullPlaceHeight;

    /**
     * Pixel sizes of the photo area for a landscape first image (284x185 dp) and a portrait one
     * (214x279 dp). bindTale compares against these before touching layout params.
     */
    public int horizontalImageWidth;
    public int horizontalImageHeight;
    public int verticalImageWidth;
    public int verticalImageHeight;


    /**
     * Registers one layout per view type. These types must match the cases in convert, and each
     * PlaceTale's item type selects its layout.
     */
    public StoryAdapter22new(List<PlaceTale> data, Context context, Fragment fragment) {
        super(data);

        addItemType(0, R.layout.item_simple_place_list);
        addItemType(2, R.layout.item_place_not_img_post);//本地无照片的卡片
        addItemType(3, R.layout.item_place_scene);//场景卡片
        addItemType(4, R.layout.item_place_scene_actions);
        addItemType(5, R.layout.item_place_empty);



        this.context = context;
        this.fragment = fragment;
        viewPool = new RecyclerView.RecycledViewPool();

        //初始化性别
        gender = PrefUtils.getString("gender", "0");
        //设置场景卡片总高度
        fullPlaceHeight = UiUtils.dpToPx(context, 218 + 174);
        horizontalImageWidth = UiUtils.dpToPx(context, 284);
        horizontalImageHeight = UiUtils.dpToPx(context, 185);
        verticalImageWidth = UiUtils.dpToPx(context, 214);
        verticalImageHeight = UiUtils.dpToPx(context, 279);
    }
    /**
     * Same as the three-argument constructor, then stores the scene tag. Without it sceneTag stays
     * null, and the banner falls back to the text that has no tag.
     */
    public StoryAdapter22new(List<PlaceTale> data, Context context, Fragment fragment,String sceneTag) {
        this(data,context,fragment);
        this.sceneTag=sceneTag;
    }


    /**
     * Dispatches on the holder's view type. Any type without a case is left unbound.
     */
    @Override
    public void convert(BaseViewHolder holder, PlaceTale item) {
        switch (holder.getItemViewType()) {
            case 0:
                bindTale(holder, item);
                break;
            case 2:
                bindNotImgPost(holder, item);
                break;
            case 3:
                bindPlaceScene(holder, item);
                break;
            case 4:
                bindSceneActions(holder, item);
                break;
            case 5:
                bindEmptyType(holder, item);
                break;
        }
    }
    public final void bindEmptyType(BaseViewHolder holder, PlaceTale item){

    }

    /**
     * 如果item=2，本地无照片的情况
     * @param holder
     * @param item
     */
    public final void bindNotImgPost(BaseViewHolder holder, PlaceTale item)
    {
        // Type-2 rows carry their data in notImgPost. Without it the method returns at once, and
        // the recycled views keep whatever they last showed.
        if(item.notImgPost==null)
            return;
        final Status post = item.notImgPost.post;

        TextView titile = holder.getView(R.id.tv_title);
        ImageView sceneImageView = holder.getView(R.id.img_scene);

        ImageView iv_tag = holder.getView(R.id.iv_tag);
        TextView tv_locationSentence = holder.getView(R.id.tv_location_sentence);

        View btnPublish = holder.getView(R.id.btn_publish_place_scene);


        //添加头像
        LinearLayout headContainer = holder.getView(R.id.layout_head);
        FrameLayout headContainerFl = holder.getView(R.id.layout_head_fl);
        // Head images fill the fixed child slots of layout_head_fl in order, and every child is
        // cast to ImageView. For example, with 2 URLs and 5 slots, slots 0-1 load circular avatars
        // and slots 2-4 are hidden. URLs beyond the slot count are not shown.
        if(CollectionUtils.isEmpty(item.notImgPost.headUrls)){
            headContainer.setVisibility(View.INVISIBLE);
        }else{
            headContainer.setVisibility(View.VISIBLE);
            int size = item.notImgPost.headUrls.size();
            for (int i = 0; i < headContainerFl.getChildCount(); i++) {

                ImageView ivHead = (ImageView) headContainerFl.getChildAt(i);
                if(i < size){
                    //设置头像
                    ivHead.setVisibility(View.VISIBLE);

                    ImageLoaderHolder.getInstance().loadCircle(context, ivHead,
                            item.notImgPost.headUrls.get(i));

                }else{
                    ivHead.setVisibility(View.GONE);
                }

            }
        }

        //PlaceTag,TagCode来填充
        StatusViewBinder.setIconOrHide(iv_tag, StatusViewBinder.lookupTagIconRes(post.tagCode));

        //设置地址语句
        int textColor = context.getResources().getColor(R.color.grey_666666);
        StatusViewBinder.setLocationSentence(post.postTag, post.address, tv_locationSentence, textColor);

        //设置中心照片
        final String firstPhotoPath = StatusViewBinder.firstPhotoPath(post.centerAreaId);
        if (!TextUtils.isEmpty(firstPhotoPath)) {
            sceneImageView.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadCenterCrop(context, firstPhotoPath, sceneImageView);
        }else{
            sceneImageView.setVisibility(View.INVISIBLE);
        }

        // Tapping the title only posts a go_my_homepage message; whatever subscriber receives it
        // does the navigation.
        titile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.MessageEvent("go_my_homepage"));
            }
        });
        //发布
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the post as having a local photo before it is handed to the editor. The
                // flag is written onto the bound post itself and stays set on later binds.
                if(!TextUtils.isEmpty(firstPhotoPath)){
                    post.showLocalPhoto="1";
                }
                //编辑发布的照片
                PublishActivity.startEdit(context,post);
            }
        });
        // Every card type except the empty and action rows calls this. The banner appears only
        // when this holder sits at adapter position 0.
        bindXieHouBanner(holder);
    }


    /**
     * 其他人在此场景下的帖子
     * @param holder
     * @param item
     */

    public final void bindPlaceScene(BaseViewHolder holder, PlaceTale item) {
        // With no unused places there is nothing to list. The title, badge and nested list then
        // keep the contents of the row they last showed.
        if (CollectionUtils.isEmpty(item.unusedPlaces)) {
            return;
        }
        final FrameLayout back = holder.getView(R.id.layout_scene_name_bg);
        final FrameLayout backFL = holder.getView(R.id.layout_scene_fl);
        final ImageView imageScene = holder.getView(R.id.iv_scene_tag);
        final TextView sceneName = holder.getView(R.id.tv_scene_name);

        // Title rules: an empty or other tag gives the recommendation title. Otherwise the title
        // names the tag only when it equals the post tag of the first unused place; in every other
        // case it is the generic local-photo title.
        if(PostTag.isOtherOrEmpty(sceneTag)){
            //推荐关注的场景的title
            sceneName.setText("推荐关注-本地照片所在的场景");
        }else{
            //标签与场景不一致时
            if(!sceneTag.equals(item.unusedPlaces.get(0).place.postTag)){
                sceneName.setText("本地照片所在的场景");
            }else{
                sceneName.setText(context.getString(R.string.lookup_my,sceneTag));
            }
        }
        // The tag badge is hidden when there is no specific tag or the user has already posted
        // here. Otherwise the icon follows the tag, and any tag not matched by the first four
        // falls back to the travel icon.
        if(PostTag.isOtherOrEmpty(sceneTag)||item.hasPosted){
            back.setVisibility(View.GONE);
        }else{
            back.setVisibility(View.VISIBLE);
            if(PostTag.School.getPostTag().equals(sceneTag)){
                imageScene.setImageResource(R.mipmap.tag_school);
            }else if(PostTag.Home.getPostTag().equals(sceneTag)){
                imageScene.setImageResource(R.mipmap.tag_homeless);
            }else if(PostTag.Workplace.getPostTag().equals(sceneTag)){
                imageScene.setImageResource(R.mipmap.tag_work);
            }else if(PostTag.Daily.getPostTag().equals(sceneTag)){
                imageScene.setImageResource(R.mipmap.tag_daily);
            }else{
                imageScene.setImageResource(R.mipmap.tag_travel);
            }
        }
        // Opens the follow-scene list sorted by city and filtered by this adapter's sceneTag. The
        // tag is read when tapped, not when bound.
        holder.getView(R.id.layout_lookup_scene_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getApplicationContext(), FollowSceneActivity.class);
                intent.putExtra("sorted", SortDialog.CITY);
                intent.putExtra("postTag",getSceneTag(StoryAdapter22new.this));

                context.startActivity(intent);

            }
        });

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        // All nested lists share one pool, so inner item views can move between scene cards.
        recyclerView.setRecycledViewPool(viewPool);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A recycled holder already has its layout manager and decoration. Setting them only when
        // the manager is missing keeps the 6 dp spacing decoration from being added again on each
        // bind, which would stack the gaps.
        if(layoutManager==null){
            layoutManager=new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);

            boolean includeSideEdge = false;
            int dp6 = UiUtils.dpToPx(context, 6);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(LinearSpacingItemDecoration.newBuilder()
                    .includeEdge(includeSideEdge)
                    .spacing(dp6)
                    .orientation(LinearLayoutManager.HORIZONTAL)
                    .build());

            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }

        // The inner adapter is created once per nested list. setNewData then feeds it the current
        // places on every bind, so a recycled card shows this row's places and not the previous
        // row's.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new StoryAdapterInner(item.unusedPlaces, context, fragment));
        }
        StoryAdapterInner storyAdapterInner = (StoryAdapterInner) recyclerView.getAdapter();
        storyAdapterInner.setNewData(item.unusedPlaces);

        //添加小喜脸的提示
        bindXieHouBanner(holder);

        // A single card fills its parent. With more cards it uses the fixed
        // 392 dp height.
        if (getData().size() == 1) {
            // The cast requires backFL's parent to be a LinearLayout; any other parent type makes
            // it throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) backFL.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;//只有一张卡片时占满高度
            backFL.setLayoutParams(lp);

        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) backFL.getLayoutParams();
            lp.height = fullPlaceHeight;
            backFL.setLayoutParams(lp);
        }
    }




    //场景卡片底下的几个按钮
    public final void bindSceneActions(BaseViewHolder holder, PlaceTale item) {
        View ignore = holder.getView(R.id.img_ignore);
        View pullBlack = holder.getView(R.id.img_pull_black);
        View red = holder.getView(R.id.img_red);
        View report = holder.getView(R.id.img_report);

        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, not when bound, so the correct row is removed
                // even after earlier rows have moved.
                int p = holder.getAdapterPosition();
                remove(p);
            }
        });
        // Both chat buttons open the same system conversation with the same apology text. They
        // differ only in the last argument: "2" here and "1" for the red button.
        pullBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongHelper.startSystemConversation(context, "9078207481010099001", context.getString(R.string.sorry_feedback_to_us), "2");
            }
        });
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongHelper.startSystemConversation(context, "9078207481010099001", context.getString(R.string.sorry_feedback_to_us), "1");
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback screen is started from the application context given as the
                // intent's package context, while startActivity runs on the adapter's context.
                context.startActivity(new Intent(context.getApplicationContext(), FeedbackActivity.class));
            }
        });
    }

    /**
     * Looks up every view first, returns early when the item or its post is null, then fills in
     * this order: author, badges, photo size, more-story strip, content, card height, location,
     * photo, match section, light controls, banner and pair marker. The match section's expansion
     * is the only per-row state restored from praiseStates.
     */
    public void bindTale(final BaseViewHolder holder, final PlaceTale item) {
        //整体卡片
        View layout_place = holder.getView(R.id.card_view);//整体模块
        //头部姓名头像模块
        ImageView iv_photo = holder.getView(R.id.iv_photo);//头像
        TextView tv_username = holder.getView(R.id.tv_username);//昵称
        TextView tv_userage = holder.getView(R.id.tv_userage);//年龄
        TextView tv_profession = holder.getView(R.id.tv_profession);//职业
        ImageView iv_story_tag = holder.getView(R.id.iv_story_tag_icon);//故事标签
        ImageView iv_story_minitag = holder.getView(R.id.iv_story_tag_icon2);//故事标签2
        View layout_userinfo = holder.getView(R.id.layout_user_info);//头部信息
        ImageView iv_isFav = holder.getView(R.id.iv_isFav);

        //照片和内容模块
        TextView tv_contentText = holder.getView(R.id.tv_content);
        View layout_hasimg = holder.getView(R.id.layout_hasImg);//照片模块
        ImageView iv_img = holder.getView(R.id.iv_img);//照片本身
        ImageView iv_numberImg = holder.getView(R.id.iv_numberImg);//照片张数标签
        holder.getView(R.id.tv_imgNum);

        //地址
        View layout_location = holder.getView(R.id.layout_location);//地址模块
        TextView tv_locationSentence = holder.getView(R.id.tv_location_sentence);//地址
        ImageView iv_tag = holder.getView(R.id.iv_tag);//地址标签
        //配对
        holder.getView(R.id.tv_hasOneMonth);
        View layout_hasPair = holder.getView(R.id.layout_hasPair);//卡片
        ImageView iv_photoTwo = holder.getView(R.id.iv_photo2);//卡片上照片
        TextView tv_pairAddress = holder.getView(R.id.tv_pair_address);//卡片地址
        ImageView iv_pairTag = holder.getView(R.id.iv_tag2);//卡片地址标签
        TextView tv_pairText = holder.getView(R.id.tv_pair_text);
        View isPair = holder.getView(R.id.img_pair);

        //分割线
        View divider = holder.getView(R.id.divider);
        //照片部分
        View imageContainer = holder.getView(R.id.img_container);
        //地点模块
        View layout_placeTaleInfo = holder.getView(R.id.layout_place_scene);
        ImageView iv_placeTag = holder.getView(R.id.iv_place_scene_tag);
        TextView tv_placeName0 = holder.getView(R.id.tv_place_scene_name0);
        TextView tv_placeName1 = holder.getView(R.id.tv_place_scene_name1);

        ImageView iv_Active = holder.getView(R.id.iv_active_icon);


        // Returning here leaves the recycled card showing the previous row's content.
        if (item == null) {
            return;
        }
        final Status post = item.post;
        if (post == null) {
            return;
        }
        // pos is the data index: the adapter position minus the header views. It drives the
        // divider, the popup and slider callbacks, and the pair marker. For example, with one
        // header, adapter position 4 is data index 3; in a list of 4 tales that is the last row,
        // so the divider is hidden.
        int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
        divider.setVisibility(pos == getData().size() - 1 ? View.GONE : View.VISIBLE);//不是最后一条
        // Without a user, the name, avatar, age, profession and profile click are not rebound and
        // keep their recycled values.
        if (post.user != null) {
            tv_username.setText(post.user.userName);
            ImageLoaderHolder.getInstance().loadCircle(context, iv_photo, post.user.headUrl);//头像

            layout_userinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageActivity2.startWithUser(context, post.user, 0);
                }
            });

            StatusViewBinder.bindUserInfo(tv_userage, post.user, context);

            StatusViewBinder.bindTextOrHide(tv_profession, post.user.profession, context);

            // The gender icon goes to the left of the age text. Anyone not reported as female gets
            // the boy icon.
            if (!post.user.isFemale()) {
                tv_userage.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_card_boy, 0, 0, 0);
            } else {
                tv_userage.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_card_girl, 0, 0, 0);
            }
            tv_userage.setCompoundDrawablePadding(UiUtils.dpToPx(context, 3));
        }

        // Only the exact string "1" shows the active badge; null or any other value hides it.
        iv_Active.setVisibility("1".equals(item.isActive) ? View.VISIBLE : View.GONE);


        // A favourite shows a marker picked from favNote. Otherwise the marker is INVISIBLE, so it
        // keeps its space in the header.
        if (item.isFav()) {
            iv_isFav.setVisibility(View.VISIBLE);
            iv_isFav.setImageResource(StatusViewBinder.tagMarkerRes(item.favNote));
        }else{
            iv_isFav.setVisibility(View.INVISIBLE);
        }

        //显示出故事的标签
        bindStoryTag(item, iv_story_tag, iv_story_minitag, layout_userinfo);
        //绑定地点TAG
        StatusViewBinder.bindPlaceTale(item, layout_placeTaleInfo, iv_placeTag, tv_placeName0, tv_placeName1);


        //照片，先设定类型
        if(post.hasImage() && item.post.images.get(0).isVertical()){
            ViewGroup.LayoutParams lp = imageContainer.getLayoutParams();
            if (lp.width != verticalImageWidth) {
                lp.width = verticalImageWidth;
                imageContainer.setLayoutParams(lp);
            }
            ViewGroup.LayoutParams lp2 = layout_hasimg.getLayoutParams();
            if (lp2.height != verticalImageHeight) {
                lp2.height = verticalImageHeight;
                layout_hasimg.setLayoutParams(lp2);
            }
            iv_img.postInvalidate();
        }else{
            ViewGroup.LayoutParams lp = imageContainer.getLayoutParams();
            if (lp.width != horizontalImageWidth) {
                lp.width = horizontalImageWidth;
                imageContainer.setLayoutParams(lp);
            }
            ViewGroup.LayoutParams lp2 = layout_hasimg.getLayoutParams();
            if (lp2.height != horizontalImageHeight) {
                lp2.height = horizontalImageHeight;
                layout_hasimg.setLayoutParams(lp2);
            }
            iv_img.postInvalidate();

        }


        // The green marker shows only when toGreen is exactly "1".
        holder.setVisible(R.id.iv_is_green, "1".equals(item.toGreen));


        View layout_hasMoreStatus = holder.getView(R.id.layout_hasMoreStatus);

        //更多故事
        if("1".equals(item.moreStory)){
            layout_hasMoreStatus.setVisibility(View.VISIBLE);
            ImageView iv_photoThree = holder.getView(R.id.iv_photo3);
            TextView tv_morePhoto = holder.getView(R.id.tv_photo3);

            tv_morePhoto.setText(StatusViewBinder.buildColorSuffixSpan("我们还有", "更多故事", context.getResources().getColor(R.color.blue_00b5e5)));
            tv_morePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,OurStoryActivity.class);
                    intent.putExtra("userId",item.post.user.userId);
                    context.startActivity(intent);
                }
            });
            ImageLoaderHolder.getInstance().loadCircle(context, iv_photoThree, post.user.headUrl);//头像
            iv_photoThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageActivity2.startWithUser(context, post.user, 0);
                }
            });
        }else{
            layout_hasMoreStatus.setVisibility(View.GONE);
        }

        // Content is forced to a single line. Empty or null content hides the view, and that also
        // lowers the card height computed below.
        if (!TextUtils.isEmpty(post.content)) {
            tv_contentText.setVisibility(View.VISIBLE);
            tv_contentText.setLines(1);
            tv_contentText.setSingleLine();
            tv_contentText.setText(post.content);
        }
        else
        {
            tv_contentText.setVisibility(View.GONE);
        }

        //动态设置layout_place卡片高度
        int cardHeightDp;
        if (tv_contentText.getVisibility() != View.VISIBLE) {
            cardHeightDp = 188;
        } else {
            cardHeightDp = 229;
        }
        if (post.hasImage() && item.post.images.get(0).isVertical()) {
            layout_place.setBackgroundResource(R.drawable.shape_bg_white_vertical_img);
            cardHeightDp += 279;
        } else if (post.hasImage()) {
            cardHeightDp += 185;
            layout_place.setBackgroundResource(R.drawable.shape_bg_white_hasimg);
        } else {
            layout_place.setBackgroundResource(R.drawable.shape_bg_white_no_img);
        }

        int cardHeightPx = UiUtils.dpToPx(context, cardHeightDp);
        ViewGroup.LayoutParams lp = layout_place.getLayoutParams();
        // Params and redraw are touched only when the pixel height actually changes.
        if (lp.height != cardHeightPx) {
            lp.height = cardHeightPx;
            layout_place.setLayoutParams(lp);
            layout_place.postInvalidate();
        }


        //设置地址语句
        StatusViewBinder.setIconOrHide(iv_tag, StatusViewBinder.lookupTagIconRes(post.tagCode));//显示地点标签
        final int color = context.getResources().getColor(R.color.black);
        StatusViewBinder.setLocationSentence(post.postTag, post.address, tv_locationSentence, color);

        // Opens a map app at the post's coordinates, labelled with its address.
        layout_location.setOnClickListener(v -> {
            //跳转到地图app并显示此位置
            MapNavigator.navigate(context, post.longitude, post.latitude, post.address);
        });

        // Registering the ids sends taps on the photo, and on the text, to the adapter's
        // item-child click listener. tv_content is registered only when the post has a photo.
        if (post.hasImage()) {
            layout_hasimg.setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.layout_hasImg);//点击照片

            // The load is queued on iv_img and runs after this bind returns. It reads the item's
            // first image URL at that moment.
            iv_img.post(() -> {
                ImageLoaderHolder.getInstance().loadCenterCrop(context, item.post.images.get(0).url, iv_img);
            });
            // The count badge is chosen from the number of images in the post.
            StatusViewBinder.setLevelIcon(iv_numberImg, item.post.images.size());
            holder.addOnClickListener(R.id.layout_hasImg);
            holder.addOnClickListener(R.id.tv_content);//点击文字
        } else {
            layout_hasimg.setVisibility(View.GONE);
        }

        //初始化配对部分
        Status pairPost = item.placeTaleMatchPost;
        // The match section shows only when a match post exists and its isUsed is exactly "1"; in
        // every other case it is hidden.
        if (pairPost != null) {
            Integer tagIconRes = StatusViewBinder.lookupTagIconRes(pairPost.tagCode);
            PostTag.getPostTagColor(item.placeTaleMatchPost.postTag, context);
            if ("1".equals(item.placeTaleMatchPost.isUsed)) {
                layout_hasPair.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getInstance().loadCircle(context, iv_photoTwo, item.placeTaleMatchPost.headThumbUrl);
                int textColor = context.getResources().getColor(R.color.blue_00b5e5);
                tv_pairText.setVisibility(View.GONE);

                StatusViewBinder.setAddressSentence(item.placeTaleMatchPost, tv_pairAddress, textColor);

                holder.getView(R.id.layout_pair).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailActivityMy.class);
                        intent.putExtra("statusId", item.placeTaleMatchPost.statusId);
                        context.startActivity(intent);
                    }
                });
                ImageView iv_Right = holder.getView(R.id.iv_pair_img_right);
                // A match post with a photo shows that photo on the right and hides the tag icon.
                // Without a photo, the tag icon is shown instead, if it has a resource.
                if (item.placeTaleMatchPost.hasImage()) {
                    iv_Right.setVisibility(View.VISIBLE);
                    ImageLoaderHolder.getInstance().loadCenterCrop(context, item.placeTaleMatchPost.images.get(0).url, iv_Right);
                    iv_pairTag.setVisibility(View.GONE);
                } else {
                    iv_Right.setVisibility(View.GONE);
                    StatusViewBinder.setIconOrHide(iv_pairTag, tagIconRes);
                }

                //可展开的icon

                ImageView iv_Expand = holder.getView(R.id.sdv_expand);
                FrameLayout layout_expandContainer = holder.getView(R.id.fl_expand_other);
                ExpandableLayout expandableLayout = holder.getView(R.id.expand);

                // Records only the settled states, COLLAPSED and EXPANDED, for this status id, so
                // a later rebind can restore them. The listener is replaced on every bind, so a
                // recycled layout reports to the item currently bound.
                expandableLayout.setOnExpansionUpdateListener((expansionFraction, state) -> {
                    if(state==ExpandableLayout.State.COLLAPSED){
                        praiseStates.put(item.post.statusId,false);
                    }
                    if (state == ExpandableLayout.State.EXPANDED) {
                        praiseStates.put(item.post.statusId,true);
                    }

                    if ("1".equals(item.moreStory)) {
                        iv_Expand.setImageResource(
                                state == ExpandableLayout.State.EXPANDED ? R.mipmap.icon_packup_photo_more :
                                        R.mipmap.icon_open_photo_more);
                    } else {
                        iv_Expand.setImageResource(
                                state == ExpandableLayout.State.EXPANDED ? R.mipmap.icon_packup_src_origin :
                                        R.mipmap.icon_open_src_origin);

                    }
                });

                layout_expandContainer.setOnClickListener(v -> expandableLayout.toggle(true));

                //恢复展开状态，没有记录时按是否已赞决定
                Boolean hasPraise=praiseStates.get(item.post.statusId);
                boolean currentState=hasPraise != null?hasPraise :item.post.isPraise();
                if ("1".equals(item.moreStory)) {
                    iv_Expand.setImageResource(
                            currentState ? R.mipmap.icon_packup_photo_more : R.mipmap.icon_open_photo_more);
                } else {
                    iv_Expand.setImageResource(currentState  ? R.mipmap.icon_packup_src_origin : R.mipmap.icon_open_src_origin);
                }
                if(currentState!=expandableLayout.isExpanded()){
                    expandableLayout.toggle(true);
                }
            } else {
                layout_hasPair.setVisibility(View.GONE);
            }
        } else {
            layout_hasPair.setVisibility(View.GONE);
        }


        TextView text1 = holder.getView(R.id.tv_slide_hint);
        //点亮按钮和气泡
        ImageView img_pop = holder.getView(R.id.img_pop);
        SlideViewHaHa slide = holder.getView(R.id.v_slide);
        TextView text2 = holder.getView(R.id.tv_text_center);
        ImageView imgRedOrGreen = holder.getView(R.id.img_red_or_green);
        View layout_pair_content = holder.getView(R.id.layout_pair_content);
        View layout_hasPair33 = holder.getView(R.id.layout_hasPair33);

        // The listener captures this row's data index, holder and slide-hint text for the green
        // popup's actions.
        PopupClickListener popupClickListener = new PopupClickListener(this, item, img_pop, pos, holder, text1);

        img_pop.setOnClickListener(popupClickListener);

        // On a lit tale that the viewer has praised or commented on, the pop button gives way to
        // one panel: a comment shows layout_hasPair33, and a praise alone shows
        // layout_pair_content. In every other case both panels are hidden and the pop button
        // shows.
        if ("1".equals(item.lightType) && (item.post.isPraise() || item.post.isComment())) {

            img_pop.setVisibility(View.GONE);
            if(item.post.isComment())
            {
                layout_hasPair33.setVisibility(View.VISIBLE);
                layout_pair_content.setVisibility(View.GONE);
            }
            else
            {
                layout_pair_content.setVisibility(View.VISIBLE);
                layout_hasPair33.setVisibility(View.GONE);

            }
        }else
        {
            img_pop.setVisibility(View.VISIBLE);
            layout_pair_content.setVisibility(View.GONE);

            layout_hasPair33.setVisibility(View.GONE);
        }

        //设置是否显示滑块提示文字
        slide.showText(true);
        // A lit tale ("1") swaps the slider for a button that refreshes the author's chat profile
        // and opens a private chat. Any other lightType shows the slider, reset to the red-light
        // look.
        if ("1".equals(item.lightType)) {//1已经点亮过的
            imgRedOrGreen.setVisibility(View.VISIBLE);
            //滑块隐藏
            slide.setVisibility(View.GONE);
            //点亮以后可以打招呼
            imgRedOrGreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = item.post.user;
                    String userId = user.userId;
                    String userName = user.userName;
                    String headUrl = user.headUrl;
                    RongHelper.refreshUserInfo(userId, userName, headUrl);
                    RongHelper.startPrivateChat2(context, user.userId, user.userName);
                }
            });
        } else {
            imgRedOrGreen.setVisibility(View.GONE);
            slide.setVisibility(View.VISIBLE);
            slide.reset(R.mipmap.ic_red_light_tint);//红灯效果

            //滑动完成回调
            slide.setOnProgressCompleteListener(new SlideViewHaHa.OnProgressCompleteListener() {
                @Override
                public void onProgressLeft() {
                    //忽略操作
                    sendLight(item, pos, "0", slide);
                }

                @Override
                public void onProgressRight() {
                    //点亮操作
                    sendLight(item, pos, "1", slide);
                }
            });
        }
        bindXieHouBanner(holder);

        // Only the row at selectedPosition shows the pair marker. clearSelection rebinds the old
        // row to hide it.
        if(selectedPosition == pos){
            isPair.setVisibility(View.VISIBLE);
        }else{
            isPair.setVisibility(View.GONE);
        }


        // Taps on img_more reach the host through the item-child click listener.
        holder.addOnClickListener(R.id.img_more);
    }
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    /**
     * Sends a light or ignore for the tale's author to lightMem. On success, a light marks the
     * tale lit and favourited and rebinds its row, while an ignore removes it; either way a
     * TypeFragment host caches its tales. On an empty answer or a failure, the tale goes back to
     * unlit and the slider resets, so the user can slide again.
     */
    public void sendLight(PlaceTale item, final int position, final String state, final SlideViewHaHa slideView) {
        String operatorId = PrefUtils.getString("userId", "");
        final HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", item.post.user.userId);
        params.put("operateState", state);
        //加上favNote的判断，否则经验加错
        if ("1".equals(state) && !TextUtils.isEmpty(item.storyTag) && item.storyTag.startsWith("我的")) {
            params.put("favNote", context.getString(PostTag.getPeopleTitle(sceneTag)));
        }

        ApiClient.API.postFormWithContext(context,
                "/rest/post/1.0/lightMem", params, LightResultEntity.class,
                new ResultCallback2(){
                    @Override
                    public void onResult(Object obj) {
                        LightResultEntity lightResultEntity=(LightResultEntity)obj;
                        if ("1".equals(state))//1点亮成功
                        {
                            notifyLightSuccess(lightResultEntity);
                        } else {
                            notifyIgnoreSuccess();
                        }
                        if (fragment != null && fragment instanceof TypeFragment) {
                            ((TypeFragment) fragment).cacheTales();
                        }
                    }

                    // Updates the tale before notifyItemChanged, so the rebind shows the lit state
                    // and the new favourite marker. Auto-expansion is recorded in praiseStates
                    // before the rebind, so bindTale opens the match section at once.
                    private void notifyLightSuccess(LightResultEntity lightResultEntity)
                    {

                        item.lightType = "1";
                        item.isFav = "1";
                        item.favNote = lightResultEntity.favNote;

                        //设置是否自动展开
                        if(!"1".equals(getGender(StoryAdapter22new.this))){
                            praiseStates.put(item.post.statusId,true);
                        }else{
                            // For gender "1", the done_green_light preference limits
                            // auto-expansion to the first successful light. Later lights leave
                            // praiseStates unchanged.
                            boolean firstGreen = PrefUtils.getBoolean("done_green_light", false);
                            if(!firstGreen){
                                //只展开一次
                                PrefUtils.putBoolean("done_green_light", true);
                                praiseStates.put(item.post.statusId,true);
                            }
                        }

                        //刷新item，走convert
                        notifyItemChanged(position);
                        EventBus.getDefault().post(new Event.LightMemEvent(item.post.user.userId, "1",lightResultEntity.favNote));
                        EventBus.getDefault().post(new Event.MessageEvent("GREEN_LIGHT_RECO"));

                    }
                    // Removes the tale at position. If the row that then moves into that index is
                    // the light guide, it is removed too. The size check keeps getItem within
                    // bounds when the removed tale was last. For example, with data [A, guide, B],
                    // ignoring A at 0 leaves [guide, B], and then the guide at 0 is removed,
                    // leaving [B].
                    private void notifyIgnoreSuccess()
                    {
                        ToastUtils.showBlockedToast(context);
                        remove(position);
                        if (getData().size() > position && getItem(position).itemViewType == PlaceTale.ITEM_TYPE_GUIDE_POST_LIGHT) {
                            remove(position);
                        }
                        EventBus.getDefault().post(new Event.LightMemEvent(item.post.user.userId, "-1"));
                        // When no rows are left, a TypeFragment host switches to its empty-place
                        // view.
                        if (getData().size() == 0) {
                            if (fragment != null && fragment instanceof TypeFragment) {
                                ((TypeFragment) fragment).showEmptyNoPlace();
                            }
                        }

                    }

                    // An empty answer is handled like a failure: the message is shown, lightType
                    // goes back to "0" and the slider resets.
                    @Override
                    public void onEmpty(String msg) {
                        ToastUtils.showSimpleToast(context, msg);
                        item.lightType = "0";
                        slideView.reset();
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        ToastUtils.showSimpleToast(context, msg);
                        item.lightType = "0";
                        slideView.reset();
                    }
                });
    }
    /**
     * Five place tags (校园附近, 居住附近, 工作附近, 日常附近, 旅行附近) show the large tag icon. Any other non-empty
     * tag shows the small icon instead: 我的同学, 我的邻居, 我的同事 and 我的同好 are mapped explicitly, and any
     * other value gets the travel-companion icon. An empty or null tag hides both icons.
     */
    public final void bindStoryTag(PlaceTale item, ImageView iv_storyTag, ImageView iv_storyMiniTag, View below_tag) {
        if(!TextUtils.isEmpty(item.storyTag)) {
            iv_storyTag.setVisibility(View.VISIBLE);
            iv_storyMiniTag.setVisibility(View.INVISIBLE);
            if("校园附近".equals(item.storyTag)){
                iv_storyTag.setImageResource(R.mipmap.ic_card_school);
            }else if("居住附近".equals(item.storyTag)){
                iv_storyTag.setImageResource(R.mipmap.ic_card_home);
            }else if("工作附近".equals(item.storyTag)){
                iv_storyTag.setImageResource(R.mipmap.ic_card_work);
            }else if("日常附近".equals(item.storyTag)){
                iv_storyTag.setImageResource(R.mipmap.ic_card_daily);
            }else if("旅行附近".equals(item.storyTag)){
                iv_storyTag.setImageResource(R.mipmap.ic_card_travel);
            }  else {
                iv_storyTag.setVisibility(View.INVISIBLE);
                iv_storyMiniTag.setVisibility(View.VISIBLE);

                if("我的同学".equals(item.storyTag)){
                    iv_storyMiniTag.setImageResource(R.mipmap.ic_card_high_school);
                } else if("我的邻居".equals(item.storyTag)){
                    iv_storyMiniTag.setImageResource(R.mipmap.ic_card_neighbor);


                }else if("我的同事".equals(item.storyTag)){
                    iv_storyMiniTag.setImageResource(R.mipmap.ic_card_work_colleague);

                }
                else if("我的同好".equals(item.storyTag)){
                    iv_storyMiniTag.setImageResource(R.mipmap.ic_card_hobby);
                }
                else
                {
                    iv_storyMiniTag.setImageResource(R.mipmap.ic_card_travel_colleague);
                }


            }
        }else
        {
            iv_storyTag.setVisibility(View.INVISIBLE);
            iv_storyMiniTag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears the selection and rebinds only the previously selected row. An index outside the
     * data, including -1, does nothing.
     */
    public void clearSelection() {
        if(selectedPosition>=0 && selectedPosition<getData().size()) {
            int lPostion = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(lPostion);
        }
    }
    /**
     * Toggles the praise: operateState is "0" when the post is already praised and "1" otherwise.
     * Only on success is the post's isPraise updated, the row rebound and a StatusPraiseEvent
     * posted. Empty or failed answers show the message and leave the post unchanged.
     */
    public final void praise(final PlaceTale tale, final int position){
        final Status post = tale.post;
        String userId = PrefUtils.getString("userId", "");
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("operatorId", userId);
        params.put("statusId", post.statusId);
        // A post without a user sends an empty author id.
        final String authorId = post.user != null ? post.user.userId : "";
        params.put("userId", authorId);
        final String operateState = post.isPraise()?"0":"1";
        params.put("operateState", operateState);
        MemberPostApi.likePost(context, params, new ResultCallback2(){
            @Override
            public void onResult(Object obj) {
                post.isPraise = operateState;
                notifyItemChanged(position);
                EventBus.getDefault().post(new Event.StatusPraiseEvent(authorId, post.statusId, post.isPraise));
            }

            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(context.getApplicationContext(), msg);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtils.showSimpleToast(context.getApplicationContext(), msg);
            }
        });
    }

    /**
     * These static accessors let the anonymous listeners and PopupItemClickListener read adapter
     * state and call praise.
     */
    public static String getGender(StoryAdapter22new storyAdapter) {
        return storyAdapter.gender;
    }
    public static String getSceneTag(StoryAdapter22new storyAdapter) {
        return storyAdapter.sceneTag;
    }
    public static void praiseTaleAt(StoryAdapter22new storyAdapter, PlaceTale item, int pos) {
        storyAdapter.praise(item, pos);
    }


    /**
     * 安排小喜脸出现
     * @param holder
     */
    public final void bindXieHouBanner(BaseViewHolder holder) {
        // Every card layout that calls this method must contain these five views.
        final FrameLayout layout_xiehou = holder.getView(R.id.layout_xiehou_header);
        final ImageView img_nav_xiehou = holder.getView(R.id.img_nav_xiehou);
        final TextView tv_xiehou1 = holder.getView(R.id.tv_xiehou1);
        final TextView tv_xiehou = holder.getView(R.id.tv_xiehou);
        ExpandableLayout expandableLayout = holder.getView(R.id.expand6);
        //只在第一条出现小喜脸
        if (holder.getAdapterPosition() == 0 && showHeader) {
            layout_xiehou.setVisibility(View.VISIBLE);
            // With a scene tag, the text names the tag, the user name and the city. Without one,
            // it names only the user name and the city.
            if (!TextUtils.isEmpty(sceneTag)) {
                tv_xiehou.setText(context.getString(R.string.household, sceneTag, userName, userCity));
            } else {
                tv_xiehou.setText(context.getString(R.string.sorry_user_location, userName, userCity));
            }

            tv_xiehou1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandableLayout.toggle(true);
                }
            });

            // Each bind starts the section collapsed without animation, so a rebound banner never
            // opens already expanded. The label listener is set afterwards and updates only from
            // then on.
            if(expandableLayout.isExpanded()){
                expandableLayout.setExpanded(false,false);
            }
            //展开与合并
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction, int state) {
                    if (state == ExpandableLayout.State.EXPANDED) {
                        tv_xiehou1.setText("点击收起");
                    } else if (state == ExpandableLayout.State.COLLAPSED) {
                        tv_xiehou1.setText("点击展开");
                    }
                }
            });
            //小喜脸
            img_nav_xiehou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出dialog
                    new XieHouDialog(context).show();
                }
            });
            //第一次进入，弹出dialog
            boolean xiehouShow = PrefUtils.getBoolean("XieHouShow", false);
            // The XieHouShow preference makes the automatic dialog appear once. After that it
            // opens only from the icon tap.
            if(!xiehouShow){
                new XieHouDialog(context).show();
                PrefUtils.putBoolean("XieHouShow",true);
            }
        } else {
            layout_xiehou.setVisibility(View.GONE);
        }

    }
}
