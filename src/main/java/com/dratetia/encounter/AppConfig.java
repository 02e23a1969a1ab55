package com.dratetia.encounter;

import com.dratetia.encounter.data.remote.entity.TagCodesEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.widget.dialog.BottomRealTimeDialog;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;

/**
 * App-wide state shared between screens for the lifetime of the process.
 */
public class AppConfig {

    /** False after logout (AppHelper). */
    public static boolean loggedIn;

    /**
     * Set by MainActivity once the places of the scanned photos are sent to the server (also after
     * an empty result or a failed upload, with the UPLOAD_UNUSED_PLACE_SUCCESS event). Until then
     * the place lists keep their loading overlay and pull-to-refresh sends no request.
     */
    public static boolean unusedPlacesUploaded;

    public static boolean lifeIndicatorPending;
    public static boolean conversationsDirty;
    public static boolean placesDirty;

    /** True once the gallery scan has finished (placePhotos is filled if it found any). */
    public static boolean photosLoaded;

    /** Gallery photos grouped by the area/place code of where they were taken. */
    public static LinkedHashMap<String, ArrayList<Photo>> placePhotos = new LinkedHashMap<>();

    public static ArrayList<Photo> photos = new ArrayList<>();

    /** Photos of the last scan with an areaId, and those without a location (picker cache). */
    public static ArrayList<Photo> cachedPhotos;
    public static ArrayList<Photo> cachedNoLatLonPhotos;

    /** Status code / tag code to drawable id; a code missing here gets the default icon. */
    public static Map<String, Integer> statusIconMap = new HashMap<>();
    public static Map<String, Integer> tagIconMap = new HashMap<>();

    /** Tag codes from the server (MemberPostApi), keyed by country, type code and type code id. */
    public static Map<String, TagCodesEntity.TagCode> tagCodes = new HashMap<>();

    public static Map<String, User> usersById = new HashMap<>();
    public static List<User> friendUsers = new ArrayList<>();
    public static Set<String> friendIds = new HashSet<>();

    /** Rong conversations split by MainActivity: friends, and everyone else (the un-chat list). */
    public static ArrayList<Conversation> friendConversations = new ArrayList<>();
    public static ArrayList<Conversation> otherConversations = new ArrayList<>();

    /** Area ids the server sent at start (SplashActivity). */
    public static List<String> areaIds = new ArrayList<>();

    /** Chat targets that were already sent the one-time request in ConversationActivity. */
    public static Set<String> sentTargets = new HashSet<>();

    public static BottomRealTimeDialog realTimeDialog;

    /** The newbie guide on screen, if any; no other guide starts while it is set. */
    public static Object activeGuide;
}
