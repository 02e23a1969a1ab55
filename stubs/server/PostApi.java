// Stands in for the app's backend: /rest/post/* (likes, comments, edit/remove, detail, lighting a
// member, the place under the phone, the album, member-centre post lists, our stories, the tales of
// favourited and followed members).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PostApi {

    private PostApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("/rest/post/1.0/likePost", PostApi::likePost);
        routes.put("/rest/post/1.0/commentPost", PostApi::commentPost);
        routes.put("/rest/post/1.0/removePost", PostApi::removePost);
        routes.put("/rest/post/1.0/updatePost", PostApi::updatePost);
        routes.put("/rest/post/1.0/postDetail", PostApi::postDetail);
        routes.put("/rest/post/1.0/messageDetail", PostApi::messageDetail);
        routes.put("/rest/post/1.0/lightMem", PostApi::lightMem);
        routes.put("/rest/post/1.0/getRealTimePoi", PostApi::getRealTimePoi);
        routes.put("/rest/post/1.0/addPhotogram", PostApi::addPhotogram);
        routes.put("/rest/post/1.0/removePhotogram", PostApi::removePhotogram);
        routes.put("/rest/post/1.0/list/memberPhotos", PostApi::memberPhotos);
        routes.put("/rest/post/1.0/list/memberPostTagPhotos", PostApi::memberPostTagPhotos);
        routes.put("/rest/post/1.0/list/memCenterPosts", r -> centerPosts(r, false));
        routes.put("/rest/post/2.0/list/memberCenterPosts", r -> centerPosts(r, true));
        routes.put("/rest/post/1.0/list/ourStories", PostApi::ourStories);
        routes.put("/rest/post/1.0/list/favPosts", r -> relatedTales(r, true));
        routes.put("/rest/post/2.0/list/interestedPosts", r -> relatedTales(r, false));
    }

    /** A post that still exists: 301 otherwise. */
    static Store.Post live(Store s, String id) {
        Store.Post p = s.posts.get(id);
        if (p == null || p.deleted) throw new ApiError(301, "此状态信息已删除！");
        return p;
    }

    static Store.Post own(Req r, Store.Member me) {
        Store.Post p = live(r.store, r.need("statusId"));
        if (p.author != me) throw new ApiError(403, "只能修改自己的状态");
        return p;
    }

    static Map<String, Object> likePost(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Post p = live(s, r.need("statusId"));
        if (!r.p("userId").isEmpty() && !r.p("userId").equals(p.author.id)) throw new ApiError(400, "状态与作者不符");
        if (RelationApi.on(r)) {
            if (s.blockedEither(me, p.author)) throw new ApiError(208, "你们之间存在拉黑关系");
            p.likes.add(me.id);
        } else {
            p.likes.remove(me.id);
        }
        return J.ok("isPraise", p.likes.contains(me.id) ? "1" : "0");
    }

    static Map<String, Object> commentPost(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Post p = live(s, r.need("statusId"));
        String content = r.p("content");
        if (content.isEmpty()) throw new ApiError(400, "请输入评论内容");
        if (content.length() > 200) throw new ApiError(400, "评论不能超过200字");
        if (p.author == me) throw new ApiError(207, "不能评论自己的状态");
        if (s.blockedEither(me, p.author)) throw new ApiError(207, "对方不接收你的评论");
        Store.Msg c = new Store.Msg();
        c.seq = s.next();
        c.id = String.valueOf(c.seq);
        c.from = me;
        c.to = p.author;
        c.content = content;
        c.time = s.now();
        p.comments.add(c);
        toChat(s, me, p, content);
        return J.ok("commentNum", String.valueOf(p.comments.size()), "isComment", "1");
    }

    /**
     * A comment reaches the author's chat as the commenter's messages, sent through the IM service as the backend
     * does with its server API: a card of the commented post, paired with the commenter's own post there (the
     * app's PostChatMessage: post fields, then the "my" ones, as the sender sees them), then the comment's text.
     */
    static void toChat(Store s, Store.Member me, Store.Post p, String content) {
        Map<String, Object> card = J.m("statusId", p.id, "postAddress", p.address, "postContent", p.content,
                "postImage", p.images.isEmpty() ? "" : Store.thumb(p.images.get(0).url, 300, 300),
                "tagCode", p.tagCode, "postTag", p.postTag, "userId", p.author.id, "headUrl", s.headThumb(p.author),
                "label", s.storyLabel(s.pairs(me, p.author)));
        Store.Pair pair = s.match(me, p, s.postsOf(me));
        if (pair != null) {
            card.putAll(J.m("myStatusId", pair.mine.id, "myPostAddress", pair.mine.address, "myTagCode",
                    pair.mine.tagCode, "myPostTag", pair.mine.postTag, "myHeadUrl", s.headThumb(me)));
        }
        send(me, p.author, "PostChatMessage", card);
        send(me, p.author, "RC:TxtMsg", J.m("content", content));
        // the author has not lit the commenter: the robot's hint (RobotImgMessage) to slide right and chat
        if (!s.lit(p.author, me)) {
            tell(me, p.author, "RobotImgMessage", J.m("txt", "觉得ta有点意思？右滑<img>，交个朋友聊一聊。",
                    "txtType", "img", "keyword", "<img>"));
        }
    }

    /** objectName's content (its JSON) from one member to another, when the app registered that type. */
    static void send(Store.Member from, Store.Member to, String objectName, Map<String, Object> json) {
        io.rong.imlib.model.MessageContent content = content(objectName, json);
        if (content != null) {
            io.rong.imlib.IMServer.get().send(from.id, io.rong.imlib.model.Conversation.ConversationType.PRIVATE, to.id, content);
        }
    }

    /** The content of the type the app registered under objectName, from its JSON (null when not registered). */
    static io.rong.imlib.model.MessageContent content(String objectName, Map<String, Object> json) {
        return io.rong.imlib.IMServer.get().decode(objectName,
                new com.google.gson.Gson().toJson(json).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * A message the server makes in from's name: to's copy only (none for the sender), from the system account in
     * the SYSTEM conversation.
     */
    static void tell(Store.Member from, Store.Member to, String objectName, Map<String, Object> json) {
        io.rong.imlib.IMServer.get().deliver(from.id, from.id.equals(Store.SYSTEM_ID) ? io.rong.imlib.model.Conversation.ConversationType.SYSTEM
                : io.rong.imlib.model.Conversation.ConversationType.PRIVATE, to.id, content(objectName, json), System.currentTimeMillis());
    }

    /**
     * A member lit x: x gets the lighter's card in their chat (MemberCenterMessage), as x sees the lighter: our
     * stories, whether x keeps the lighter as a favourite (and the note), the lighter's post count.
     */
    static void memberCard(Store s, Store.Member me, Store.Member x) {
        List<Store.Pair> pairs = s.pairs(x, me);
        tell(me, x, "MemberCenterMessage", J.m("userModel", J.m("userId", me.id, "userName", me.name,
                "headUrl", s.headUrl(me), "sex", me.sex, "year", me.year, "profession", me.profession),
                "storyNum", String.valueOf(pairs.size()), "storyLabel", s.storyLabel(pairs),
                "isFav", s.isFav(x, me) ? "1" : "0", "favNote", s.favNote(x, me),
                "postNum", String.valueOf(s.postsOf(me).size())));
    }

    static Map<String, Object> removePost(Req r) {
        Store.Member me = r.me();
        Store.Post p = own(r, me);
        p.deleted = true;
        return J.ok();
    }

    static Map<String, Object> updatePost(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Post p = own(r, me);
        if (r.has("content")) p.content = r.p("content");
        if (r.has("images")) p.images = s.images(r.p("images"), "msg/");
        if (r.has("address")) {
            if (r.p("address").isEmpty()) throw new ApiError(400, "地址不能为空");
            p.address = r.p("address");
        }
        if (r.has("latitude")) p.latitude = r.p("latitude");
        if (r.has("longitude")) p.longitude = r.p("longitude");
        if (r.has("country")) p.country = r.p("country");
        if (r.has("province")) p.province = r.p("province");
        if (r.has("city")) p.city = r.p("city");
        if (r.has("district")) p.district = r.p("district");
        if (r.has("streetName")) p.streetName = r.p("streetName");
        if (r.has("postTag") && !r.p("postTag").isEmpty()) p.postTag = r.p("postTag");
        return J.ok("status", s.status(p, me), "post", s.status(p, me));
    }

    static Map<String, Object> postDetail(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Post p = live(s, r.need("statusId"));
        if (p.author != me && s.blocked(p.author, me)) throw new ApiError(208, "对方已将你拉黑");
        return J.ok("status", s.status(p, me));
    }

    static Map<String, Object> messageDetail(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Post theirs = s.posts.get(r.p("statusId")), mine = s.posts.get(r.p("myStatusId"));
        if (theirs == null || theirs.deleted || mine == null || mine.deleted || mine.author != me) {
            return J.empty("该故事已不存在");
        }
        if (!r.p("userId").isEmpty() && !r.p("userId").equals(theirs.author.id)) return J.empty("该故事已不存在");
        Store.Pair pair = new Store.Pair();
        pair.mine = mine;
        pair.theirs = theirs;
        pair.same = Store.samePlace(mine, theirs);
        List<Store.Pair> pairs = s.pairs(me, theirs.author);
        return J.ok("msgDetail", s.tale(theirs, pair, me), "storyLabel", s.storyLabel(pairs),
                "storyNum", String.valueOf(pairs.size()));
    }

    static Map<String, Object> lightMem(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        if (!RelationApi.on(r)) {
            RelationApi.block(s, me, x);
            s.setEdge(s.lights, me, x, "0");
            return J.ok("favNote", "");
        }
        RelationApi.notBlocked(s, me, x);
        if (!s.lit(me, x)) memberCard(s, me, x);
        s.setEdge(s.lights, me, x, "1");
        String note = r.p("favNote");
        if (note.isEmpty()) note = s.favNote(me, x);
        if (note.isEmpty()) {
            String label = s.storyLabel(s.pairs(me, x));
            note = label.isEmpty() || "生活相遇".equals(label) ? "同好" : label;
        }
        Store.Edge fav = s.edge(s.favs, me, x);
        if (fav == null) s.setEdge(s.favs, me, x, note);
        else fav.value = note;
        return J.ok("favNote", note);
    }

    static Map<String, Object> getRealTimePoi(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        String address = r.need("address");
        String[] tag = Store.tag(r.p("typeCode"), r.p("country"));
        boolean used = false;
        List<String> imgs = new ArrayList<>();
        for (Store.Post p : s.livePosts()) {
            if (!Store.norm(p.address).equals(Store.norm(address))) continue;
            if (p.author == me) used = true;
            else if (s.blockedEither(me, p.author)) continue;
            for (Store.Img i : p.images) {
                if (imgs.size() < 6) imgs.add(Store.thumb(i.url, 300, 300));
            }
        }
        return J.ok("realTimePlace", J.m("isUsed", used ? "1" : "0", "imgs", imgs,
                "realTimePoi", J.m("typeCode", r.p("typeCode"), "postTag", tag[3], "tagCode", tag[1],
                        "tagCodeId", String.valueOf(Store.tagId(tag)), "tagCodeName", tag[2], "country", r.p("country"))));
    }

    static Map<String, Object> addPhotogram(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Img> imgs = s.images(r.p("images"), "member/photo/");
        if (imgs.isEmpty()) throw new ApiError(400, "请选择照片");
        for (Store.Img img : imgs) {
            Store.Photo ph = new Store.Photo();
            ph.seq = s.next();
            ph.id = String.valueOf(ph.seq);
            ph.member = me;
            ph.img = img;
            s.photos.put(ph.id, ph);
        }
        return J.ok();
    }

    /**
     * Removes a photo of my wall (PhotoGramBrowseActivity): an album photo by photoId, or with
     * statusId the image of my post with that url (the post keeps its other images).
     */
    static Map<String, Object> removePhotogram(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        String id = r.need("photoId");
        if (r.p("statusId").isEmpty()) {
            Store.Photo ph = s.photos.get(id);
            if (ph == null) throw new ApiError(404, "照片已经删除了");
            if (ph.member != me) throw new ApiError(403, "只能删除自己的照片");
            s.photos.remove(id);
            return J.ok();
        }
        Store.Post p = own(r, me);
        for (int i = 0; i < p.images.size(); i++) {
            if (p.images.get(i).url.equals(r.p("url"))) {
                p.images.remove(i);
                return J.ok("postId", p.id);
            }
        }
        throw new ApiError(404, "照片已经删除了");
    }

    static Store.Member subject(Req r, Store.Member me) {
        if (r.p("userId").isEmpty() || r.p("userId").equals(me.id)) return me;
        Store.Member x = r.target();
        if (r.store.blocked(x, me)) throw new ApiError(208, "对方已将你拉黑");
        return x;
    }

    static Map<String, Object> photoJson(String id, Store.Img img, String statusId) {
        return J.m("photoId", id, "url", img.url, "thumbUrl", Store.thumb(img.url, 300, 300), "width", img.width,
                "height", img.height, "statusId", statusId);
    }

    static Map<String, Object> memberPhotos(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = subject(r, me);
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo ph : s.photos.values()) if (ph.member == x) list.add(0, ph);
        J.Page<Store.Photo> page = J.page(list, ph -> ph.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty("相册还是空的");
        List<Object> out = new ArrayList<>();
        for (Store.Photo ph : page.items) out.add(photoJson(ph.id, ph.img, ""));
        return J.ok("memPhotos", out, "nextSearchFlag", page.next);
    }

    static final class PostPhoto {
        Store.Post post;
        int index;
        long seq;
    }

    static Map<String, Object> memberPostTagPhotos(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = subject(r, me);
        List<PostPhoto> list = new ArrayList<>();
        for (Store.Post p : s.postsOf(x)) {
            for (int i = 0; i < p.images.size() && i < 100; i++) {
                PostPhoto pp = new PostPhoto();
                pp.post = p;
                pp.index = i;
                pp.seq = p.seq * 100 + (99 - i);
                list.add(pp);
            }
        }
        J.Page<PostPhoto> page = J.page(list, pp -> pp.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty("还没有足迹照片");
        List<Object> out = new ArrayList<>();
        for (PostPhoto pp : page.items) {
            out.add(photoJson(pp.post.id + "-" + pp.index, pp.post.images.get(pp.index), pp.post.id));
        }
        return J.ok("memPhotos", out, "nextSearchFlag", page.next);
    }

    static int sceneOrder(String postTag) {
        int i = Arrays.asList(Store.SCENES).indexOf(postTag);
        return i < 0 ? Store.SCENES.length : i;
    }

    static String postTags(List<Store.Post> posts) {
        Set<String> tags = new LinkedHashSet<>();
        for (Store.Post p : posts) tags.add(p.postTag);
        return String.join(",", tags);
    }

    static Map<String, Object> centerPosts(Req r, boolean v2) {
        Store s = r.store;
        Store.Member me = r.me(), x = subject(r, me);
        List<Store.Post> posts = s.postsOf(x);
        List<Store.Post> sorted = new ArrayList<>(posts);
        sorted.sort((a, b) -> sceneOrder(a.postTag) != sceneOrder(b.postTag)
                ? sceneOrder(a.postTag) - sceneOrder(b.postTag) : Long.compare(b.seq, a.seq));
        J.Page<Store.Post> page = J.page(sorted, p -> p.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty() && !r.cursor().isEmpty()) return J.empty("没有更多足迹了");
        List<Store.Post> mine = x == me ? new ArrayList<>() : s.postsOf(me);
        List<Object> tales = new ArrayList<>();
        for (Store.Post p : page.items) tales.add(s.tale(p, x == me ? null : s.match(me, p, mine), me));
        Map<String, Object> out = J.ok("centerPosts", tales, "nextSearchFlag", page.next, "postTags", postTags(posts),
                "postNum", String.valueOf(posts.size()));
        if (v2 || x != me) out.putAll(header(s, me, x));
        return out;
    }

    /** The member-centre header: the card, counts and (for another member) the relation to them. */
    static Map<String, Object> header(Store s, Store.Member me, Store.Member x) {
        Map<String, Object> user = x == me ? s.self(me) : s.user(x, me);
        user.put("tags", s.tags(x));
        Map<String, Object> h = J.m("user", user);
        int mutual = 0, following = 0, followers = 0, favedBy = 0, invited = 0;
        for (Store.Member o : s.members.values()) {
            boolean out = s.follows(x, o), in = s.follows(o, x);
            if (out && in) mutual++;
            if (out) following++;
            if (in) followers++;
            if (s.isFav(o, x)) favedBy++;
        }
        for (Store.Edge e : s.invites.values()) if (e.to.equals(x.id)) invited++;
        h.put("friendshipNum", String.valueOf(mutual));
        h.put("friendsNum", String.valueOf(mutual));
        h.put("interestedNum", String.valueOf(following));
        h.put("interestedInNum", String.valueOf(followers));
        h.put("beCollectedNum", String.valueOf(favedBy));
        h.put("inviteNum", String.valueOf(invited));
        if (x != me) {
            List<Store.Pair> pairs = s.pairs(me, x);
            h.put("storyLabel", s.storyLabel(pairs));
            h.put("storyNum", String.valueOf(pairs.size()));
            h.put("isFav", s.isFav(me, x) ? "1" : "0");
            h.put("favNote", s.favNote(me, x));
            h.put("friendship", s.friendship(me, x));
            h.put("lightType", s.lit(me, x) ? "1" : "0");
        }
        return h;
    }

    static Map<String, Object> ourStories(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        if (s.blocked(x, me)) throw new ApiError(208, "对方已将你拉黑");
        List<Store.Pair> pairs = s.pairs(me, x);
        pairs.sort((a, b) -> sceneOrder(a.theirs.postTag) != sceneOrder(b.theirs.postTag)
                ? sceneOrder(a.theirs.postTag) - sceneOrder(b.theirs.postTag) : Long.compare(b.theirs.seq, a.theirs.seq));
        List<Object> stories = new ArrayList<>();
        Set<String> people = new LinkedHashSet<>();
        Set<Store.Post> places = new LinkedHashSet<>();
        for (Store.Pair p : pairs) {
            stories.add(s.tale(p.theirs, p, me));
            if (p.same) {
                people.add(Store.people(p.theirs.postTag));
                places.add(p.mine);
            }
        }
        String label = s.storyLabel(pairs);
        // the app picks its title picture by "hello，我的同学/邻居/同事/同好/旅伴"
        String title = label.isEmpty() || "生活相遇".equals(label) ? "我和" + (x.name.isEmpty() ? "Ta" : x.name) + "的故事" : "hello，我的" + label;
        Map<String, Object> same = J.m("title", title,
                "userHeadUrl", s.headUrl(x), "myHeadUrl", s.headUrl(me),
                "neighbor", people.contains("邻居") ? "邻居" : "", "colleague", people.contains("同事") ? "同事" : "",
                "schoolmate", people.contains("同学") ? "同学" : "", "traveller", people.contains("旅伴") ? "旅伴" : "",
                "hobby", people.contains("同好") ? "同好" : "",
                "profession", !x.profession.isEmpty() && x.profession.equals(me.profession) ? x.profession : "",
                "year", !x.year.isEmpty() && x.year.equals(me.year) ? x.year : "",
                "matchNum", pairs.isEmpty() ? "" : pairs.size() + "次相遇",
                "sameNum", places.isEmpty() ? "" : places.size() + "个共同地点");
        return J.ok("user", s.user(x, me), "ourStory", stories, "same", same, "toCity", toCity(s, me, x),
                "lightType", s.lit(me, x) ? "1" : "0", "isFav", s.isFav(me, x) ? "1" : "0",
                "favNote", s.favNote(me, x), "friendship", s.friendship(me, x),
                "storyLabel", s.storyLabel(pairs), "storyNum", String.valueOf(pairs.size()));
    }

    /** Cities both members have been to (uploaded places or posts) where x has not posted. */
    static List<String> toCity(Store s, Store.Member me, Store.Member x) {
        Set<String> mine = new LinkedHashSet<>(), xPosted = new LinkedHashSet<>(), result = new LinkedHashSet<>();
        for (Store.Place p : s.placesOf(me)) mine.add(p.city);
        for (Store.Post p : s.postsOf(me)) mine.add(p.city);
        for (Store.Post p : s.postsOf(x)) xPosted.add(p.city);
        for (Store.Place p : s.placesOf(x)) {
            if (!p.city.isEmpty() && mine.contains(p.city) && !xPosted.contains(p.city)) result.add(p.city);
        }
        return new ArrayList<>(result);
    }

    /** Tales of members I favourited (fav) or follow (interested), newest post first. */
    static Map<String, Object> relatedTales(Req r, boolean fav) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Post> mine = s.postsOf(me);
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.livePosts()) {
            if (p.author == me || s.blockedEither(me, p.author)) continue;
            if (fav ? s.isFav(me, p.author) : s.follows(me, p.author)) list.add(p);
        }
        J.Page<Store.Post> page = J.page(list, p -> p.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty(fav ? "收藏的人还没有足迹" : "关注的人还没有足迹");
        List<Object> tales = new ArrayList<>();
        for (Store.Post p : page.items) tales.add(s.tale(p, s.match(me, p, mine), me));
        return J.ok(fav ? "favPosts" : "interestedPosts", tales, "nextSearchFlag", page.next);
    }
}
