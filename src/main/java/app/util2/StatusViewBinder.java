/*
 * Maps status, tag and code strings to drawable and color resource ids, builds colored or bold
 * spans for sentence text, and binds status, user and place data into Android views by switching
 * visibility and setting text or images. Every method is static and keeps no state of its own; the
 * only shared data are the AppConfig maps (statusIconMap, tagIconMap, tagCodes, placePhotos),
 * which are read here and never written. The photo-grid binders fill the existing ImageView
 * children of a LinearLayout rather than creating views. Some binders call the mapping methods,
 * such as the active-tag badges taking their background from pickColorRes.
 */
package app.util2;

import com.dratetia.encounter.R;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.encounter.AppConfig;
import app.common.util.image.ImageLoaderHolder;

import com.dratetia.encounter.data.remote.entity.ActiveTag;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.TagCodesEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StatusViewBinder {
    /**
     * Falls back to the default drawable when statusIconMap has no entry for the code, so the
     * result is always a usable resource id and never null.
     */
    public static Integer lookupStatusIconRes(String statusCode) {
        Integer resId = AppConfig.statusIconMap.get(statusCode);
        return resId != null ? resId : R.drawable.ic_status_default;
    }

    /**
     * Loops over the container's children, not over the photos, so the number of thumbnails shown
     * is capped by the child count. With 5 children and 3 photos, children 0 to 2 are shown and 3
     * to 4 are set GONE. Every child is cast to ImageView, so any other view type in the container
     * throws ClassCastException.
     */
    public static void showPhotoGrid(ArrayList<Photo> photos, LinearLayout container, Context context) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ImageView imageView = (ImageView) container.getChildAt(i);
            if (i < photos.size()) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getInstance().loadCenterCrop(context, photos.get(i).path, imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same fallback as lookupStatusIconRes, but against tagIconMap and the default tag icon.
     */
    public static Integer lookupTagIconRes(String tagCode) {
        Integer resId = AppConfig.tagIconMap.get(tagCode);
        return resId != null ? resId : R.drawable.ic_tag_default;
    }

    /**
     * When Status.postTagNotEmptyOrOther(tagCode) holds, the Daily tag gets its own fixed prefix
     * and any other tag is placed between "我" and "在你身边·"; for example "同事" gives "我同事在你身边·".
     * Otherwise the generic prefix is used. statusCode is appended as literal text and is the only
     * colored part.
     */
    public static void setTagSentence(String tagCode, String statusCode, TextView textView, int colorRes) {
        String prefix = Status.postTagNotEmptyOrOther(tagCode) ?
                PostTag.Daily.getPostTag().equals(tagCode) ? "我常去你身边·" : "我" + tagCode + "在你身边·" : "我在你身边·";
        textView.setText(buildColorSuffixSpan(prefix, statusCode, colorRes));
    }

    /**
     * TextUtils.isEmpty returns true for null, and the || short-circuits, so a null postTagCode
     * takes the generic prefix before equals is ever called on it.
     */
    public static void setLocationSentence(String postTagCode, String address, TextView textView, int colorRes) {
        String prefix = TextUtils.isEmpty(postTagCode) || postTagCode.equals(PostTag.Other.getPostTag()) ? "我在·" :
                PostTag.Daily.getPostTag().equals(postTagCode) ? "我常去·" : "我" + postTagCode + "在·";
        textView.setText(buildColorSuffixSpan(prefix, address, colorRes));
    }

    /**
     * The color covers prefix.length() up to the end, so only the suffix is colored. With prefix
     * "我在·" (length 3) and suffix "AB", the span runs from 3 to 5. A null suffix is concatenated
     * as the text "null". colorRes goes straight into ForegroundColorSpan, which expects a
     * resolved color value, not a resource id.
     */
    public static SpannableStringBuilder buildColorSuffixSpan(String prefix, String suffix, int colorRes) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(prefix + suffix);
        spannable.setSpan(new ForegroundColorSpan(colorRes), prefix.length(),
                spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Colors the range from 0 to colorEnd, end excluded; colorEnd must lie between 0 and
     * text.length(), or setSpan throws.
     */
    public static SpannableStringBuilder buildColorPrefixSpan(String text, int colorEnd, int colorRes) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(colorRes), 0, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Colors the text up to splitIndex and makes the rest bold.
     */
    public static SpannableStringBuilder buildColorPrefixBoldSpan(String text, int splitIndex, int colorRes) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // splitIndex must lie between 0 and text.length(). For "AB:cd" with splitIndex 3, "AB:" is
        // colored and "cd" is bold.
        spannable.setSpan(new ForegroundColorSpan(colorRes), 0, splitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), splitIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Gives the same sentence as setLocationSentence, but takes the tag and address from the
     * Status. The Daily check runs only after postTagNotEmptyOrOther has passed.
     */
    public static void setAddressSentence(Status status, TextView textView, int colorRes) {
        String address = status.address;
        if (status.postTagNotEmptyOrOther()) {
            if (status.postTag.equals(PostTag.Daily.getPostTag())) {
                textView.setText(buildColorSuffixSpan("我常去·", address, colorRes));
            } else {
                textView.setText(buildColorSuffixSpan("我" + status.postTag + "在·", address, colorRes));
            }
        } else {
            textView.setText(buildColorSuffixSpan("我在·", address, colorRes));
        }
    }

    /**
     * A switch on a String calls equals on the value and throws on null, so the isEmpty guard must
     * come first. Only the five exact literals below get a specific icon; any other code gets the
     * default.
     */
    public static int tagDarkIconRes(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) return R.drawable.ic_tag_dark_default;
        switch (tagCode) {
            case "同学": return R.drawable.ic_tag_dark_classmate;
            case "邻居": return R.drawable.ic_tag_dark_neighbor;
            case "同事": return R.drawable.ic_tag_dark_colleague;
            case "同好": return R.drawable.ic_tag_dark_hobby;
            case "旅伴": return R.drawable.ic_tag_dark_travel;
            default: return R.drawable.ic_tag_dark_default;
        }
    }

    /**
     * Uses the same five keys as tagDarkIconRes but returns the light variants. Empty and unknown
     * codes return the same dark default drawable as tagDarkIconRes.
     */
    public static int tagLightIconRes(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) return R.drawable.ic_tag_dark_default;
        switch (tagCode) {
            case "同学": return R.drawable.ic_tag_light_classmate;
            case "邻居": return R.drawable.ic_tag_light_neighbor;
            case "同事": return R.drawable.ic_tag_light_colleague;
            case "同好": return R.drawable.ic_tag_light_hobby;
            case "旅伴": return R.drawable.ic_tag_light_travel;
            default: return R.drawable.ic_tag_dark_default;
        }
    }

    /**
     * The length check comes first and wins: "abcd" returns initial_len4, not initial_a. After
     * that, only a lowercase first letter from 'a' to 'j' picks a specific color, and anything
     * else gets the default. code.length() runs before isEmpty, so code must not be null.
     */
    public static int initialColorRes(String code) {
        if (code.length() == 4) return R.color.initial_len4;
        if (TextUtils.isEmpty(code)) return R.color.initial_default;
        switch (code.charAt(0)) {
            case 'a': return R.color.initial_a;
            case 'b': return R.color.initial_b;
            case 'c': return R.color.initial_c;
            case 'd': return R.color.initial_d;
            case 'e': return R.color.initial_e;
            case 'f': return R.color.initial_f;
            case 'g': return R.color.initial_g;
            case 'h': return R.color.initial_h;
            case 'i': return R.color.initial_i;
            case 'j': return R.color.initial_j;
            default: return R.color.initial_default;
        }
    }

    /**
     * Uses the same selection order as initialColorRes (length 4 first, then the first letter 'a'
     * to 'j') but returns background drawables. bindActiveTags and bindActiveTagsCompact use it
     * for the badge background.
     */
    public static int pickColorRes(String code) {
        if (code.length() == 4) return R.drawable.bg_pick_len4;
        if (TextUtils.isEmpty(code)) return R.drawable.bg_pick_default;
        switch (code.charAt(0)) {
            case 'a': return R.drawable.bg_pick_a;
            case 'b': return R.drawable.bg_pick_b;
            case 'c': return R.drawable.bg_pick_c;
            case 'd': return R.drawable.bg_pick_d;
            case 'e': return R.drawable.bg_pick_e;
            case 'f': return R.drawable.bg_pick_f;
            case 'g': return R.drawable.bg_pick_g;
            case 'h': return R.drawable.bg_pick_h;
            case 'i': return R.drawable.bg_pick_i;
            case 'j': return R.drawable.bg_pick_j;
            default: return R.drawable.bg_pick_default;
        }
    }

    /**
     * Levels 1 and below, including 0 and negatives, hide the view. Levels 2 to 8 each have their
     * own icon, and any higher level shows the default level icon, so level 12 shows
     * ic_level_default and stays visible.
     */
    public static void setLevelIcon(ImageView imageView, int level) {
        if (level > 1) {
            imageView.setVisibility(View.VISIBLE);
            switch (level) {
                case 2: imageView.setImageResource(R.drawable.ic_level_2); break;
                case 3: imageView.setImageResource(R.drawable.ic_level_3); break;
                case 4: imageView.setImageResource(R.drawable.ic_level_4); break;
                case 5: imageView.setImageResource(R.drawable.ic_level_5); break;
                case 6: imageView.setImageResource(R.drawable.ic_level_6); break;
                case 7: imageView.setImageResource(R.drawable.ic_level_7); break;
                case 8: imageView.setImageResource(R.drawable.ic_level_8); break;
                default: imageView.setImageResource(R.drawable.ic_level_default); break;
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null id hides the view with GONE, which frees its layout space.
     */
    public static void setIconOrHide(ImageView imageView, Integer resId) {
        if (resId != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setIconOrHide, except that INVISIBLE keeps the view's space, so the neighbouring
     * views do not shift.
     */
    public static void setIconOrInvisible(ImageView imageView, Integer resId) {
        if (resId != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same five tag literals as the icon lookups; null, empty or unknown codes get the
     * default background.
     */
    public static int tagBackgroundRes(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) return R.drawable.bg_tag_default;
        switch (tagCode) {
            case "同学": return R.drawable.bg_tag_classmate;
            case "邻居": return R.drawable.bg_tag_neighbor;
            case "同事": return R.drawable.bg_tag_colleague;
            case "同好": return R.drawable.bg_tag_hobby;
            case "旅伴": return R.drawable.bg_tag_travel;
            default: return R.drawable.bg_tag_default;
        }
    }

    /**
     * Selects the card background with the same key set and the same default rule as
     * tagBackgroundRes.
     */
    public static int tagCardRes(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) return R.drawable.bg_tag_card_default;
        switch (tagCode) {
            case "同学": return R.drawable.bg_tag_card_classmate;
            case "邻居": return R.drawable.bg_tag_card_neighbor;
            case "同事": return R.drawable.bg_tag_card_colleague;
            case "同好": return R.drawable.bg_tag_card_hobby;
            case "旅伴": return R.drawable.bg_tag_card_travel;
            default: return R.drawable.bg_tag_card_default;
        }
    }

    /**
     * Selects the avatar icon with the same five keys; anything else, including null, gets the
     * default avatar.
     */
    public static int tagAvatarRes(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) return R.drawable.ic_tag_avatar_default;
        switch (tagCode) {
            case "同学": return R.drawable.ic_tag_avatar_classmate;
            case "邻居": return R.drawable.ic_tag_avatar_neighbor;
            case "同事": return R.drawable.ic_tag_avatar_colleague;
            case "同好": return R.drawable.ic_tag_avatar_hobby;
            case "旅伴": return R.drawable.ic_tag_avatar_travel;
            default: return R.drawable.ic_tag_avatar_default;
        }
    }

    /**
     * Selects the marker icon with the same five keys and the same default fallback.
     */
    public static int tagMarkerRes(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) return R.drawable.ic_tag_marker_default;
        switch (tagCode) {
            case "同学": return R.drawable.ic_tag_marker_classmate;
            case "邻居": return R.drawable.ic_tag_marker_neighbor;
            case "同事": return R.drawable.ic_tag_marker_colleague;
            case "同好": return R.drawable.ic_tag_marker_hobby;
            case "旅伴": return R.drawable.ic_tag_marker_travel;
            default: return R.drawable.ic_tag_marker_default;
        }
    }

    /**
     * Returns a color resource id, not a color value, so callers must resolve it before passing it
     * to the span builders here.
     */
    public static int tagTextColorRes(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) return R.color.tag_color_default;
        switch (tagCode) {
            case "同学": return R.color.tag_color_classmate;
            case "邻居": return R.color.tag_color_neighbor;
            case "同事": return R.color.tag_color_colleague;
            case "同好": return R.color.tag_color_hobby;
            case "旅伴": return R.color.tag_color_travel;
            default: return R.color.tag_color_default;
        }
    }

    /**
     * Despite the name, this returns drawable ids, one for each of the same five tags, with a
     * default drawable for the rest.
     */
    public static int tagBackgroundColorRes(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) return R.drawable.bg_tag_color_default;
        switch (tagCode) {
            case "同学": return R.drawable.bg_tag_color_classmate;
            case "邻居": return R.drawable.bg_tag_color_neighbor;
            case "同事": return R.drawable.bg_tag_color_colleague;
            case "同好": return R.drawable.bg_tag_color_hobby;
            case "旅伴": return R.drawable.bg_tag_color_travel;
            default: return R.drawable.bg_tag_color_default;
        }
    }

    /**
     * Returns null in three cases: placePhotos is null or empty, the folder key is missing, or its
     * list is empty. Otherwise it returns the path of the first photo in that folder.
     */
    public static String firstPhotoPath(String folderName) {
        LinkedHashMap<String, ArrayList<Photo>> folders = AppConfig.placePhotos;
        if (folders != null && !folders.isEmpty()) {
            ArrayList<Photo> photos = AppConfig.placePhotos.get(folderName);
            if (photos != null && !photos.isEmpty()) {
                return photos.get(0).path;
            }
        }
        return null;
    }

    /**
     * This returns the list stored in AppConfig.placePhotos itself, so changes made to it by the
     * caller change the shared map. It returns null under the same conditions as firstPhotoPath.
     */
    public static ArrayList<Photo> photosInFolder(String folderName) {
        LinkedHashMap<String, ArrayList<Photo>> folders = AppConfig.placePhotos;
        if (folders != null && !folders.isEmpty() && !CollectionUtils.isEmpty(AppConfig.placePhotos.get(folderName))) {
            return AppConfig.placePhotos.get(folderName);
        }
        return null;
    }

    /**
     * Shows user.year. The call passes user.sex as the second argument, but bindOptionalText
     * decides visibility and text from the first argument only.
     */
    public static void bindUserInfo(TextView textView, User user, Context context) {
        bindOptionalText(textView, user.year, user.sex, context);
    }

    /**
     * A null or empty first hides the view; otherwise first becomes the whole text.
     */
    public static void bindOptionalText(TextView textView, String first, String second, Context context) {
        if (TextUtils.isEmpty(first)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(first);
        }
    }

    /**
     * Works like showPhotoGrid, but each visible thumbnail gets a MULTIPLY color filter that
     * darkens every channel. The filter stays on the ImageView after this call, which is why
     * showStatusImages and resetFirstImage clear it before they reuse the same children.
     */
    public static void showTintedPhotoGrid(ArrayList<Photo> photos, LinearLayout container, Context context) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ImageView imageView = (ImageView) container.getChildAt(i);
            if (i < photos.size()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);
                ImageLoaderHolder.getInstance().loadCenterCrop(context, photos.get(i).path, imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty text hides the view with GONE; otherwise the view is shown with the text.
     */
    public static void bindTextOrHide(TextView textView, String text, Context context) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Shows only a placeholder in the first child, with any tint removed, and hides the rest. An
     * empty container does nothing.
     */
    public static void resetFirstImage(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ImageView imageView = (ImageView) container.getChildAt(i);
            if (i == 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.clearColorFilter();
                imageView.setImageResource(R.drawable.ic_status_resetfirstimage);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads each image's thumbUrl rather than a local path. It clears the color filter first so a
     * child dimmed earlier by showTintedPhotoGrid comes out untinted.
     */
    public static void showStatusImages(ArrayList<Status.Image> images, LinearLayout container, Context context) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ImageView imageView = (ImageView) container.getChildAt(i);
            if (i < images.size()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.clearColorFilter();
                ImageLoaderHolder.getInstance().loadCenterCrop(context, images.get(i).thumbUrl, imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the names stored under the type keys "0", "1" and "2". openTag shows the "1" name. If
     * a "2" name exists, pointTag shows a fixed string and goodTag shows that name on a
     * pickColorRes background; otherwise a "0" name fills pointTag through a format string and
     * goodTag is hidden. Example: tags {0:"A"}, {1:"B"} give openTag "B", pointTag formatted with
     * "A", and goodTag GONE. An empty or null list hides all three.
     */
    public static void bindActiveTags(Status status, TextView openTag, TextView pointTag, TextView goodTag, Context context) {
        if (CollectionUtils.isEmpty(status.activeTags)) {
            openTag.setVisibility(View.GONE);
            pointTag.setVisibility(View.GONE);
            goodTag.setVisibility(View.GONE);
            return;
        }
        // When types repeat, each put overwrites the earlier one, so the last tag of a type wins.
        Map<String, String> typeMap = new HashMap<>();
        for (ActiveTag tag : status.activeTags) {
            typeMap.put(tag.type, tag.name);
        }
        String openText = typeMap.get("0");
        String pointText = typeMap.get("1");
        String goodText = typeMap.get("2");

        if (!TextUtils.isEmpty(pointText)) {
            openTag.setVisibility(View.VISIBLE);
            openTag.setText(pointText);
        } else {
            openTag.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goodText)) {
            pointTag.setVisibility(View.VISIBLE);
            pointTag.setText(R.string.text_status_view_binder);
            goodTag.setVisibility(View.VISIBLE);
            goodTag.setText(goodText);
            goodTag.setBackgroundResource(StatusViewBinder.pickColorRes(status.tagCode));
        } else if (!TextUtils.isEmpty(openText)) {
            pointTag.setVisibility(View.VISIBLE);
            pointTag.setText(context.getString(R.string.fmt_status_view_binder, openText));
            goodTag.setVisibility(View.GONE);
        } else {
            pointTag.setVisibility(View.GONE);
            goodTag.setVisibility(View.GONE);
        }
    }

    /**
     * Compact form with two views that reads only types "0" and "2"; a "2" name takes precedence
     * over a "0" name. It hides with INVISIBLE rather than GONE so the row keeps its size.
     * Example: only {0:"A"} gives openTag formatted with "A" and goodTag invisible.
     */
    public static void bindActiveTagsCompact(Status status, TextView openTag, TextView goodTag, Context context) {
        if (CollectionUtils.isEmpty(status.activeTags)) {
            openTag.setVisibility(View.INVISIBLE);
            goodTag.setVisibility(View.INVISIBLE);
            return;
        }
        Map<String, String> typeMap = new HashMap<>();
        for (ActiveTag tag : status.activeTags) {
            typeMap.put(tag.type, tag.name);
        }
        String openText = typeMap.get("0");
        String goodText = typeMap.get("2");

        if (!TextUtils.isEmpty(goodText)) {
            openTag.setVisibility(View.VISIBLE);
            openTag.setText(context.getString(R.string.text_status_view_binder));
            goodTag.setVisibility(View.VISIBLE);
            goodTag.setText(goodText);
            goodTag.setBackgroundResource(StatusViewBinder.pickColorRes(status.tagCode));
        } else if (!TextUtils.isEmpty(openText)) {
            openTag.setVisibility(View.VISIBLE);
            openTag.setText(context.getString(R.string.fmt_status_view_binder, openText));
            goodTag.setVisibility(View.INVISIBLE);
        } else {
            openTag.setVisibility(View.INVISIBLE);
            goodTag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Colors only part2: with "ab", "cd" and "e", the span covers indices 2 to 4 of "abcde", and
     * part1 and part3 stay plain.
     */
    public static SpannableStringBuilder buildThreePartSpan(String part1, String part2, String part3, int colorRes) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(part1 + part2 + part3);
        spannable.setSpan(new ForegroundColorSpan(colorRes), part1.length(),
                part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Bolds from boldStart to the end; boldStart must lie between 0 and text.length().
     */
    public static SpannableStringBuilder buildBoldFromSpan(String text, int boldStart) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), boldStart, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * fallbackCode is used only when tagCode is null or empty, and the result is whatever
     * AppConfig.tagCodes holds for the chosen key.
     */
    public static TagCodesEntity.TagCode lookupTagCode(String tagCode, String fallbackCode) {
        String code = TextUtils.isEmpty(tagCode) ? fallbackCode : tagCode;
        return AppConfig.tagCodes.get(code);
    }

    /**
     * 提示补充
     */
    public static void setHintIfEmpty(TextView textView, String hint) {
        // Sets the hint only while the view has no text. Once text is present the hint is replaced
        // with "", so a hint from an earlier empty state is removed.
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setHint(hint);
        } else {
            textView.setHint("");
        }
    }

    /**
     * Hides the whole layout when there is no matched post or no story tag. Both text views are
     * reset to GONE on every call, so a reused layout does not keep text from the "我的同好" branch,
     * which is the only branch that shows them. Each other known story tag chooses between two
     * images by whether the matched post has the same address as placeTale.post.
     */
    public static void bindPlaceTale(PlaceTale placeTale, View layout,
                                     ImageView imageView, TextView tvLeft, TextView tvCenter) {
        if (placeTale.placeTaleMatchPost == null || TextUtils.isEmpty(placeTale.storyTag)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);

        // In each pair below, the image in the same-address branch differs from the image in the
        // nearby branch.
        if (placeTale.storyTag.equals("我的同学")) {
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_12);
            } else {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_11);
            }
        } else if (placeTale.storyTag.equals("校园附近")) {
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_14);
            } else {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_13);
            }
        } else if (placeTale.storyTag.equals("我的邻居")) {
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_4);
            } else {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_3);
            }
        } else if (placeTale.storyTag.equals("居住附近")) {
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_6);
            } else {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_5);
            }
        } else if (placeTale.storyTag.equals("我的同事")) {
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_8);
            } else {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_7);
            }
        } else if (placeTale.storyTag.equals("工作附近")) {
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_10);
            } else {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_9);
            }
        } else if (placeTale.storyTag.equals("我的旅伴")) {
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_20);
            } else {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_19);
            }
        } else if (placeTale.storyTag.equals("旅行附近")) {
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_2);
            } else {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale);
            }
        } else if (placeTale.storyTag.equals("我的同好")) {
            // Picks the first meet tag whose type is "1" or "2", in list order, and ignores any
            // later ones. meetTags must not be null here.
            PlaceTale.MeetTag meetTag = null;
            for (int i = 0; i < placeTale.meetTags.size(); i++) {
                String meetTags = placeTale.meetTags.get(i).type;
                if ("1".equals(meetTags) || "2".equals(meetTags)) {
                    meetTag = placeTale.meetTags.get(i);
                    break;
                }
            }
            // With no qualifying meet tag, or with an empty type or name on it, the layout is
            // hidden because there is nothing to show in tvCenter.
            if (meetTag == null
                    || TextUtils.isEmpty(meetTag.type)
                    || TextUtils.isEmpty(meetTag.name)) {
                layout.setVisibility(View.GONE);
                return;
            }
            imageView.setImageResource(R.drawable.ic_status_bindplacetale_15);
            tvLeft.setVisibility(View.VISIBLE);
            tvCenter.setVisibility(View.VISIBLE);
            // Only the left text depends on the address check; this branch always uses the same
            // image.
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                tvLeft.setText("你们常去同一个地方  ");
            } else {
                tvLeft.setText("你们常去的地方很近  ");
            }
            tvCenter.setText("# " + meetTag.name);
        } else if (placeTale.storyTag.equals("日常附近")) {
            if (placeTale.placeTaleMatchPost.isSameAddress(placeTale.post)) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_18);
            } else if (placeTale.post.postTag.equals(PostTag.Daily.getPostTag())) {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_17);
            } else {
                imageView.setImageResource(R.drawable.ic_status_bindplacetale_16);
            }
        } else {
            // Any story tag not matched above hides the layout.
            layout.setVisibility(View.GONE);
        }
    }
}
