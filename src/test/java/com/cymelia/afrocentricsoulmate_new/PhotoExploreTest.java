/*
 * Exercises exploring photos and commenting on them. uploadAs puts photos on the server with a
 * multipart post, then another member is logged in. explore opens the grid and waits until it
 * holds enough items, and open replays a grid tap's intent into the comment screen. Assertions
 * read the activities' public fields, the latest toast and the shown dialogs. connected switches
 * the shadow network off and on to open a screen while offline.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnozo.utilities.Globals;

/** G3 explore photos page by page; G4 a photo's comments, read and added. */
public class PhotoExploreTest extends JobTest {

	/**
	 * atLeast is a lower bound, so a test can wait for the first page without caring whether more
	 * pages follow.
	 */
	static ShowPhotosActivity explore(final int atLeast) throws Exception {
		final ShowPhotosActivity sp = Robolectric.buildActivity(ShowPhotosActivity.class).setup().get();
		waitFor(() -> sp.gridImages.getAdapter() != null && sp.gridImages.getAdapter().getCount() >= atLeast);
		return sp;
	}

	/** Opens the comments of the explored photo at the position, as a tap on it does. */
	static ViewExplorePhotoActivity open(ShowPhotosActivity sp, int pos) {
		// No item view is passed; the position and the id are both pos.
		sp.gridImages.performItemClick(null, pos, pos);
		Intent i = shadowOf(sp).getNextStartedActivity();
		return Robolectric.buildActivity(ViewExplorePhotoActivity.class, i).setup().get();
	}

	static String row(ViewExplorePhotoActivity ve, int pos, int id) {
		ListAdapter a = ve.lv_commnet_list.getAdapter();
		// pos + 1 skips the list's first item, which is not a comment: with no comments the count
		// is 1, and after one comment it is 2, so comment k sits at adapter position k + 1.
		return ((TextView) a.getView(pos + 1, null, ve.lv_commnet_list).findViewById(id)).getText().toString();
	}

	/** A member's photo, sent to the server as the upload screen sends it (setup only). */
	static void uploadAs(String id) throws Exception {
		MultipartEntity e = new MultipartEntity();
		e.addPart(Globals.secureKey, new StringBody(Globals.strSecureKey));
		e.addPart("userId", new StringBody(id));
		// A 4-pixel-wide picture file, sent under the part name photo with the secure key as its
		// first part.
		e.addPart("photo", new FileBody(PhotoGalleryTest.picture(4)));
		HttpPost post = new HttpPost(Globals.URL + "uploadPhoto");
		post.setEntity(e);
		// Reading out the reply makes each upload finish before the next one starts or the test
		// goes on.
		new DefaultHttpClient().execute(post).getEntity().consumeContent();
	}

	@Test
	public void explorePagesThroughPhotos() throws Exception {
		String id = member("photo_efua");
		// 21 photos is one more than the 20 of the first page, so exactly one photo is left for
		// the next page.
		for (int i = 0; i < 21; i++)
			uploadAs(id);
		logIn(member("photo_kwesi"), "photo_kwesi");
		// Counting the dialogs beforehand lets the later wait count only those shown by this grid.
		final int dialogs = ShadowDialog.getShownDialogs().size();
		final ShowPhotosActivity sp = explore(20);
		assertEquals(20, sp.list.size());
		assertEquals("photo_efua", sp.list.get(0).getLike_user_name());
		// Selecting the last of the 20 rows makes the grid load more, and the count passes 20.
		sp.gridImages.setSelection(19);
		waitFor(() -> sp.gridImages.getAdapter().getCount() > 20);
		// At the end, the empty next page leaves the photos without the "No photos." text
		sp.gridImages.setSelection(sp.list.size() - 1);
		// Three more shown dialogs than before, with the latest one closed, lets the grid finish
		// its last, empty page load before the text is checked.
		waitFor(() -> ShadowDialog.getShownDialogs().size() >= dialogs + 3 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, sp.txtNoGallery.getVisibility());
	}

	@Test
	public void commentShowsForBoth() throws Exception {
		String owner = member("photo_akua");
		uploadAs(owner);
		logIn(member("photo_kojo"), "photo_kojo");
		final ViewExplorePhotoActivity ve = open(explore(1), 0);
		// With no comments the list still holds its one non-comment item.
		waitFor(() -> "No Comments Found.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ve.lv_commnet_list.getAdapter().getCount());

		ve.findViewById(R.id.btn_post).performClick();
		// Empty text is refused on the device, so the toast is there at once with no wait.
		assertEquals("Please enter the comment first.", ShadowToast.getTextOfLatestToast());
		((EditText) ve.findViewById(R.id.ed_add_commnt)).setText("Lovely smile");
		ve.findViewById(R.id.btn_post).performClick();
		waitFor(() -> ve.lv_commnet_list.getAdapter().getCount() == 2);
		assertEquals("Lovely smile", row(ve, 0, R.id.txt_CMsg));

		logIn(owner, "photo_akua");
		ShowPhotosActivity sp = explore(1);
		// The owner's grid shows the count of the single comment as "1 Comment.".
		assertEquals("1 Comment.", ((TextView) sp.gridImages.getAdapter().getView(0, null, sp.gridImages)
				.findViewById(R.id.tv_commnets)).getText().toString());
		final ViewExplorePhotoActivity mine = open(sp, 0);
		waitFor(() -> mine.lv_commnet_list.getAdapter().getCount() == 2);
		assertEquals("Lovely smile", row(mine, 0, R.id.txt_CMsg));
		assertEquals("photo_kojo", row(mine, 0, R.id.txt_CName));
		// "just now" holds because the comment was posted moments before.
		assertEquals("just now", row(mine, 0, R.id.txt_Ctime));
	}

	@Test
	public void commentOnAPhotoOpenedOfflineShows() throws Exception {
		uploadAs(member("photo_nana"));
		logIn(member("photo_kwabena"), "photo_kwabena");
		ShowPhotosActivity sp = explore(1);
		// The network is off only while the comment screen is created and back on before posting,
		// so the posted comment must still show.
		connected(sp, false);
		final ViewExplorePhotoActivity ve = open(sp, 0);
		connected(sp, true);
		((EditText) ve.findViewById(R.id.ed_add_commnt)).setText("Lovely smile");
		ve.findViewById(R.id.btn_post).performClick();
		// The adapter may not be set yet, since the screen opened offline, so it is checked for
		// null first.
		waitFor(() -> ve.lv_commnet_list.getAdapter() != null && ve.lv_commnet_list.getAdapter().getCount() == 2);
		assertEquals("Lovely smile", row(ve, 0, R.id.txt_CMsg));
	}
}
