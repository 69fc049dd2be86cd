/*
 * Covers the newsfeed: posting a status, a photo, a link and a video, paging through a friend's
 * notes, commenting, liking and opening the feed from the menu. readerOfNotes sets up an author
 * and a reader who are friends on the server. openFeed then logs the reader in and keeps the
 * activity controller in the feed field. viewPicture and posted use that controller to pause the
 * feed while ViewPicture posts and to resume it afterwards, which makes it load again. Rows are
 * read by scrolling a group to the top of the expandable list and taking its first child view.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

/** N1-N5: two members, one posts, the other reads the feed, comments and likes. */
public class FeedNewsfeedTest extends JobTest {
	/**
	 * Controller of the open feed; openFeed sets it, and viewPicture and posted pause and resume
	 * it.
	 */
	ActivityController<Home_Newsfeed> feed;

	/** Opens the newsfeed as login does (feedCount made odd first) and waits for its first page. */
	Home_Newsfeed openFeed(String id, String username) throws Exception {
		logIn(id, username);
		if (Globals.feedCount % 2 == 0)
			Globals.feedCount++;
		feed = Robolectric.buildActivity(Home_Newsfeed.class).setup();
		final Home_Newsfeed act = feed.get();
		// The adapter is set only after the first page comes back from the server.
		waitFor(() -> act.ex_list.getExpandableListAdapter() != null);
		settle();
		return act;
	}

	/** A reader whose friend has posted n notes; returns the reader's id. */
	static String readerOfNotes(String prefix, int n) throws Exception {
		String a = member(prefix + "Author"), b = member(prefix + "Reader");
		post("sendFriendrequest", "userId", b, "requesterId", a);
		post("acceptRequest", "userId", b, "requesterId", a);
		// The reader's feed is fetched before the author posts the notes.
		post("getNewsfeed", "userId", b);
		for (int i = 1; i <= n; i++)
			post("updateStatusWithAttachment", "userId", a, "message", "Note " + i);
		return b;
	}

	/** The row of a group as the list shows it, scrolled to the top. */
	static View row(Home_Newsfeed act, int group) {
		// Selecting the group scrolls it to the top; after the looper runs, child 0 is that
		// group's row.
		act.ex_list.setSelectedGroup(group);
		shadowOf(Looper.getMainLooper()).idle();
		return act.ex_list.getChildAt(0);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Leaves the feed for the screen it started, does what is asked there, and comes back. */
	ViewPicture viewPicture(Home_Newsfeed act, String link, String message) throws Exception {
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ViewPicture.class.getName(), next.getComponent().getClassName());
		feed.pause();
		ViewPicture vp = Robolectric.buildActivity(ViewPicture.class, next).setup().get();
		((EditText) vp.findViewById(R.id.ed_add_link)).setText(link);
		((EditText) vp.findViewById(R.id.mind_post_with_image)).setText(message);
		// linearLayout1 sends the post; posted() then waits for the screen to close.
		vp.findViewById(R.id.linearLayout1).performClick();
		return vp;
	}

	void posted(final ViewPicture vp) throws Exception {
		waitFor(() -> vp.isFinishing());
		assertEquals("Posted Successfully.", ShadowToast.getTextOfLatestToast());
		// The resume makes the feed load again, so the new post appears at the top.
		feed.resume();
	}

	/** Scrolls to the last row and waits for the page after it. */
	static void scrollToEnd(final Home_Newsfeed act) throws Exception {
		// getCount counts rows as the list shows them, children of open groups included, so this
		// selects the very last row, which asks for the next page.
		act.ex_list.setSelection(act.ex_list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		settle();
	}

	@Test
	public void postsStatusPhotoLinkAndVideo() throws Exception {
		String id = member("feedPoster");
		Home_Newsfeed act = openFeed(id, "feedPoster");

		// N2: an empty status is refused, a status is posted and shows on top
		EditText mind = (EditText) act.findViewById(R.id.mind_post);
		mind.setText("   ");
		act.findViewById(R.id.btn_post).performClick();
		assertEquals("Please add some text.", ShadowToast.getTextOfLatestToast());
		mind.setText("Hello from the poster");
		act.findViewById(R.id.btn_post).performClick();
		// Two groups means the new status has been added to the row the feed already held, and the
		// cleared field shows the post went through.
		waitFor(() -> mind.getText().length() == 0 && act.ex_list.getExpandableListAdapter().getGroupCount() == 2);
		settle();
		assertEquals("Hello from the poster", text(row(act, 0), R.id.txt_events));

		// N3: a photo picked from the gallery
		galleryPicture(File.createTempFile("feed", ".jpg"));
		Robolectric.setupContentProvider(Gallery.class, "media");
		act.findViewById(R.id.camera).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		posted(viewPicture(act, "", "My photo"));

		// N3: a link, and an embedded video
		act.findViewById(R.id.add_link).performClick();
		posted(viewPicture(act, "www.example.org/page", "A good read"));
		act.findViewById(R.id.add_video_url).performClick();
		posted(viewPicture(act, "<iframe src=\"" + Globals.URL + "files/1-clip.mp4\"></iframe>", "My clip"));

		// Five groups: the status, the photo, the link, the video and the row there from the
		// start; the newest is at index 0, so the video is 0, the link 1 and the photo 2.
		waitFor(() -> act.ex_list.getExpandableListAdapter().getGroupCount() == 5);
		View photo = row(act, 2);
		assertEquals(" shared a photo ", text(photo, R.id.txt_joinedheadingIm));
		assertEquals("My photo", text(photo, R.id.txt_eventsIm));
		View link = row(act, 1);
		assertEquals(" shared a Website ", text(link, R.id.txt_joinedheadingIm));
		link.findViewById(R.id.txt_eventsIm).performClick();
		assertEquals("http://www.example.org/page", shadowOf(act).getNextStartedActivity().getStringExtra("link"));

		// N3: the posted video plays
		row(act, 0).findViewById(R.id.frameImage).performClick();
		Intent play = shadowOf(act).getNextStartedActivity();
		feed.pause();
		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
		// The player loads the src URL taken from inside the iframe markup, not the markup itself.
		assertEquals(Globals.URL + "files/1-clip.mp4", shadowOf((WebView) player.findViewById(R.id.webVideo)).getLastLoadedUrl());
	}

	@Test
	public void friendReadsPagesCommentsAndLikes() throws Exception {
		Home_Newsfeed act = openFeed(readerOfNotes("feed", 60), "feedReader");

		// N1: a page of 50, then the rest (60 notes, two joins, the friendship) when scrolled to the
		// end; the empty page after it leaves them shown
		assertEquals(50, act.ex_list.getExpandableListAdapter().getGroupCount());
		scrollToEnd(act);
		// 60 notes, two join rows and the friendship row make 63; a second scroll gets an empty
		// page and the count stays the same.
		assertEquals(63, act.ex_list.getExpandableListAdapter().getGroupCount());
		scrollToEnd(act);
		assertEquals(63, act.ex_list.getExpandableListAdapter().getGroupCount());
		assertEquals(View.GONE, act.findViewById(R.id.txtNoFeed).getVisibility());

		// N4: a comment on the newest note
		View note = row(act, 0);
		assertEquals("Note 60", text(note, R.id.txt_events));
		note.findViewById(R.id.iv_comment_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.ed_comment_post)).setText("Well said");
		d.findViewById(R.id.btn_commentpost).performClick();
		waitFor(() -> "Comment added successfully".equals(ShadowToast.getTextOfLatestToast()));
		act.ex_list.expandGroup(0);
		// With group 0 open, flat position 1 is its first child, the comment just added.
		act.ex_list.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		View comment = act.ex_list.getChildAt(0);
		assertEquals("Well said", text(comment, R.id.txt_FRTitle));
		comment.findViewById(R.id.imgFR).performClick();
		assertEquals(MyProfileDetails_Frag.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// N5: like, see who liked, unlike
		row(act, 0).findViewById(R.id.iv_like_btn).performClick();
		waitFor(() -> "Unlike".equals(text(row(act, 0), R.id.tv_like)));
		assertEquals("1 people like this", text(row(act, 0), R.id.tv_liketext));
		row(act, 0).findViewById(R.id.tv_liketext).performClick();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// The likers list is taken from the second-most-recent dialog shown, not the latest one.
		final ListView likers = (ListView) shown.get(shown.size() - 2).findViewById(R.id.lv_userlist);
		waitFor(() -> likers.getAdapter() != null && likers.getAdapter().getCount() == 1);
		assertEquals("feedReader", text(likers.getAdapter().getView(0, null, likers), R.id.tv_list_name));
		row(act, 0).findViewById(R.id.iv_like_btn).performClick();
		waitFor(() -> "Like".equals(text(row(act, 0), R.id.tv_like)));
		// Liking twice undoes the like: the label goes back to "Like" and a toast confirms it.
		assertEquals("Unlike the post", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagingGoesOnAfterReload() throws Exception {
		final Home_Newsfeed act = openFeed(readerOfNotes("feedRe", 60), "feedReReader");
		scrollToEnd(act);
		scrollToEnd(act);
		((EditText) act.findViewById(R.id.mind_post)).setText("Back again");
		act.findViewById(R.id.btn_post).performClick();
		// Posting reloads the feed from the start, so it drops back to one page of 50.
		waitFor(() -> act.ex_list.getExpandableListAdapter().getGroupCount() == 50);
		settle();
		scrollToEnd(act);
		// One more than before: the reload's "Back again" plus the 63 rows, reached by scrolling
		// again after the reload.
		assertEquals(64, act.ex_list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void longFeedReadsCycleCounts() throws Exception {
		// 110 notes make the feed long enough that scrolling asks for another page, and the cycle
		// counts are read only after that page.
		String b = readerOfNotes("feedCy", 110);
		// The counts are set on the server before login, with a different count and billing date
		// for each tag.
		post("setCycleCount", "userId", b, "tag", "text", "count", "3", "nextBillingDate", "2040/01/01");
		post("setCycleCount", "userId", b, "tag", "video", "count", "2", "nextBillingDate", "2040/02/01");
		final Home_Newsfeed act = openFeed(b, "feedCyReader");
		scrollToEnd(act);
		// The video count is the last to arrive, so the wait is on it; the text count and the
		// billing date are then checked without waiting.
		waitFor(() -> GeneralValues.get_CycleCountVideo(act) == 2);
		assertEquals(3, (int) GeneralValues.get_CycleCountText(act));
		assertEquals("2040/02/01", GeneralValues.get_NextBillingVideo(act));
	}

	@Test
	public void newsfeedFromTheMenuLoads() throws Exception {
		logIn(member("feedMenu"), "feedMenu");
		Globals.feedCount = 2; // as a newsfeed that loaded before leaves it
		Notifications n = Robolectric.buildActivity(Notifications.class).setup().get();
		// Tapping the menu entry posts the start of the feed; running the looper 300 ms lets it
		// record the intent.
		Notifications.menu.findViewById(R.id.sec_container).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent next = shadowOf(n).getNextStartedActivity();
		final Home_Newsfeed act = Robolectric.buildActivity(Home_Newsfeed.class, next).setup().get();
		waitFor(() -> act.ex_list.getExpandableListAdapter() != null);
	}
}
