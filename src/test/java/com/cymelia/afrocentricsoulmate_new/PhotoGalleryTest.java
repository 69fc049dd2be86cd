/*
 * Tests a member's own gallery and another member's gallery, passing state through Globals. Tests
 * set Globals fields before building the activities that use them, and read Globals.arrGallery
 * afterwards; chkGallery "0" is used for the own gallery and "1" for another's. upload sends a
 * picture through ViewPicture, openGallery builds GalleryItem and waits for an exact number of
 * grid children, openPhoto taps one and builds FullImageActivity from the intent, and act runs one
 * option of the full image. The controllers are kept so that pause and resume stand for leaving
 * the gallery and coming back. Pictures differ in width so a shown bitmap's width tells which one
 * it is.
 */
package com.cymelia.afrocentricsoulmate_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.obnozo.fragments.Fragment_MyProfile_Details;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

/** G1 a member's gallery and adding a photo; G2 the full image: swipe, profile picture, cover, delete. */
public class PhotoGalleryTest extends JobTest {
	/** A small picture file, as the camera or the gallery would leave one. */
	static File picture(int width) throws Exception {
		File f = File.createTempFile("photo", ".png");
		// Only the width varies; the height is always 3 pixels.
		ImageIO.write(new BufferedImage(width, 3, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	/** Uploads a picture through ViewPicture, as the gallery hands it one. */
	static void upload(int width) throws Exception {
		Globals.imgFile = picture(width);
		Globals.strGallery = "GAL";
		final ViewPicture vp = Robolectric.buildActivity(ViewPicture.class).setup().get();
		// linearLayout1 sends the upload; the wait ends when ViewPicture finishes.
		vp.findViewById(R.id.linearLayout1).performClick();
		waitFor(() -> vp.isFinishing());
	}

	static ActivityController<GalleryItem> openGallery(String chkGallery, final int photos) throws Exception {
		Globals.chkGallery = chkGallery;
		final ActivityController<GalleryItem> c = Robolectric.buildActivity(GalleryItem.class).setup();
		// The child count must equal photos exactly, so callers pass the number the gallery is
		// expected to hold.
		waitFor(() -> c.get().gridImages.getChildCount() == photos);
		return c;
	}

	/** Taps the grid's photo and opens the full image it starts. */
	static FullImageActivity openPhoto(GalleryItem gi, int pos) {
		gi.gridImages.getChildAt(pos).findViewById(R.id.image_profile).performClick();
		Intent i = shadowOf(gi).getNextStartedActivity();
		// The started intent must carry the tapped position under "POS".
		assertEquals(pos, i.getIntExtra("POS", -1));
		return Robolectric.buildActivity(FullImageActivity.class, i).setup().get();
	}

	static void act(final FullImageActivity fi, int option, final String message) throws Exception {
		fi.findViewById(R.id.imgIcon).performClick();
		// The options panel shows after imgIcon is tapped and is gone again once an option has
		// run.
		assertEquals(View.VISIBLE, fi.findViewById(R.id.llSetAS).getVisibility());
		fi.findViewById(option).performClick();
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, fi.findViewById(R.id.llSetAS).getVisibility());
	}

	static int width(final ImageView img) throws Exception {
		waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
		// Width identifies the picture: upload(5) gives 5 and upload(7) gives 7.
		return ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth();
	}

	/**
	 * Adds a picture to the own empty gallery through the add dialog's option: the camera or the
	 * gallery app answers with the result, ViewPicture uploads it and the gallery shows it.
	 */
	static void addPhoto(String username, int option, String authority, Intent result) throws Exception {
		logIn(member(username), username);
		ActivityController<GalleryItem> c = openGallery("0", 0);
		GalleryItem gi = c.get();
		// The "no photos" text confirms the gallery is empty before anything is added.
		waitFor(() -> gi.txtNoGallery.getVisibility() == View.VISIBLE);
		Gallery.path = picture(4).getPath();
		// Registering Gallery under this authority makes queries and file opens for Uris of that
		// authority return Gallery.path.
		Robolectric.setupContentProvider(Gallery.class, authority);
		gi.findViewById(R.id.txt_add_images).performClick();
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
		c.pause();
		// Pausing, delivering the result to the intent the option started, then resuming
		// reproduces a return from the camera or gallery app.
		shadowOf(gi).receiveResult(shadowOf(gi).getNextStartedActivity(), Activity.RESULT_OK, result);
		c.resume();
		Intent next = shadowOf(gi).getNextStartedActivity();
		assertEquals(ViewPicture.class.getName(), next.getComponent().getClassName());
		// The gallery stays paused while ViewPicture uploads and resumes afterwards, so it reloads
		// and shows the one new photo.
		c.pause();
		ViewPicture vp = Robolectric.buildActivity(ViewPicture.class, next).setup().get();
		vp.findViewById(R.id.linearLayout1).performClick();
		waitFor(() -> vp.isFinishing());
		assertEquals("Image Uploaded.", ShadowToast.getTextOfLatestToast());
		c.resume();
		waitFor(() -> gi.gridImages.getChildCount() == 1);
		assertEquals(View.GONE, gi.txtNoGallery.getVisibility());
	}

	@Test
	public void addPhotoFromGallery() throws Exception {
		// The result is a content Uri under photo.picker, which Gallery answers with the picture's
		// path.
		addPhoto("photo_ama", R.id.ll_gallery, "photo.picker", new Intent().setData(Uri.parse("content://photo.picker/images/1")));
	}

	@Test
	public void addPhotoFromCamera() throws Exception {
		// The camera answers with an empty intent, so the picture is found through the provider
		// registered as media.
		addPhoto("photo_adjoa", R.id.ll_camera, "media", new Intent());
	}

	@Test
	public void fullImageSetsProfileAndCoverAndDeletes() throws Exception {
		String id = member("photo_kofi");
		logIn(id, "photo_kofi");
		upload(5);
		upload(7);
		ActivityController<GalleryItem> c = openGallery("0", 2);
		String first = Globals.arrGallery.get(0).getStrimgUrl(), second = Globals.arrGallery.get(1).getStrimgUrl();
		FullImageActivity fi = openPhoto(c.get(), 0);
		assertEquals(2, fi.pager.getAdapter().getCount());

		// Page 1 becomes the profile picture and page 0 the back cover, and the delete then acts
		// on page 0, which takes the pager from 2 pages to 1.
		fi.pager.setCurrentItem(1);
		act(fi, R.id.txtSetasprofile, "Profile Picture Set.");
		assertEquals(second, GeneralValues.get_user_image(fi));
		fi.pager.setCurrentItem(0);
		act(fi, R.id.txtSetasback, "Back Cover Set.");
		assertEquals(first, GeneralValues.get_user_Backimage(fi));
		act(fi, R.id.txtDelete, "Picture deleted successfully.");
		assertEquals(1, fi.pager.getAdapter().getCount());

		fi.onBackPressed();
		c.pause().resume();
		waitFor(() -> c.get().gridImages.getChildCount() == 1);
		// Only the second URL remains, because the delete removed page 0.
		assertEquals(second, Globals.arrGallery.get(0).getStrimgUrl());

		// The menu and the profile show the new picture (the older one, 5 pixels wide)
		MyProfileDetails_Frag p = Robolectric.buildActivity(MyProfileDetails_Frag.class).setup().get();
		// second, at index 1 of arrGallery, shows 5 pixels wide, so the gallery lists the later
		// upload (7 wide) first.
		assertEquals(5, width(p.menuitem.user_image));
		assertEquals(5, width(Fragment_MyProfile_Details.img_profile_pic));
	}

	@Test
	public void othersGalleryOffersNoActions() throws Exception {
		String owner = member("photo_esi");
		logIn(owner, "photo_esi");
		upload(4);
		upload(4);
		logIn(member("photo_yaw"), "photo_yaw");
		// strOtherUserID names the member whose gallery opens under "1".
		Globals.strOtherUserID = owner;
		ActivityController<GalleryItem> c = openGallery("1", 2);
		// Another member's gallery hides the add control.
		assertEquals(View.GONE, c.get().findViewById(R.id.txt_add_images).getVisibility());
		FullImageActivity fi = openPhoto(c.get(), 0);
		assertEquals(View.GONE, fi.findViewById(R.id.imgIcon).getVisibility());
		fi.onBackPressed();
		// The test returns to the gallery and opens the second photo, so both positions are
		// checked for the hidden options icon.
		c.pause().resume();
		waitFor(() -> c.get().gridImages.getChildCount() == 2);
		fi = openPhoto(c.get(), 1);
		assertEquals(View.GONE, fi.findViewById(R.id.imgIcon).getVisibility());
	}

	@Test
	public void cancelledUploadKeepsOwnGallery() throws Exception {
		String id = member("photo_abena");
		logIn(id, "photo_abena");
		upload(4);
		// Another member's id is set while the own gallery "0" opens, to show that value does not
		// change which gallery is listed.
		Globals.strOtherUserID = member("photo_kwame");
		ActivityController<GalleryItem> c = openGallery("0", 1);
		Globals.imgFile = picture(4);
		Globals.strGallery = "GAL";
		c.pause();
		// linearLayout2 on a ViewPicture built while the gallery is paused; settle then waits out
		// any progress dialog before the checks.
		Robolectric.buildActivity(ViewPicture.class).setup().get().findViewById(R.id.linearLayout2).performClick();
		c.resume();
		settle();
		assertEquals(1, Globals.arrGallery.size());
		assertEquals(View.GONE, c.get().txtNoGallery.getVisibility());
		// The own gallery still offers the options icon after the cancelled upload.
		assertEquals(View.VISIBLE, openPhoto(c.get(), 0).findViewById(R.id.imgIcon).getVisibility());
	}
}
