/*
 * Shows a list of recently joined members and opens a tapped member's profile. onCreate configures
 * the ad SDK from string resources and starts a banner. getIDs then wires the header and sliding
 * menu and creates the empty row list, and GetdataFromWeb posts the newMemberList request 300 ms
 * later. MainAsyncTask reports back through onPostSuccess, which turns the latest_users JSON into
 * GetterSetter rows, skips the logged-in user and binds the rows to the ListView. Request
 * parameters, parsed JSON and the handler live in shared Globals fields, and the tapped user's id
 * reaches the profile screen through Globals.strOtherUserID.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.content.pm.ApplicationInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnozo.adapter.FriendsAroundMeSearchAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.yrkfgo.assxqx4.AdConfig;
import com.yrkfgo.assxqx4.AdListener;
import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMembersAct extends Activity implements View.OnClickListener,
		MainAsynListener<String>,AdListener {

    TextView txtSave_or_Edit, header_title;
    ImageView menu_newsfeed, add_event;
    RelativeLayout rel_left, relLayout2;
    /**
     * Static, so every instance shares the last menu built in getIDs; onClick opens it when the
     * left header area is tapped.
     */
    static SlidingMenu menu;
    MenuActionBar menuactionbar;
    ListView membersList;
    FriendsAroundMeSearchAdapter adapter;
    /**
     * Rows for the adapter, in server order without the current user; the click listener indexes
     * it by list position, so it must stay in step with the adapter's data.
     */
    ArrayList<GetterSetter> arrFriends;
    GetterSetter getset;
    String chkCHat = "";
    Bundle bundle;
    private Main main;
    AdView adView;
    RelativeLayout layout;
    /**
     * Private and only ever false here, so startad always requests a fresh interstitial.
     */
    private boolean enableCaching = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integer.parseInt throws NumberFormatException if ad_appID is not a plain integer, which
        // would end onCreate with an exception.
        AdConfig.setAppId(Integer.parseInt(getResources().getString(
                R.string.ad_appID)));
        AdConfig.setApiKey(getResources().getString(R.string.ad_apiKEY));
        AdConfig.setAdListener(this);
        AdConfig.setCachingEnabled(false);
        AdConfig.setTestMode(false);
        setContentView(R.layout.activity_new_members);

        main = new Main(this);

        // Remote WebView debugging is turned on only for debuggable builds, and only on KitKat and
        // later where the call exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        try {
            AdConfig.setCachingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (main != null)
            main.start360BannerAd(this);
        // getIDs must run before the listener below and before the delayed request, because it
        // assigns membersList and arrFriends, which both of them use.
        getIDs();
        GetdataFromWeb();
        membersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position matches an arrFriends index because the adapter is built from that same
                // list.
                Globals.strOtherUserID = arrFriends.get(position).getStrEid();

                Globals.intent = new Intent(NewMembersAct.this,
                        OtherProfileDetails_Frag.class);
                startActivity(Globals.intent);
            }
        });

    }
    /**
     * Wraps a new AdView in a container placed at the bottom centre and appends it to the layout
     * field; the local variable named layout shadows the field, hence this.layout.
     */
    void DynamicBannerAd() {
        RelativeLayout layout = new RelativeLayout(this);

        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(params);

        adView = new AdView(this);
        adView.setBannerType("inappad");
        adView.setBannerAnimation("fade");
        adView.showMRinInApp(false);
        adView.loadAd();

        layout.addView(adView);

        this.layout.addView(layout);
    }

    private void GetdataFromWeb() {
        // Load the member list shortly after the screen is shown
        Globals.handler = new Handler();
        // The Handler is created on the UI thread during onCreate, so the runnable also runs
        // there, 300 ms later, after the views are set up.
        Globals.handler.postDelayed(new Runnable() {

            public void run() {
                if (CommonUtilities.getConnectivityStatus(NewMembersAct.this)) {

                    // A fresh parameter list for each request, since Globals.nameValuePairs is
                    // also used by other screens that send requests.
                    Globals.nameValuePairs = new ArrayList<>();

                    Globals.nameValuePairs.add(new BasicNameValuePair(
                            Globals.secureKey, Globals.strSecureKey));
                    Globals.nameValuePairs.add(new BasicNameValuePair("count",
                            "100"));

                    Globals.flag = 1;
                    // Request id 100; the reply arrives in onPostSuccess, which ignores the id
                    // because this screen sends only one request.
                    new MainAsyncTask(NewMembersAct.this, Globals.URL
                            + "newMemberList", 100, NewMembersAct.this, true,
                            Globals.nameValuePairs, null).execute();
                }

                else {
                    CommonUtilities.openInternetDialog(NewMembersAct.this);

                }

            }
        }, 300);
    }

    private void getIDs() {

        // Arguments follow this method's order (title, right text, right image, left image): no
        // right image and the menu icon on the left. Passing 0 to setBackgroundResource clears the
        // background.
        actionbarImplement("Members", "", 0, R.drawable.menu);
        membersList = (ListView) findViewById(R.id.membersList);
        menu = CommonUtilities.setSlidingMenu(this);
        // Created once here and only appended to by onPostSuccess, so each successful response
        // adds rows to the same list.
        arrFriends = new ArrayList<GetterSetter>();
        new SlideMenuFunctions(menu, this);
    }

    public void actionbarImplement(String title, String rtTitle, Integer rtImage,
                                   Integer lftImage) {

        menuactionbar = (MenuActionBar) findViewById(R.id.menuactionbar);
        header_title = (TextView) menuactionbar.findViewById(R.id.header_title);
        txtSave_or_Edit = (TextView) menuactionbar
                .findViewById(R.id.txtSave_or_Edit);
        menu_newsfeed = (ImageView) menuactionbar
                .findViewById(R.id.menu_newsfeed);
        add_event = (ImageView) menuactionbar.findViewById(R.id.add_event);
        rel_left = (RelativeLayout) menuactionbar.findViewById(R.id.rel_left);
        relLayout2 = (RelativeLayout) menuactionbar
                .findViewById(R.id.relLayout2);

        // Hides the right-hand layout and text and shows add_event, whose background is cleared
        // when rtImage is 0.
        relLayout2.setVisibility(View.GONE);
        txtSave_or_Edit.setVisibility(View.GONE);
        add_event.setVisibility(View.VISIBLE);

        header_title.setText(title);
        txtSave_or_Edit.setText(rtTitle);
        menu_newsfeed.setBackgroundResource(lftImage);
        add_event.setBackgroundResource(rtImage);
        // Only rel_left gets this listener, and onClick checks for that view.
        rel_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == rel_left) {
            menu.showMenu();
        }

    }

    @Override
    public void onBackPressed() {
        // Globals.Home runs before the default back handling finishes this activity.
        Globals.Home(this);
        super.onBackPressed();
    }

    @Override
    public void onPostSuccess(String result, int id, boolean isSucess) {

        try {

            if (isSucess && result != null) {

                // Globals.jsonObj holds the whole response first and is then reused for each array
                // element inside the loop.
                Globals.jsonObj = new JSONObject(result);

                // Any status other than true (case ignored) shows a retry message and leaves the
                // list as it was.
                if (Globals.jsonObj.getString("status").equalsIgnoreCase("true")) {

                    Globals.jsonArr = Globals.jsonObj
                            .getJSONArray("latest_users");

                    // isNull(0) is true for an empty array, so no rows are built and the
                    // no-members text is shown.
                    if (!Globals.jsonArr.isNull(0)) {

                        for (int i = 0; i < Globals.jsonArr.length(); i++) {

                            Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
                            // Skip the logged-in user
                            if (!Globals.jsonObj.getString("userId").equals(
                                    GeneralValues.get_user_id(NewMembersAct.this))) {
                                // Example: three entries, one of them the logged-in user, give two
                                // rows. If every entry is the current user, the list ends up empty
                                // while the no-members text stays hidden.
                                getset = new GetterSetter();

                                getset.setStrEid(Globals.jsonObj
                                        .getString("userId"));
                                // getString runs before isNull, so a missing username key throws
                                // JSONException and stops the rest of the parsing; a JSON null
                                // reads as the text null and falls through to Anonymous.
                                if (!Globals.jsonObj.getString("username")
                                        .equals("")
                                        && !Globals.jsonObj.isNull("username"))
                                    getset.setStrUsername(Globals.jsonObj
                                            .getString("username"));
                                else
                                    getset.setStrUsername("Anonymous");

                                if (!Globals.jsonObj.isNull("avatar"))
                                    getset.setStrimgUrl(Globals.jsonObj
                                            .getString("avatar"));
                                else
                                    getset.setStrimgUrl("");

                                // location, birthdate and online are required; a missing one
                                // throws JSONException, and the adapter is not set for this
                                // response.
                                getset.setStrLocation(Globals.jsonObj
                                        .getString("location"));
                                // getAge can throw ParseException, caught below, which also
                                // abandons the remaining rows.
                                getset.setStrAge(CommonUtilities.getAge(Globals.jsonObj
                                        .getString("birthdate")));

                                getset.setStrOnline(Globals.jsonObj
                                        .getString("online"));

                                arrFriends.add(getset);

                            }

                        }
                        // Reached once the loop ends, so the list shows whatever rows were
                        // collected.
                        findViewById(R.id.txtNoMembers).setVisibility(View.GONE);
                        adapter = new FriendsAroundMeSearchAdapter(this,
                                arrFriends);
                        membersList.setAdapter(adapter);
                    } else
                        findViewById(R.id.txtNoMembers)
                                .setVisibility(View.VISIBLE);
                }
                else
                    CommonUtilities.showMessage("Please Try Again.", NewMembersAct.this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPostError(int id, int error) {

    }
    private void startad(AdConfig.AdType adType) {
        if(!enableCaching){
            main.startInterstitialAd(adType);
        }
    }
    private void showCacheAd(AdConfig.AdType adType){
        try{
            // Any exception from showing a cached ad appears as a short toast with its message
            // instead of propagating.
            main.showCachedAd(adType);
        }catch (Exception e){
            Toast.makeText(NewMembersAct.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This and the following empty overrides satisfy AdListener; no ad event changes this screen.
     */
    @Override
    public void onAdCached(AdConfig.AdType adType) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClickedListener() {

    }

    @Override
    public void onAdError(String errorMessage) {

    }

    @Override
    public void onAdExpandedListner() {

    }

    @Override
    public void onAdLoadedListener() {

    }

    @Override
    public void onAdLoadingListener() {

    }

    @Override
    public void onAdShowing() {

    }

    @Override
    public void onCloseListener() {

    }

    @Override
    public void onIntegrationError(String errorMessage) {

    }

    @Override
    public void noAdListener() {

    }
    private void showToast(String msg){
        Toast.makeText(NewMembersAct.this, msg, Toast.LENGTH_SHORT).show();

    }
}
