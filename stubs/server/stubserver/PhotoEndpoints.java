// Part of the replacement of the app's web service (stubs/server): members' photos, their use as avatar or
// cover, and photo comments.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoEndpoints {
	static class Photo {
		String id, uid, url, hash;
		final List<JSONObject> comments = new ArrayList<JSONObject>();
	}

	// Photos a page of photoList
	static final int PAGE = 20;
	final StubServer s;
	final Map<String, Photo> photos = new LinkedHashMap<String, Photo>();
	int lastId;

	public PhotoEndpoints(StubServer s) {
		this.s = s;
		s.on("getGallary", this::getGallary);
		s.on("uploadPhoto", this::uploadPhoto);
		s.on("setPhotoAsProfilePic", r -> setAs(r, false));
		s.on("setPhotoAsCover", r -> setAs(r, true));
		s.on("deletePhoto", r -> photos.remove(r.p("photoId")) == null ? fail("No such photo.") : ok());
		s.on("photoList", this::photoList);
		s.on("photoCommentList", this::photoCommentList);
		s.on("addPhotoComment", this::addPhotoComment);
	}

	// The newest first
	List<Photo> list() {
		List<Photo> l = new ArrayList<Photo>(photos.values());
		Collections.reverse(l);
		return l;
	}

	Object getGallary(Req r) {
		JSONArray a = new JSONArray();
		for (Photo p : list())
			if (p.uid.equals(r.p("userId")))
				a.put(obj("photoId", p.id, "hash", p.hash, "url", p.url));
		return ok("data", a);
	}

	Object uploadPhoto(Req r) {
		if (s.store.member(r.p("userId")) == null || r.file("photo").equals(""))
			return fail("Please select a photo.");
		Photo p = new Photo();
		p.id = String.valueOf(++lastId);
		p.uid = r.p("userId");
		p.url = r.file("photo");
		p.hash = Integer.toHexString(p.url.hashCode());
		photos.put(p.id, p);
		return ok("message", "Image Uploaded.");
	}

	// The member's own photo becomes their avatar, or their cover.
	Object setAs(Req r, boolean cover) {
		Photo p = photos.get(r.p("photoId"));
		Member m = s.store.member(r.p("userId"));
		if (p == null || m == null || !p.uid.equals(m.id) || !p.hash.equals(r.p("hash")))
			return fail("No such photo.");
		if (cover)
			m.cover = p.url;
		else
			m.avatar = p.url;
		return ok();
	}

	// Every member's photos, newest first, PAGE a page.
	Object photoList(Req r) {
		List<Photo> l = new ArrayList<Photo>();
		for (Photo p : list()) {
			Member m = s.store.member(p.uid);
			if (m != null && !m.deleted)
				l.add(p);
		}
		int page = r.p("page").equals("") ? 1 : Integer.parseInt(r.p("page"));
		JSONArray a = new JSONArray();
		for (int i = (page - 1) * PAGE; i < Math.min(l.size(), page * PAGE); i++) {
			Photo p = l.get(i);
			a.put(obj("url", p.url, "comments_count", String.valueOf(p.comments.size()), "id", p.id, "user_data",
					FeedEndpoints.userData(s.store.member(p.uid))));
		}
		return ok("data", a);
	}

	// Oldest first; status "false" when the photo has none, as the app reads it.
	Object photoCommentList(Req r) {
		Photo p = photos.get(r.p("photoId"));
		if (p == null || p.comments.isEmpty())
			return obj("status", "false", "message", "No Comments Found.", "data", new JSONArray());
		JSONArray a = new JSONArray();
		for (JSONObject c : p.comments)
			a.put(obj("id", c.optString("id"), "message", c.optString("message"), "createStamp", c.optString("createStamp"), "user_data",
					FeedEndpoints.userData(s.store.member(c.optString("uid")))));
		return ok("data", a);
	}

	Object addPhotoComment(Req r) {
		Photo p = photos.get(r.p("photoId"));
		Member m = s.store.member(r.p("cUserId"));
		if (p == null || m == null || r.p("comment").trim().equals(""))
			return fail("Please enter the comment first.");
		p.comments.add(obj("id", String.valueOf(++lastId), "uid", m.id, "message", r.p("comment"), "createStamp",
				String.valueOf(FeedEndpoints.now())));
		if (!p.uid.equals(m.id))
			s.store.notify(p.uid, m.id, "photo_comment", "commented on your photo.", p.id);
		return ok("message", "Comment added successfully.");
	}
}
