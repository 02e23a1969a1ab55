/*
 * Builds a list of unused places from the locations of photos on the device. initView sets up the
 * list and asks for storage permissions. Once they are granted, scanLocalPhotos reads the photo
 * directories and resolves their places once. syncLocationPlaces then diffs the resolved area ids
 * against those stored in Realm for this user and uploads the changes, after which the
 * place-to-photos map goes to AppConfig.placePhotos and "update_location_photos" is posted.
 * Whatever the upload outcome, fetchUnusedPlaces loads a page of places, and a refresh footer asks
 * for the next page with the cursor the server returned. permissions is created in onCreate, so
 * onCreate must run before initView.
 */
package com.dratetia.encounter.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.dratetia.encounter.AppConfig;
import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.MessageUtils;
import app.util2.PhotoLoader;
import app.util2.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dratetia.encounter.App;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.data.local.model.UserPlace;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.SuggestRecommend;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.Encounter01Adapter;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.functions.Consumer;

/**
 * 邂逅
 */

@Deprecated
public class Encounter01Fragment extends BaseVFragment {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public String userId;
    /**
     * Replaced by each fetch result rather than appended to.
     */
    public ArrayList<UnUsedPlace> places = new ArrayList<>();

    public RxPermissions permissions;
    public Encounter01Adapter adapter;

    /**
     * Guards the photo callback so places are resolved and uploaded only once, even if the loader
     * reports again.
     */
    public boolean photosLoaded;
    /**
     * True while a fetch is in flight so repeated footer taps do not start overlapping requests;
     * every callback resets it.
     */
    public boolean loadingMore;
    /**
     * Paging cursor taken from nextSearchFlag and sent back as lastSeeSignId; it is null until the
     * first response.
     */
    public String lastSeenSignId;

    @Override
    public int getLayoutId() {
        return R.layout.recycler_encounter01;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        userId = PrefUtils.getString("userId", "");
        mRecyclerView.setBackgroundResource(R.color.color_tag_detail);
        LinearLayoutManager manager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration divider = new DividerItemDecoration(getContext().getApplicationContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_encounter01));
        mRecyclerView.addItemDecoration(divider);
        RequestManager requestManager = Glide.with(this);
        adapter = new Encounter01Adapter(getContext(), places, requestManager);

        mRecyclerView.setAdapter(adapter);

        final String[] permissionsArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // RxPermissions emits a single boolean that is true only when both storage permissions are
        // granted; otherwise a hint message is shown and no scan happens.
        permissions.request(permissionsArray)
                .subscribe((Consumer<Boolean>) granted -> {
                    if (granted) {
                        scanLocalPhotos();
                    } else {
                        MessageUtils.showMessage(getContext(), getString(R.string.toast_edit_avatar));
                    }
                });
    }

    @Override
    public void lazyLoad(boolean visible) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because initView calls request on it; it would be null if initView ran
        // first.
        permissions = new RxPermissions(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void scanLocalPhotos() {
        PhotoLoader.loadPhotos(getActivity(), new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> directories) {
                // Acts on the first callback only; later ones are ignored.
                if (!photosLoaded) {
                    photosLoaded = true;
                    PhotoLoader.resolvePlaces(directories, 0, new PhotoLoader.PlaceResultCallback() {
                        @Override
                        public void onResult(LinkedHashMap<String, ArrayList<Photo>> map1, LinkedHashMap<String, ReGeoResult> listMap) {
                            // The sync runs before the photo map is published, so its Realm read
                            // and diff finish before listeners receive "update_location_photos".
                            syncLocationPlaces(listMap);
                            AppConfig.placePhotos = map1;
                            EventBus.getDefault().post(new Event.MessageEvent("update_location_photos"));
                        }

                        @Override
                        public void onEmpty() {

                        }
                    });
                }
            }
        });
    }

    public final void addFooter() {
        // The footer is added only when there is data and no footer yet, so refetches do not stack
        // footers.
        if (!CollectionUtils.isEmpty(adapter.getData()) && adapter.getFooterLayoutCount() <= 0) {
            View footer = LayoutInflater.from(App.getAppContext()).inflate(R.layout.footer_encounter01, null);
            ((ImageView) footer.findViewById(R.id.img_refresh)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the refresh image fetches the next page unless a fetch is already
                    // running.
                    if (!loadingMore) {
                        loadingMore = true;
                        fetchUnusedPlaces();
                    }
                }
            });
            adapter.addFooterView(footer);
        }
    }


    public final void fetchUnusedPlaces() {
        HashMap<String, String> params = new HashMap<>();
        // The first request sends no cursor; later ones send the one saved from the last response.
        if (!TextUtils.isEmpty(lastSeenSignId))
            params.put("lastSeeSignId", lastSeenSignId);
        params.put("operatorId", userId);
        ApiClient.API.postFormWithContext(
                getContext(),
                "/rest/place/1.0/list/unusedPlaces",
                params,
                TaleListEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object o) {
                        TaleListEntity data = (TaleListEntity) o;
                        // Each page replaces the shown places instead of appending, so the footer
                        // swaps in a new batch. The cursor is then advanced, and if the server
                        // returns none, the next tap starts without one.
                        places = data.unusedPlaces;
                        adapter.setNewData(places);
                        addFooter();
                        lastSeenSignId = data.nextSearchFlag;
                        loadingMore = false;
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failure and empty results keep the cursor, so the next tap retries the
                        // same page.
                        loadingMore = false;
                    }

                    @Override
                    public void onEmpty(String message) {
                        loadingMore = false;
                    }
                }
        );
    }

    /**
     * Compares the places found in local photos with the stored ones, uploads the
     * differences and then reloads the unused places.
     */
    public void syncLocationPlaces(LinkedHashMap<String, ReGeoResult> resultMap) {
        final HashSet<String> added;
        final HashSet<String> deleted;
        HashSet<String> localSet = new HashSet<>();
        HashSet<String> dataSet = new HashSet<>();

        // Both branches below close this instance before any request is sent.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery query = realm.where(UserPlace.class);
        query.equalTo("userId", userId);
        UserPlace userPlace = (UserPlace) query.findFirst();
        // localSet holds the area ids already stored for this user; if there is no record, it
        // stays empty.
        if (userPlace != null && userPlace.getPlaces() != null && !userPlace.getPlaces().isEmpty()) {
            for (ReGeoResult info : userPlace.getPlaces()) {
                localSet.add(info.realmGet$areaId());
            }
        }
        if (resultMap != null && !resultMap.isEmpty()) {
            for (String areaId : resultMap.keySet()) {
                ReGeoResult reGeoResult = resultMap.get(areaId);
                // Results whose country is 中国 (China) count only if they carry suggestion infos,
                // while results elsewhere always count. In both cases a missing areaId is filled
                // from the map key, so uploaded entries carry it.
                if ("中国".equals(reGeoResult.realmGet$country())) {
                    if (reGeoResult.realmGet$suggestRecommendInfos() != null && !reGeoResult.realmGet$suggestRecommendInfos().isEmpty()) {
                        if (TextUtils.isEmpty(reGeoResult.realmGet$areaId())) {
                            reGeoResult.realmSet$areaId(areaId);
                        }
                        dataSet.add(areaId);
                    }
                } else {
                    if (TextUtils.isEmpty(reGeoResult.realmGet$areaId())) {
                        reGeoResult.realmSet$areaId(areaId);
                    }
                    dataSet.add(areaId);
                }
            }

        }
        // Set differences: stored {A, B} and resolved {B, C} give added {C} and deleted {A}.
        added = new HashSet<>(dataSet);
        deleted = new HashSet<>(localSet);
        added.removeAll(localSet);
        deleted.removeAll(dataSet);
        // Nothing changed, so nothing is uploaded and the list is fetched straight away.
        if (added.isEmpty() && deleted.isEmpty()) {
            realm.close();
            fetchUnusedPlaces();
        } else {
            ArrayList<SuggestRecommend> suggests = new ArrayList<>();
            // isAll is "1" when the user had no stored places and "0" otherwise. It is read before
            // realm.close() because the managed userPlace cannot be used once the instance is
            // closed.
            String isAll = "1";
            if (userPlace != null && userPlace.getPlaces() != null && !userPlace.getPlaces().isEmpty())
                isAll = "0";
            realm.close();
            if (resultMap != null && !resultMap.isEmpty()) {
                // Added places are converted from their resolved results; deleted ones are sent
                // with only their code, type "2" and dateTime "0".
                for (String areaId : added) {
                    ReGeoResult regeo = resultMap.get(areaId);
                    suggests.add(PhotoLoader.toSuggestRecommend(regeo));
                }
            }
            for (String areaId : deleted) {
                SuggestRecommend suggest = new SuggestRecommend();
                suggest.placeCode = areaId;
                suggest.type = "2";
                suggest.dateTime = "0";
                suggests.add(suggest);
            }
            // All changes go in one request, as a JSON array in the suggests form field.
            String json = new Gson().toJson(suggests);
            HashMap<String, String> params = new HashMap<>();
            params.put("operatorId", userId);
            params.put("isAll", isAll);
            params.put("suggests", json);

            ApiClient.API.postFormWithContext(
                    getContext(),
                    "/rest/place/1.0/list/uploadUnusedPlaces",
                    params,
                    BaseEntity.class,
                    new ResultCallback2() {
                        @Override
                        public void onResult(Object response) {
                            // Realm is updated only on success, so after a failure the stored set
                            // is unchanged and the next sync sends the same differences again.
                            // Every outcome then loads the unused places.
                            RealmDataHelper.updateUserPlaces(userId, added, deleted);
                            fetchUnusedPlaces();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            Logger.i(message);
                            fetchUnusedPlaces();
                        }

                        @Override
                        public void onEmpty(String message) {
                            Logger.i(message);
                            fetchUnusedPlaces();
                        }
                    }
            );
        }
    }
}
